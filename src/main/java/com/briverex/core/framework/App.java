/*
 * Enumerates every app and backend component and holds their per-platform facts: store ids and
 * links, ad ids, build folders, icons, controller class names, videos and feature flags. Each fact
 * is a switch on the constant that returns null or throws for constants without it, so callers
 * must check which of the two applies. The static from-methods reverse these lookups by scanning
 * values() in declaration order and returning the first match or null. Lite variants are tied to
 * their full app through getFullVersionApp, on which isLite and getLiteVersionsApp build.
 */
package com.briverex.core.framework;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.bridge.Language;
import app.bridge.Translations;
import app.bridge.AppFacade;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import app.ui2.ImageComponent;

/**
 * Enumerates all applications.
 */
public enum App {

	//@formatter:off
	INTRO,

	/**
	 * Deprecated constants have no code, store id, folder or controller, and the icon and
	 * project-name getters throw for them.
	 */
	DEPRECATED_3,

	RESUME,

	RESUME_LITE,

	SCRUM,

	DEPRECATED_1,

	HOUSEHOLD,

	HEART_RATE,

	RESUME_USA,

	DEPRECATED_2,

	QUIZ,

	CHESS,

	CHESS_BACKEND,

	CHESS_DATABASE,

	CHESS_ENGINE,

	BOOK_WRITER,

	WEB_JOBS,
	//@formatter:on
	;

	/**
	 * Scans in declaration order and returns the first constant whose bundle id equals the
	 * argument, else null; bundleId must not be null, since equals is called on it.
	 */
	public static App fromAppleAppStoreBunldeId(String bundleId) {

		for (App app : values()) {
			if (bundleId.equals(app.getAppleAppStoreBundleId())) {
				return app;
			}
		}

		return null;
	}

	/**
	 * Null-safe inverse of getCode, and constants whose code is null can never match. Example:
	 * "RESL" returns RESUME_LITE.
	 */
	public static App fromCode(String code) {
		if (code != null) {
			for (App app : values()) {
				if (code.equals(app.getCode())) {
					return app;
				}
			}
		}
		return null;
	}

	/**
	 * As with the bundle lookup, packageName must be non-null and the first match in declaration
	 * order wins.
	 */
	public static App fromGooglePlayId(String packageName) {

		for (App app : values()) {
			if (packageName.equals(app.getGooglePlayId())) {
				return app;
			}
		}

		return null;
	}

	/**
	 * Returns null when the app has no App Store id; otherwise the two campaign strings are joined
	 * and appended after the id.
	 */
	public String getAppleAppStoreLink(String campaignMedium, String campaignName) {

		if (this.getAppleAppStoreId() == null) {
			return null;
		}

		String baseUrl = "https://apps.apple.com/app/";

		String parameters = campaignMedium + campaignName;
		return baseUrl + this.getAppleAppStoreId() + "" + parameters;
	}

	/**
	 * All three resume variants share one controller. INTRO takes its name from the class literal,
	 * so renaming that class keeps this in step. Constants with no controller return null.
	 */
	public String getApplicationControllerClassName() {

		switch (this) {

			case RESUME:
			case RESUME_LITE:
			case RESUME_USA:
				return "com.briverex.resume.ApplicationControllerResume";

			case HEART_RATE:
				return "com.briverex.heartrate.ApplicationControllerHeartrate";

			case HOUSEHOLD:
				return "com.briverex.household.ApplicationControllerHousehold";

			case SCRUM:
				return "com.briverex.scrum.ApplicationControllerScrum";

			case QUIZ:
				return "com.briverex.quiz.ApplicationControllerQuiz";

			case INTRO:
				return ApplicationControllerIntro.class.getCanonicalName();

			case BOOK_WRITER:
				return "com.briverex.book.ApplicationControllerBookWriter";

			case CHESS:
				return "com.briverex.chess.ApplicationControllerChess";

			case CHESS_DATABASE:
				return "com.briverex.chess.database.ApplicationControllerChessDatabase";

			case CHESS_BACKEND:
			case CHESS_ENGINE:
			case WEB_JOBS:

			case DEPRECATED_1:
			case DEPRECATED_2:
			case DEPRECATED_3:

			default:
				return null;
		}

	}

