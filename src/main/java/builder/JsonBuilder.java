/*
 * Builds a json-simple object or array from chained calls; nested JsonBuilder values are built
 * when their parent is built. One instance keeps both a field map and an item list. The last
 * startObject or startArray call decides which one build uses, and the other is ignored; with
 * neither called, it builds an object.
 */
package builder;

import org.json.simple.JSONArray;
import org.json.simple.JSONAware;
import org.json.simple.JSONObject;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class JsonBuilder {

    private final Map<String, Object> fields = new LinkedHashMap<>();
    private final List<Object> items = new LinkedList<>();
    private boolean array;

    public JsonBuilder startObject() {
        array = false;
        return this;
    }

    public JsonBuilder startArray() {
        array = true;
        return this;
    }

    public JsonBuilder arrayWith(Object item) {
        return startArray().add(item);
    }

    public JsonBuilder put(String key, Object value) {
        // A repeated key replaces the earlier value.
        fields.put(key, value);
        return this;
    }

    public JsonBuilder add(Object item) {
        items.add(item);
        return this;
    }

    /**
     * Each call makes new JSON from the current contents, so a builder can be changed and built
     * again.
     */
    public JSONAware build() {
        if (array) {
            JSONArray result = new JSONArray();
            for (Object item : items) {
                result.add(resolve(item));
            }
            return result;
        }
        JSONObject result = new JSONObject();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            result.put(field.getKey(), resolve(field.getValue()));
        }
        return result;
    }

    public String value() {
        return build().toJSONString();
    }

    private static Object resolve(Object value) {
        return value instanceof JsonBuilder ? ((JsonBuilder) value).build() : value;
    }
}
