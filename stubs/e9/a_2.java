// Stand-in for the obfuscated hex encoder of a bundled codec library (e9.a_2): b(bytes) gives the
// bytes as lower-case hex digits.
package e9;

import java.util.HexFormat;

public class a_2 {

	public static String b(byte[] bytes) {
		return HexFormat.of().formatHex(bytes);
	}
}