	/**
	 * Maps a lite App version to its full one. Returns null if this is not a lite version.
	 */
	public App getFullVersionApp() {

		// Every constant is listed, so only RESUME_LITE and RESUME_USA return non-null; the
		// trailing return is there for the compiler.
		switch (this) {

			case RESUME_LITE:
			case RESUME_USA:
				return RESUME;

			case INTRO:
			case RESUME:

			case CHESS:
			case CHESS_BACKEND:
			case CHESS_DATABASE:
			case CHESS_ENGINE:

			case SCRUM:
			case HOUSEHOLD:

			case BOOK_WRITER:
			case WEB_JOBS:

			case DEPRECATED_1:
			case DEPRECATED_2:
			case DEPRECATED_3:

			case HEART_RATE:
			case QUIZ:
				return null;
		}

		return null;
	}

	/**
	 * Google Play URL
	 *
	 * @param campaignName appended as utm_campaign of the install referrer
	 */
	public String getGooglePlayLink(String campaignName) {

		String id = this.getGooglePlayId();
		if (id == null) {
			return null;
		}

		// The referrer value is itself percent-encoded so that its utm parameters stay inside one
		// referrer query parameter; campaignName is inserted as given.
		String url = "https://play.google.com/store/apps/details?id=" + id;
		url += "&referrer=utm_source%3Dapps.example%26utm_campaign%3D" + campaignName;
		return url;
	}

	/**
	 * Link that opens the app's page in the Play Store app.
	 *
	 * @param campaignName encoded as referrer when not null
	 */
	public String getGooglePlayNativeLink(String campaignName) {

		String url = "market://details?id=" + this.getGooglePlayId();

		// A null campaign leaves out the referrer; otherwise it is URL-encoded as UTF-8.
		if (campaignName != null) {
			url += "&referrer=" + URLEncoder.encode("" + campaignName, StandardCharsets.UTF_8);
		}
		return url;
	}

	public String getIconResourceLocation() {

		// Backend, engine, job and deprecated constants throw, and so does getIcon, which calls
		// this.
		switch (this) {

			case RESUME:
			case RESUME_LITE:
			case RESUME_USA:
				return "/core/images/logo-RES.png";

			case HEART_RATE:
				return "/core/images/logo-HEA.png";

			case CHESS:
				return "/core/images/logo-CHE.png";

			case HOUSEHOLD:
				return "/core/images/logo-HOU.png";

			case SCRUM:
				return "/core/images/logo-SCR.png";

			case QUIZ:
				return "/core/images/logo-QUI.png";

			case INTRO:
				return "/core/images/logo-INTRO.png";

			case BOOK_WRITER:
				return "/core/images/logo-BWR.png";

			case CHESS_BACKEND:
			case CHESS_DATABASE:
			case CHESS_ENGINE:
			case WEB_JOBS:
			case DEPRECATED_1:
			case DEPRECATED_2:
			case DEPRECATED_3:
			default:
				throw new RuntimeException("not supported:" + this);

		}

	}

	/**
	 * Inverse of getFullVersionApp, built by scanning all constants. RESUME gives [RESUME_LITE,
	 * RESUME_USA] in declaration order, and every other constant gives an empty list. A new list
	 * is built on each call.
	 */
	public List<App> getLiteVersionsApp() {

		List<App> liteVersionsOfAppEnum = new LinkedList<App>();

		for (App appEnum : App.values()) {

			if (appEnum.getFullVersionApp() == this) {
				liteVersionsOfAppEnum.add(appEnum);
			}

		}

		return liteVersionsOfAppEnum;
	}

	public String getSourceCodeProjectName() {

		// QUIZ and INTRO share one project, as do the three resume variants.
		switch (this) {

			case RESUME:
			case RESUME_LITE:
			case RESUME_USA:
				return "app-resume";

			case HEART_RATE:
				return "app-heartrate";

			case CHESS:
				return "app-chess";

			case HOUSEHOLD:
				return "app-household";

			case SCRUM:
				return "app-scrum";

			case QUIZ:
			case INTRO:
				return "app-quiz";

			case BOOK_WRITER:
				return "app-book-writer";

			case CHESS_BACKEND:
			case CHESS_DATABASE:
			case CHESS_ENGINE:
			case WEB_JOBS:
			case DEPRECATED_1:
			case DEPRECATED_2:
			case DEPRECATED_3:
			default:
				throw new RuntimeException("not supported:" + this);
		}

	}

