/*
 * Handles a client reorder event. It reads componentId and newIndex from the JSON, moves that
 * child to the new index, then passes the id to the callback when one is set.
 */
package app.ui2;

import app.ui.Component;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import callback.ValueConsumer;

public class IndexChangeHandler extends Component {

	private ValueConsumer<String> callback;

	@Override
	public void onEvent(String eventData) {
		JSONObject event = (JSONObject) JSONValue.parse(eventData);
		String id = (String) event.get("componentId");
		// json-simple parses JSON integers as Long, which is why this cast works.
		Long newIndex = (Long) event.get("newIndex");
		moveChildTo(id, newIndex);
		if (callback != null) {
			callback.accept(id);
		}
	}

}
