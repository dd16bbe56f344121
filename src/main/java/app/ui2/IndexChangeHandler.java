package app.ui2;

import app.ui.Component;

import json.JsonObject;
import json.JsonParser;

import callback.ValueConsumer;

public class IndexChangeHandler extends Component {

	private ValueConsumer<String> callback;

	/**
	 * Expects JSON with componentId and an integer newIndex. The callback runs only after the
	 * move.
	 */
	@Override
	public void onEvent(String eventData) {
		JsonObject event = (JsonObject) JsonParser.parse(eventData);
		String id = (String) event.get("componentId");
		Long newIndex = (Long) event.get("newIndex");
		moveChildTo(id, newIndex);
		if (callback != null) {
			callback.accept(id);
		}
	}

}
