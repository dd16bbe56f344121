/*
 * Locale parts normalised so none is null: language lowercased, country uppercased, variant kept
 * as given.
 */
package app.bridge;

import java.util.Locale;

public class LocaleTag {
    public String language;
    public String country;
    public String variant;

    public LocaleTag(String language, String country, String variant) {
        this.language = language == null ? "" : language.toLowerCase(Locale.US);
        this.country = country == null ? "" : country.toUpperCase(Locale.US);
        this.variant = variant == null ? "" : variant;
    }
}
