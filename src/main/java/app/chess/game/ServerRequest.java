package app.chess.game;

import com.briverex.core.http.Method;
import com.briverex.core.util.ForbiddenException;
import com.briverex.core.util.NetworkException;

import app.bridge.AppFacade;
import app.bridge.WebBridge;
import callback.Action;
import callback.ValueConsumer;
import app.http.HttpRequest;
import app.http.JsonHttpRequest;
import org.json.simple.JSONAware;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import app.session.FirebaseSessionManager;

import builder.JsonBuilder;

import java.io.Serializable;

/**
 * Request to server with error reporting; retries once after refreshing the session
 */
public class ServerRequest implements Serializable {

	private boolean retry;
	private Action errorCallback;
	private String body;
	private ValueConsumer<JSONObject> resultCallback;

	private String endpointPath;

	private boolean blocking;

	/**
	 * A response with an errorId counts as a failure: it is logged and goes to the retry path, not
	 * to the result callback.
	 */
	private void handleResult(JSONObject result) {
		Long errorId = (Long) result.get("errorId");
		if (errorId != null) {
			AppFacade.logDebug("Backend errorId:" + errorId);
			retryIfEnabled();
		} else {
			resultCallback.accept(result);
		}
	}

	/**
	 * A custom error callback replaces the retry path entirely; the error dialog is offered only
	 * when none is set.
	 */
	private void handleError(Exception e) {
		AppFacade.logError(e);
		Action customErrorCallback = errorCallback;
		if (customErrorCallback != null) {
			customErrorCallback.call();
		} else {
			retryIfEnabled();
		}
	}

	/**
	 * With retry off, failures end after logging. With it on, an error dialog re-runs the request
	 * when dismissed.
	 */
	private void retryIfEnabled() {
		if (retry) {
			WebBridge.runInContext(this::reportApplicationError);
		}
	}

	private void reportApplicationError() {
		new ErrorReportTask(this, "application.error");
	}

	private void retryRequest() {
		sendRequest(true);
	}

	/**
	 * On 403 with hasRetry set, the session is refreshed and the request sent again with hasRetry
	 * false, so one run refreshes at most once. A failed refresh is handled as an error.
	 */
	private void sendRequest(boolean hasRetry) {
		try {
			HttpRequest<JSONAware> request = new JsonHttpRequest(
				new ServerUrlProvider().baseUrl() + endpointPath,
				Method.POST
			) {

				@Override
				protected JSONAware getJsonBody() {
					// The body is the JSON text stored by setBody, parsed again on every send.
					return (JSONAware) JSONValue.parse(body);
				}
			};
			request.addHeader(
				"idToken",
				new FirebaseSessionManager().getCurrentSession().idToken
			);
			JSONObject result = (JSONObject) request.execute();
			// The result is handled through WebBridge.runInContext, not on the background thread
			// that executed the request.
			WebBridge.runInContext(() -> handleResult(result));
		} catch (ForbiddenException e) {
			if (hasRetry) {
				try {
					new FirebaseSessionManager().getRefreshedSession();
					sendRequest(false);
				} catch (NetworkException ex) {
					handleError(ex);
				}
			} else {
				handleError(e);
			}
		} catch (RuntimeException e) {
			handleError(e);
		}
	}

	public void setRetry(boolean retry) {
		this.retry = retry;
	}

	public void setErrorCallback(Action errorCallback) {
		this.errorCallback = errorCallback;
	}

	/**
	 * Always starts with hasRetry true, so a run started from the error dialog may refresh the
	 * session once more.
	 */
	public void run() {
		if (blocking) {
			retryRequest();
		} else {
			AppFacade.runInBackground(this::retryRequest);
		}
	}

	/**
	 * A blocking request runs in the current request, so no other page action is handled before
	 * its result has been applied.
	 */
	public void setBlocking(boolean blocking) {
		this.blocking = blocking;
	}

	public void setBody(JsonBuilder body) {
		this.body = body.value();
	}

	public void setResultCallback(ValueConsumer<JSONObject> resultCallback) {
		this.resultCallback = resultCallback;
	}

	public void setEndpointPath(String endpointPath) {
		this.endpointPath = endpointPath;
	}
}
