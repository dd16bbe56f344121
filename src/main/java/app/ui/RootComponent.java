/*
 * Root of the component tree, whose opening tag carries the app's code as a class, with a
 * synchronized first-in, first-out queue of callbacks.
 */
package app.ui;

import app.bridge.AppFacade;
import callback.Action;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class RootComponent extends Component {

	private final List<Action> callbacks = Collections.synchronizedList(new LinkedList<>());

	/**
	 * Throws when the queue is empty; the head is removed before it is called, so a callback that
	 * throws is not retried.
	 */
	public void runNextCallback() {
		if (callbacks.size() == 0) {
			throw new RuntimeException("no callback found");
		}

		Action action = callbacks.remove(0);
		action.call();
	}

	@Override
	protected String getOpeningTag() {
		return "<div class=\"wikit-ultimate-parent wikit-app-default wikit-app-" + AppFacade.getApp().getCode() + "\">";
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void attach() {
		super.attach();
	}

	public void addCallback(Action action) {
		this.callbacks.add(action);
	}

}
