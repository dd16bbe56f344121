/*
 * Holds a dotted field path and renders each segment in backquotes, so "a.b" becomes "`a`.`b`".
 * StringTokenizer drops empty segments, so "a..b" gives the same result.
 */
package app.firestore;

import java.util.StringTokenizer;

public class FieldPath {

	private final String path;

	public FieldPath(String path) {
		this.path = path;
	}
	
	public String toQuotedFieldPath() {
		var tokens = new StringTokenizer(path, ".");
		var result = new StringBuilder();
		while (tokens.hasMoreTokens()) {
			if (result.length() != 0) {
				result.append(".");
			}
			result.append("`");
			result.append(tokens.nextToken());
			result.append("`");
		}
		return result.toString();
	}

	public String getPath() {
		return path;
	}
	
}
