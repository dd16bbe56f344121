package app.chess.game;

import app.modal.MessageModal;

/**
 * Shows a technical error and runs the request again when dismissed
 */
class ErrorReportTask extends MessageModal {

	final ServerRequest request;

	ErrorReportTask(ServerRequest serverRequest, String messageKey) {
		super(messageKey);
		this.request = serverRequest;
	}

	/**
	 * Dismissing re-runs the same request, which can show this dialog again.
	 */
	@Override
	public void onDismiss() {
		request.run();
	}
}
