/*
 * Splits a query string on &, splits each pair at its first =, and URL-decodes both parts as
 * UTF-8.
 */
package app.util;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class QueryStringParser {

	public Map<String, String> parse(String queryString) {
		Map<String, String> result = new HashMap<>();
		for (String pair : queryString.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int equals = pair.indexOf('=');
			String key = equals < 0 ? pair : pair.substring(0, equals);
			// A pair without = maps to an empty value. A repeated key keeps its last value, so
			// a=1&a=2 gives a=2.
			String value = equals < 0 ? "" : pair.substring(equals + 1);
			result.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return result;
	}
}