	public String getYouTubeVideoIdPromo() {

		switch (this) {

			case RESUME:
			case RESUME_LITE:
			case RESUME_USA:

				// Only the resume variants consult the running language. When neither its locale
				// nor its code matches, null is returned, and getYouTubeVideoLinkPromo then yields
				// null too.
				Language l = AppFacade.getLanguage();
				String languageCode = l.code;

				if ("".equals(l.getLocale().getLanguage())) {
					return "";
				}

				if ("".equals(languageCode)) {
					return "";
				}
				if ("".equals(languageCode)) {
					return "";
				}
				if ("".equals(languageCode)) {
					return "";
				}
				if ("".equals(languageCode)) {
					return "";
				}
				if ("".equals(languageCode)) {
					return "";
				}
				if ("".equals(languageCode)) {
					return "";
				}

				return null;

			case SCRUM:
				return "";

			case CHESS:
			case HEART_RATE:
			case HOUSEHOLD:
			case INTRO:
			case QUIZ:
			case BOOK_WRITER:
				return null;

			case CHESS_BACKEND:
			case CHESS_DATABASE:
			case DEPRECATED_1:
			case DEPRECATED_2:
			case DEPRECATED_3:
			case WEB_JOBS:
			case CHESS_ENGINE:
			default:
				return null;
		}

	}

	public String getYouTubeVideoLinkInstructions() {

		// Null-propagating: no instructions id means no link.
		String videoId = this.getYouTubeVideoIdInstructions();

		if (videoId != null) {
			return this.getYouTubeVideoLink(videoId);
		}

		return null;
	}

	public String getYouTubeVideoLinkPromo() {

		String videoId = this.getYouTubeVideoIdPromo();

		if (videoId != null) {
			return this.getYouTubeVideoLink(videoId);
		}

		return null;
	}

	private String getYouTubeVideoLink(String id) {

		if (id != null) {
			return "https://www.youtube.com/watch?v=" + id;
		}

		return null;
	}

	/**
	 * The order is fixed, and Arrays.asList gives a fixed-size list, so adding to it throws
	 * UnsupportedOperationException.
	 */
	public static List<App> showCaseList() {

		return Arrays.asList(RESUME, HEART_RATE, QUIZ, HOUSEHOLD, CHESS, SCRUM);
	}

	public String getAdmobAndroidInterstitialId() {

		// The constants with a non-null id here, the three resume variants and HEART_RATE, are
		// exactly those for which hasAds is true.
		switch (this) {

			case HOUSEHOLD:
			case CHESS:
			case SCRUM:
				return null;

			case RESUME:
				return "";

			case RESUME_LITE:
				return "";

			case RESUME_USA:
				return "";

			case HEART_RATE:
				return "";

			case WEB_JOBS:
			case CHESS_BACKEND:
			case CHESS_DATABASE:
			case CHESS_ENGINE:
			case DEPRECATED_1:
			case DEPRECATED_2:
			case DEPRECATED_3:
			case BOOK_WRITER:
			case QUIZ:
			case INTRO:
			default:
				return null;

		}
	}

	public String getAdmobIOSAppId() {

		// iOS ads cover only RESUME and HEART_RATE; the lite and USA variants have no iOS entry
		// and get null.
		switch (this) {

			case HOUSEHOLD:
			case CHESS:
			case SCRUM:
				return null;

			case RESUME:
				return "";

			case HEART_RATE:
				return "";

			case WEB_JOBS:
			case CHESS_BACKEND:
			case CHESS_DATABASE:
			case CHESS_ENGINE:
			case DEPRECATED_1:
			case DEPRECATED_2:
			case DEPRECATED_3:
			case BOOK_WRITER:
			case QUIZ:
			case INTRO:
			case RESUME_LITE:
			case RESUME_USA:
			default:
				return null;
		}
	}

	public String getAdmobIOSInterstitialId() {

		switch (this) {

			case HOUSEHOLD:
			case CHESS:
			case SCRUM:
				return null;

			case RESUME:
				return "";

			case HEART_RATE:
				return "";

			case QUIZ:
			case INTRO:
			case RESUME_LITE:
			case RESUME_USA:
			case BOOK_WRITER:
			case WEB_JOBS:
			case CHESS_BACKEND:
			case CHESS_DATABASE:
			case CHESS_ENGINE:
			case DEPRECATED_1:
			case DEPRECATED_2:
			case DEPRECATED_3:
			default:
				return null;
		}
	}

