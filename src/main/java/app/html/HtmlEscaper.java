/*
 * Escapes text in two ways. escape turns markup characters, backslashes and line breaks into HTML
 * character references. escapeScript backslash-escapes text for use inside a quoted JavaScript
 * string.
 */
package app.html;

public class HtmlEscaper {

	public static String escape(String text) {
		// A null input yields an empty string instead of an exception.
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			case '\\':
				sb.append("&#92;");
				break;
			case '\n':
				sb.append("&#10;");
				break;
			case '\r':
				sb.append("&#13;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public static String escapeHtml(String text) {
		return escape(text);
	}

	public static String escapeScript(String text) {
		// Backslashes are doubled first, so the backslashes added later for quotes and line breaks
		// are not doubled again. For example, it's becomes it\'s.
		return text.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"").replace("\n", "\\n")
				.replace("\r", "\\r");
	}
}
