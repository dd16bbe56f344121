/*
 * Splits on single spaces: blank input gives an empty list, and "a  b" gives a, an empty string,
 * and b.
 */
package app.chess.game;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class StringSplitter {
	
	public List<String> splitBySpace(String value) {
		if (value.trim().length() == 0) {
			return new LinkedList<>(); 
		}
		return Arrays.asList(value.split(" "));
	}
}
