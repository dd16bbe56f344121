/*
 * Builds the URL path of every page for each supported language once, at class load, and looks
 * those paths up by app, link and language. Each path is made from a translated title turned into
 * a lowercase, accent-free slug and is prefixed with the language, except for English. Both maps
 * are filled only by the static block, so getPath works only for app and language pairs registered
 * there.
 */
package site.urls;

import com.briverex.core.framework.App;
import com.briverex.core.sitestructure.SiteStructureLink;

import app.bridge.Translations;
import app.bridge.WebBridge;

import java.text.Normalizer;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SiteUrls {

	/**
	 * Maps app, then language, then link, to the path.
	 */
	private final static Map<App, Map<String, Map<SiteStructureLink, String>>> linksByApp = new HashMap<>();
	/**
	 * Maps each path to its page record; a later page with the same path replaces the earlier one.
	 */
	private final static Map<String, PageLink> linksByPath = new HashMap<>();

	static {
		for (String language : Translations.supportedLanguages) {
			for (App app : App.showCaseList()) {
				if (app.supports(language))
					register(app, language, SiteStructureLink.HOME);
			}
			// The intro app gets home, privacy and terms pages in every supported language,
			// whereas showcase apps get only a home page and only in the languages they support.
			final App app = App.INTRO;
			register(app, language, SiteStructureLink.HOME);
			register(app, language, SiteStructureLink.PRIVACY_STATEMENT);
			register(app, language, SiteStructureLink.TERMS);
		}
	}

	private static void register(App app, String language, SiteStructureLink link) {
		PageLink item = new PageLink();
		item.app = app;
		item.link = link;
		item.language = language;
		item.path = buildPath(app, language, link);
		linksByPath.put(item.path, item);

		Map<String, Map<SiteStructureLink, String>> byLanguage = linksByApp.get(app);
		if (byLanguage == null) {
			byLanguage = new HashMap<>();
			linksByApp.put(app, byLanguage);
		}
		Map<SiteStructureLink, String> byApp = byLanguage.get(language);
		if (byApp == null) {
			byApp = new HashMap<>();
			byLanguage.put(language, byApp);
		}
		byApp.put(link, item.path);

	}

	/**
	 * Build the site path for the given app and link. Make sure to take accents into consideration.
	 */

	private static String buildPath(App app, String language, SiteStructureLink link) {
		final String path;
		switch (link) {
			case TERMS:
				path = toSlug(WebBridge.translateFor(language, "terms.title"));
				break;
			case PRIVACY_STATEMENT:
				path = toSlug(WebBridge.translateFor(language, "privacy.title"));
				break;
			case HOME:
			default:
				// The intro home page has an empty slug, so its path is "/" in English and "/"
				// plus the language plus "/" otherwise.
				if (app == App.INTRO)
					path = "";
				else {
					//Regular app
					path = toSlug(WebBridge.translateFor(language, "application." + app.getCode()));
					break;
				}

		}
		// English pages have no language prefix: terms becomes "/" plus the slug, versus "/de/"
		// plus the slug for "de".
		if (language.equals("en"))
			return "/" + path;
		return "/" + language + "/" + path;
	}

	/**
	 * Obtain the path for the given application and link.
	 */

	public static String getPath(App app, SiteStructureLink link, String language) {

		//Resolve application bundles (lite->full)
		if (app.isLite())
			app = app.getFullVersionApp();

		// Lite apps were resolved to their full app above because only full apps are registered;
		// the app must have pages in this language.
		return linksByApp.get(app).get(language).get(link);
	}

	/**
	 * Create a slug from the given text.
	 */

	public static String toSlug(String text) {
		text = stripAccents(text);
		// Example: "Terms & Conditions" becomes "terms-&-conditions", then "terms--conditions"
		// once the ampersand is dropped, and the loop below reduces it to "terms-conditions".
		String result = text.toLowerCase(Locale.US).replace(' ', '-').replace("&", "").replace(",", "");
		// This repeats because one pass can leave doubled hyphens: three in a row become two.
		while (result.contains("--"))
			result = result.replace("--", "-");
		return result;
	}

	/**
	 * Remove common diacritics for latin alphabet languages with accents.
	 */

	private static String stripAccents(String text) {
		// NFD splits an accented letter into its base letter plus a combining mark, for example é
		// into e plus an acute accent, and the regex then drops the marks.
		return Normalizer.normalize(text, Normalizer.Form.NFD)
				.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
	}

}
