package app.http;

import com.briverex.core.http.Method;

import app.util.TextCodec;

import app.json.JsonNode;

import app.json.JsonParser;

import java.io.InputStream;

import thirdparty.json.parser.ParseException;

public class JsonHttpRequest extends HttpRequest<JsonNode> {

	public JsonHttpRequest(String url, Method method) {
		super(url, method);
	}

	@Override
	protected String getContentType() {
		return "application/json";
	}

	protected JsonNode getJsonBody() {
		return null;
	}

	@Override
	protected byte[] buildBody() {
		// With no JSON body nothing is written, and so no Content-Type is sent either.
		JsonNode json = getJsonBody();
		if(json == null) {
			return null;
		}
		return TextCodec.toBytes(json.toJsonString());
	}

	@Override
	protected JsonNode parseResponse(InputStream is) {
		String result;
		try {
			result = TextCodec.readText(is);
			return (JsonNode) JsonParser.parse(result);
		} catch (ParseException e) {
			// Parse failures surface as RuntimeException, not NetworkException.
			throw new RuntimeException(e);
		}
	}
}