	public String getAndoidGoogleLoginClientId() {

		// Non-null only for HOUSEHOLD, CHESS and SCRUM, three of the four apps with
		// hasFirebaseAuth. BOOK_WRITER, which also has no Android folder, gets null.
		switch (this) {

			case HOUSEHOLD:
				return "";

			case CHESS:
				return "";

			case SCRUM:
				return "";

			case INTRO:
			case QUIZ:
			case RESUME:
			case RESUME_LITE:
			case RESUME_USA:
			case HEART_RATE:
			case BOOK_WRITER:
			case WEB_JOBS:
			case CHESS_BACKEND:
			case CHESS_DATABASE:
			case CHESS_ENGINE:
			case DEPRECATED_1:
			case DEPRECATED_2:
			case DEPRECATED_3:
			default:
				return null;
		}
	}

	public String getAndroidFolder() {

		switch (this) {

			case RESUME:
				return "./android/android-app-resume";

			case RESUME_LITE:
				return "./android/android-app-resume-lite";

			case RESUME_USA:
				return "./android/android-app-resume-usa";

			case HEART_RATE:
				return "./android/android-app-heartrate";

			case CHESS:
				return "./android/android-app-chess";

			case HOUSEHOLD:
				return "./android/android-app-household";

			case QUIZ:
				return "./android/android-app-quiz";

			case SCRUM:
				return "./android/android-app-scrum";

			case INTRO:
			case WEB_JOBS:
			case BOOK_WRITER:
			case CHESS_BACKEND:
			case CHESS_DATABASE:
			case CHESS_ENGINE:
			case DEPRECATED_1:
			case DEPRECATED_2:
			case DEPRECATED_3:
			default:
				return null;
		}

	}

	/**
	 * Also read by fromAppleAppStoreBunldeId, so a change here changes which constant that lookup
	 * returns.
	 */
	public String getAppleAppStoreBundleId() {

		switch (this) {

			case HEART_RATE:
				return "com.example.heartratemonitor";

			case RESUME:
				return "com.example.resume";

			case QUIZ:
				return "";

			case CHESS:
				return "";

			case HOUSEHOLD:
				return "";

			case SCRUM:
				return "com.example.scrum";

			case BOOK_WRITER:
			case CHESS_BACKEND:
			case RESUME_LITE:
			case RESUME_USA:
			case INTRO:
			case WEB_JOBS:
			case CHESS_DATABASE:
			case CHESS_ENGINE:
			case DEPRECATED_1:
			case DEPRECATED_2:
			case DEPRECATED_3:

			default:
				return null;
		}

	}

	/**
	 * Also gates getAppleAppStoreLink, which returns null when this returns null.
	 */
	public String getAppleAppStoreId() {

		switch (this) {

			case HEART_RATE:
				return "";

			case RESUME:
				return "";

			case QUIZ:
				return "";

			case CHESS:
				return "";

			case HOUSEHOLD:
				return "";

			case SCRUM:
				return "";

			case BOOK_WRITER:
			case CHESS_BACKEND:
			case RESUME_LITE:
			case RESUME_USA:
			case INTRO:
			case WEB_JOBS:
			case CHESS_DATABASE:
			case CHESS_ENGINE:
			case DEPRECATED_1:
			case DEPRECATED_2:
			case DEPRECATED_3:
			default:
				return null;
		}

	}

	/**
	 * The campaign name is appended directly after the store id.
	 */
	public String getAppleAppStoreNativeLink(String campaignName) {
		String baseUrl = "itms-apps://apps.apple.com/app/";

		return baseUrl + this.getAppleAppStoreId() + "" + campaignName;
	}

	public String getAppleAppStoreSKU() {

		switch (this) {

			case HEART_RATE:
				return "HEART";

			case RESUME:
				return "RESUMEFACTORY";

			case QUIZ:
				return "QUIZ";

			case CHESS:
				return "CHESS";

			case HOUSEHOLD:
				return "HOUSEHOLD";

			case SCRUM:
				return "SCRUMAPP";

			case BOOK_WRITER:
			case CHESS_BACKEND:
			case RESUME_LITE:
			case RESUME_USA:
			case INTRO:
			case WEB_JOBS:
			case CHESS_DATABASE:
			case CHESS_ENGINE:
			case DEPRECATED_1:
			case DEPRECATED_2:
			case DEPRECATED_3:
			default:
				return null;
		}

	}

