package date;

import com.briverex.core.persistency.types.GregorianDate;

/**
 * Parses PGN dates (yyyy.MM.dd); a missing, partial ("??") or impossible date gives null.
 */
public class DateParser {

	public GregorianDate parse(String text) {
		if (text == null || !text.matches("\\d{4}\\.\\d{2}\\.\\d{2}")) {
			return null;
		}
		GregorianDate date = new GregorianDate(Long.parseLong(text.replace(".", "")));
		return date.isValid() ? date : null;
	}
}
