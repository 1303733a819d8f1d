/*
 * Lets Gson write org.json objects as nested JSON: each JSONObject is turned into text and parsed
 * back into a Gson element tree.
 */
package analytics;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.json.JSONObject;

// Serializes a JSONObject by parsing its string form into a Gson tree
class JsonObjectSerializer implements JsonSerializer<JSONObject> {
    /**
     * One static parser instance is reused by every serializer and call.
     */
    private static final JsonParser parser = new JsonParser();

    @Override
    public JsonElement serialize(final JSONObject json, final Type typeOfSrc, final JsonSerializationContext context) {
        return parser.parse(json.toString());
    }

    public JsonObjectSerializer() {
    }
}