	/**
	 * Codes are distinct among the constants that have one, so fromCode round-trips:
	 * fromCode(HEART_RATE.getCode()) returns HEART_RATE.
	 */
	public String getCode() {

		switch (this) {
			case HEART_RATE:
				return "HEA";
			case HOUSEHOLD:
				return "HOU";
			case QUIZ:
				return "QUI";
			case CHESS:
				return "CHE";
			case SCRUM:
				return "SCR";
			case BOOK_WRITER:
				return "BWR";

			case INTRO:
				return "INTRO";

			case RESUME:
				return "RES";

			case RESUME_LITE:
				return "RESL";

			case RESUME_USA:
				return "RESU";

			case CHESS_BACKEND:
			case WEB_JOBS:
			case CHESS_DATABASE:
			case CHESS_ENGINE:
			case DEPRECATED_1:
			case DEPRECATED_2:
			case DEPRECATED_3:
			default:
				return null;
		}

	}

	/**
	 * How long to wait before an interstitial is shown
	 */
	public int getDefaultAdIntervalSeconds() {
		// 120 seconds, the same for every app.
		return 60 * 2;
	}

	/**
	 * Also drives fromGooglePlayId, getGooglePlayLink and getGooglePlayNativeLink; RESUME_LITE and
	 * RESUME_USA each have their own package id.
	 */
	public String getGooglePlayId() {

		switch (this) {

			case RESUME:
				return "com.example.cvbuilder";

			case RESUME_LITE:
				return "com.example.resume";

			case RESUME_USA:
				return "com.example.cvmaker";

			case HEART_RATE:
				return "com.example.heartrate";

			case CHESS: {
				return "com.example.chess";
			}

			case HOUSEHOLD: {
				return "com.example.household";
			}

			case QUIZ:
				return "com.example.quiz";

			case SCRUM:
				return "com.example.scrum";

			case INTRO:
			case BOOK_WRITER:
			case CHESS_BACKEND:
			case WEB_JOBS:
			case CHESS_DATABASE:
			case CHESS_ENGINE:
			case DEPRECATED_1:
			case DEPRECATED_2:
			case DEPRECATED_3:
			default:
				return null;
		}

	}

	/**
	 * The lite and USA resume variants have no iOS folder, matching their missing App Store id.
	 */
	public String getIOSFolder() {

		switch (this) {

			case RESUME:
				return "./ios/ios-app-resume";

			case HEART_RATE:
				return "./ios/ios-app-heartrate";

			case HOUSEHOLD:
				return "./ios/ios-app-household";

			case QUIZ:
			case CHESS:
			case SCRUM:
				return "";

			case BOOK_WRITER:
			case CHESS_BACKEND:
			case INTRO:
			case RESUME_LITE:
			case RESUME_USA:
			case WEB_JOBS:
			case CHESS_DATABASE:
			case CHESS_ENGINE:
			case DEPRECATED_1:
			case DEPRECATED_2:
			case DEPRECATED_3:

			default:
				return null;
		}

	}

	/**
	 * Application icon.
	 */
	public ImageComponent getIcon() {
		return ImageComponent.ofPathWithType(this.getIconResourceLocation());
	}

	public List<String> getSupportedLanguageCodes() {
		// Every app shares one list from Translations, so supports gives the same answer for every
		// constant.
		return Translations.supportedLanguages;
	}

	public String getYouTubeVideoIdInstructions() {

		// Unlike the promo id, the instructions id does not depend on the running language.
		switch (this) {

			case RESUME:
			case RESUME_LITE:
			case RESUME_USA:
				return "";

			case HEART_RATE:
				return "";

			case HOUSEHOLD:
				return "";

			case SCRUM:
				return "";

			case QUIZ:
			case CHESS:
			case BOOK_WRITER:
			case CHESS_BACKEND:
			case INTRO:
				return null;

			case WEB_JOBS:
			case CHESS_DATABASE:
			case CHESS_ENGINE:
			case DEPRECATED_1:
			case DEPRECATED_2:
			case DEPRECATED_3:
			default:
				return null;

		}

	}

	/**
	 * Equivalent to isResumeApp.
	 */
	public boolean hasAdOnPdf() {

		if (isResumeApp()) {
			return true;
		}

		return false;
	}

