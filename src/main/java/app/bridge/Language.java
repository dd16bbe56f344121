/*
 * Maps a device locale tag or a stored code to a translation language, falling back to English.
 * fromLocale picks Simplified or Traditional Chinese from the variant or country, picks British
 * English for GB, AU and CA, and renames Java's "in" to "id". Any other code must appear in
 * Translations.supportedLanguages. getLocale turns the code back into a java.util.Locale.
 */
package app.bridge;

import java.io.Serializable;
import java.util.Locale;

public class Language implements Serializable {

    public String code;

    /**
     * The bare language code ("de" for "de", "zh" for "zh-CN") that chess notation is written in.
     */
    public final String notationLanguage;

    private Language(String code) {
        this.code = code;
        // Derived from code through getLocale, so code must be assigned first.
        this.notationLanguage = getLocale().getLanguage();
    }

    /**
     * The zh-CN, zh-TW and en-GB results skip the supported-list check. For example zh with
     * country HK gives zh-TW, and en with country US gives "en" only if "en" is supported.
     */
    public static Language fromLocale(String model) {
        LocaleTag localeTag = AppFacade.getLanguageInfo(model);
        String lang = localeTag.language;
        if (lang.equals("zh")) {
            if ("hans".equalsIgnoreCase(localeTag.variant) || "SG".equals(localeTag.country)
                    || "CN".equals(localeTag.country)) {
                return new Language("zh-CN");
            } else {
                return new Language("zh-TW");
            }
        } else if (lang.equals("en")
                && ("GB".equals(localeTag.country) || "AU".equals(localeTag.country)
                || "CA".equals(localeTag.country))) {
            return new Language("en-GB");
        } else {
            if (lang.equals("in")) {
                // Java uses `in` instead of `id`
                lang = "id";
            }
            if (Translations.supportedLanguages.contains(lang)) {
                return new Language(lang);
            }
            return defaultLanguage();
        }
    }

    public static Language fromCode(String code) {
        if (Translations.supportedLanguages.contains(code)) {
            return new Language(code);
        }
        return defaultLanguage();
    }

    public Locale getLocale() {
        if (code.equals("zh-CN")) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if (code.equals("zh-TW")) {
            return Locale.TRADITIONAL_CHINESE;
        } else if (code.equals("en-GB")) {
            return new Locale("en", "GB");
        }
        return new Locale(code);
    }

    private static Language defaultLanguage() {
        return new Language("en");
    }
}
