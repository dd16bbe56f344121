/*
 * Sends an optional JSON body with Content-Type application/json and parses the response text as
 * JSON. Subclasses override getJsonBody; when it returns null, buildBody returns null and no body
 * is sent.
 */
package app.http;

import com.briverex.core.http.Method;

import app.util.TextCodec;

import org.json.simple.JSONAware;

import org.json.simple.JSONValue;

import java.io.InputStream;

import org.json.simple.parser.ParseException;

public class JsonHttpRequest extends HttpRequest<JSONAware> {

	public JsonHttpRequest(String url, Method method) {
		super(url, method);
	}

	@Override
	protected String getContentType() {
		return "application/json";
	}

	protected JSONAware getJsonBody() {
		return null;
	}

	@Override
	protected byte[] buildBody() {
		JSONAware json = getJsonBody();
		if(json == null) {
			return null;
		}
		return TextCodec.toBytes(json.toJSONString());
	}

	@Override
	protected JSONAware parseResponse(InputStream is) {
		String result;
		try {
			result = TextCodec.readText(is);
			// Malformed JSON becomes a RuntimeException; a top-level value that is not an object
			// or array fails the cast.
			return (JSONAware) JSONValue.parseWithException(result);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}
}