	public boolean hasAds() {

		switch (this) {

			case RESUME:
			case RESUME_LITE:
			case RESUME_USA:
				return true;

			case HEART_RATE:
				return true;

			case HOUSEHOLD:
			case CHESS:
			case SCRUM:
			case QUIZ:

			case INTRO:
			case BOOK_WRITER:
			case CHESS_BACKEND:
			case WEB_JOBS:
			case CHESS_DATABASE:
			case CHESS_ENGINE:
			case DEPRECATED_1:
			case DEPRECATED_2:
			case DEPRECATED_3:
			default:
				return false;
		}

	}

	public boolean hasFirebaseAuth() {
		// The four apps that return true here are all mapped to a project by FirebaseApp's
		// CURRENT_APP resolution.
		switch (this) {

			case CHESS:
			case HOUSEHOLD:
			case SCRUM:
			case BOOK_WRITER:

				return true;

			case CHESS_BACKEND:
			case CHESS_DATABASE:
			case CHESS_ENGINE:
			case INTRO:
			case RESUME:
			case RESUME_LITE:
			case RESUME_USA:

			case WEB_JOBS:
			case DEPRECATED_1:
			case DEPRECATED_2:
			case DEPRECATED_3:
			case HEART_RATE:
			case QUIZ:
			default:
				return false;
		}
	}

	/**
	 * Narrower than hasPremiumUpgrade: RESUME_LITE and RESUME_USA return true there but false
	 * here.
	 */
	public boolean hasIAP() {

		switch (this) {
			case RESUME:
			case HEART_RATE:
				return true;

			default:
				return false;
		}
	}

	public boolean hasMessaging() {

		// True for HOUSEHOLD and SCRUM, the only projects for which FirebaseApp returns chat and
		// file endpoints.
		switch (this) {

			case HOUSEHOLD:
			case SCRUM:
				return true;

			case CHESS:
			case INTRO:
			case BOOK_WRITER:

			case CHESS_BACKEND:
			case CHESS_DATABASE:
			case CHESS_ENGINE:
			case RESUME:
			case RESUME_LITE:
			case RESUME_USA:
			case HEART_RATE:
			case QUIZ:
			case WEB_JOBS:
			case DEPRECATED_1:
			case DEPRECATED_2:
			case DEPRECATED_3:
			default:
				return false;
		}
	}

	public boolean hasPremiumUpgrade() {

		switch (this) {
			case RESUME:
			case RESUME_LITE:
			case RESUME_USA:
			case HEART_RATE:
				return true;

			case HOUSEHOLD:
			case CHESS:
			case SCRUM:
			case QUIZ:

			case INTRO:

			case BOOK_WRITER:
			case CHESS_BACKEND:
			case CHESS_DATABASE:
			case CHESS_ENGINE:
			case WEB_JOBS:
			case DEPRECATED_1:
			case DEPRECATED_2:
			case DEPRECATED_3:
			default:
				return false;
		}
	}

	/**
	 * True only for RESUME_LITE and RESUME_USA.
	 */
	public boolean isLite() {
		return this.getFullVersionApp() != null;
	}

	public boolean isResumeApp() {
		switch (this) {
			case RESUME:
			case RESUME_LITE:
			case RESUME_USA:
				return true;

			case HOUSEHOLD:
			case CHESS:
			case SCRUM:
			case QUIZ:

			case INTRO:
			case BOOK_WRITER:

			case CHESS_BACKEND:
			case CHESS_DATABASE:
			case CHESS_ENGINE:
			case HEART_RATE:
			case WEB_JOBS:
			case DEPRECATED_1:
			case DEPRECATED_2:
			case DEPRECATED_3:
			default:
				return false;
		}
	}

	public boolean requiresSessionStorageForEachRequest() {
		// Constant true for every app.
		return true;
	}

	public boolean supports(String language) {
		return this.getSupportedLanguageCodes().contains(language);
	}

	public boolean usesCameraOrMicrophone() {

		// True only for HEART_RATE and QUIZ.
		switch (this) {
			case HEART_RATE:
			case QUIZ:

				return true;
			case INTRO:

			case HOUSEHOLD:

			case BOOK_WRITER:
			case CHESS_BACKEND:

			case RESUME:
			case CHESS:
			case SCRUM:
			case RESUME_LITE:
			case RESUME_USA:
			case WEB_JOBS:
			case CHESS_DATABASE:
			case CHESS_ENGINE:
			case DEPRECATED_1:
			case DEPRECATED_2:
			case DEPRECATED_3:
			default:
				return false;
		}
	}

}
