/*
 * Maps each app to its Firebase project settings: project name, API key, web ids, storage bucket,
 * function endpoints and link domain. Every public getter first resolves the constant through
 * getFirebaseApp. A fixed constant resolves to itself, while CURRENT_APP is looked up from
 * AppFacade.getApp() on each call, so its answer follows whichever app is running. Each getter
 * then switches on the resolved project and throws RuntimeException for projects that lack that
 * setting, so callers must know which settings a project has.
 */
package com.briverex.core.firebase;

import encoding.ApiKeyDecoder;

import app.bridge.AppFacade;

/**
 * Firebase projects used by the apps; CURRENT_APP resolves to the project of the running app.
 */
public enum FirebaseApp {

	/**
	 * Carries no project name of its own; getName and the other getters use the project it
	 * resolves to instead.
	 */
	CURRENT_APP(null),
	AD_ACCESS("firebase-project-ad-access"),
	HOUSEHOLD("firebase-project-household"),
	QUIZ("firebase-project-quiz"),
	RESUME("firebase-project-resume"),
	SCRUM("firebase-project-scrum"),
	HEART_RATE("firebase-project-heart-rate"),
	CHESS("firebase-project-chess"),
	BOOK_WRITER("");

	private final String name;

	FirebaseApp(String name) {
		this.name = name;
	}

	/**
	 * Resolving variant that throws when the running app has no project; every public getter
	 * except isConfigured goes through it.
	 */
	private FirebaseApp getFirebaseApp() {
		return this.getFirebaseApp(true);
	}

	public String getAPIKey() {

		// A new decoder is made on every call, and each case decodes its own byte array.
		ApiKeyDecoder decoder = new ApiKeyDecoder();

		// Resolution never yields CURRENT_APP, so that label only shares the throwing default; the
		// same holds for every switch below.
		switch (getFirebaseApp()) {
			case AD_ACCESS:
				return decoder.decode(new byte[] {});
			case HOUSEHOLD:
				return decoder.decode(new byte[] {});
			case QUIZ:
				return decoder.decode(new byte[] {});
			case RESUME:
				return decoder.decode(new byte[] {});
			case SCRUM:
				return decoder.decode(new byte[] {});
			case HEART_RATE:
				return decoder.decode(new byte[] {});
			case CHESS:
				return decoder.decode(new byte[] {});
			case BOOK_WRITER:
				return decoder.decode(new byte[] {});

			case CURRENT_APP:
			default:
				throw new RuntimeException("not supported");
		}

	}

	public String getName() {
		// Example: for CURRENT_APP while the running app is CHESS_BACKEND, resolution gives CHESS
		// and this returns the name of the CHESS constant.
		return this.getFirebaseApp().name;
	}

	public String getProjectNumber() {

		// AD_ACCESS has no case here, so it falls to default and throws, unlike in getAPIKey where
		// it is listed.
		switch (getFirebaseApp()) {
			case HOUSEHOLD:
				return "";
			case QUIZ:
				return "";
			case RESUME:
				return "";
			case SCRUM:
				return "";
			case HEART_RATE:
				return "";
			case CHESS:
				return "";
			case BOOK_WRITER:
				return "";

			case CURRENT_APP:
			default:
				throw new RuntimeException("not supported");
		}

	}

	public String getWebAppId() {

		switch (getFirebaseApp()) {
			case HOUSEHOLD:
				return "";
			case QUIZ:
				return "";
			case RESUME:
				return "";
			case SCRUM:
				return "";
			case HEART_RATE:
				return "";
			case CHESS:
				return "";
			case BOOK_WRITER:
				return "";

			case CURRENT_APP:
			default:
				throw new RuntimeException("not supported");
		}

	}

	public String getWebMeasurementId() {

		switch (getFirebaseApp()) {
			case HOUSEHOLD:
				return "";
			case QUIZ:
				return "";
			case RESUME:
				return "";
			case SCRUM:
				return "";
			case HEART_RATE:
				return "";
			case CHESS:
				return "";
			case BOOK_WRITER:
				return "";

			case CURRENT_APP:
			default:
				throw new RuntimeException("not supported");
		}

	}

	public String getWebPushCertificate() {

		// Only HOUSEHOLD and SCRUM have a certificate; every other project, including AD_ACCESS
		// and CHESS, reaches default and throws.
		switch (getFirebaseApp()) {
			case HOUSEHOLD:
				return "";
			case SCRUM:
				return "";

			case CURRENT_APP:
			default:
				throw new RuntimeException("not supported");
		}

	}

	public String getBucket() {

		// This bucket getter and the file store, file get and chat endpoints below all support
		// only HOUSEHOLD and SCRUM, the same two apps for which App.hasMessaging is true.
		switch (getFirebaseApp()) {
			case AD_ACCESS:
				throw new RuntimeException("not supported");
			case HOUSEHOLD:
				return "firebase-project-household-profile-pictures";
			case QUIZ:
				throw new RuntimeException("not supported");
			case RESUME:
				throw new RuntimeException("not supported");
			case SCRUM:
				return "firebase-project-scrum-profile-pictures";
			case HEART_RATE:
				throw new RuntimeException("not supported");
			case CHESS:
				throw new RuntimeException("not supported");
			case BOOK_WRITER:
				throw new RuntimeException("not supported");

			case CURRENT_APP:
			default:
				throw new RuntimeException("not supported");
		}

	}

	public String getFileStoreUrl() {

		switch (getFirebaseApp()) {
			case AD_ACCESS:
				throw new RuntimeException("not supported");
			case HOUSEHOLD:
				return "https://firebase-project-household.functions.example/storeFile";
			case QUIZ:
				throw new RuntimeException("not supported");
			case RESUME:
				throw new RuntimeException("not supported");
			case SCRUM:
				return "https://firebase-project-scrum.functions.example/storeFile";
			case HEART_RATE:
				throw new RuntimeException("not supported");
			case CHESS:
				throw new RuntimeException("not supported");
			case BOOK_WRITER:
				throw new RuntimeException("not supported");

			case CURRENT_APP:
			default:
				throw new RuntimeException("not supported");
		}

	}

	public String getFileGetUrl() {

		switch (getFirebaseApp()) {
			case AD_ACCESS:
				throw new RuntimeException("not supported");
			case HOUSEHOLD:
				return "https://firebase-project-household.functions.example/getFile";
			case QUIZ:
				throw new RuntimeException("not supported");
			case RESUME:
				throw new RuntimeException("not supported");
			case SCRUM:
				return "https://firebase-project-scrum.functions.example/getFile";
			case HEART_RATE:
				throw new RuntimeException("not supported");
			case CHESS:
				throw new RuntimeException("not supported");
			case BOOK_WRITER:
				throw new RuntimeException("not supported");

			case CURRENT_APP:
			default:
				throw new RuntimeException("not supported");
		}

	}

	public String getSendChatMessageUrl() {

		switch (getFirebaseApp()) {
			case AD_ACCESS:
				throw new RuntimeException("not supported");
			case HOUSEHOLD:
				return "https://firebase-project-household.functions.example/sendChatMessage2";
			case QUIZ:
				throw new RuntimeException("not supported");
			case RESUME:
				throw new RuntimeException("not supported");
			case SCRUM:
				return "https://firebase-project-scrum.functions.example/sendChatMessage2";
			case HEART_RATE:
				throw new RuntimeException("not supported");
			case CHESS:
				throw new RuntimeException("not supported");
			case BOOK_WRITER:
				throw new RuntimeException("not supported");

			case CURRENT_APP:
			default:
				throw new RuntimeException("not supported");
		}

	}

	public String getDynamicLinkDomain() {

		// Five projects have a link domain; AD_ACCESS, CHESS and BOOK_WRITER throw.
		switch (getFirebaseApp()) {
			case AD_ACCESS:
				throw new RuntimeException("not supported");
			case HOUSEHOLD:
				return "https://household.links.example/";
			case QUIZ:
				return "https://quiz.links.example/";
			case RESUME:
				return "https://resume.links.example/";
			case SCRUM:
				return "https://scrum.links.example/";
			case HEART_RATE:
				return "https://heartrate.links.example/";
			case CHESS:
				throw new RuntimeException("not supported");
			case BOOK_WRITER:
				throw new RuntimeException("not supported");

			case CURRENT_APP:
			default:
				throw new RuntimeException("not supported");
		}

	}

	/**
	 * Returns this for any fixed constant without consulting the running app. Only CURRENT_APP
	 * maps the running App constant to a project, and when none exists it either throws or returns
	 * null, as the flag asks.
	 */
	private FirebaseApp getFirebaseApp(boolean throwIfNotSupported) {

		if (this != FirebaseApp.CURRENT_APP) {
			return this;
		}

		// No App constant maps to AD_ACCESS, so that project is reachable only by naming it
		// directly. CHESS and CHESS_BACKEND share the CHESS project, while RESUME_LITE and
		// RESUME_USA get no project at all rather than RESUME's.
		switch (AppFacade.getApp()) {
			case RESUME:
				return FirebaseApp.RESUME;
			case QUIZ:
				return FirebaseApp.QUIZ;
			case HOUSEHOLD:
				return FirebaseApp.HOUSEHOLD;
			case SCRUM:
				return FirebaseApp.SCRUM;
			case HEART_RATE:
				return FirebaseApp.HEART_RATE;
			case CHESS:
			case CHESS_BACKEND:
				return FirebaseApp.CHESS;
			case BOOK_WRITER:
				return FirebaseApp.BOOK_WRITER;

			case RESUME_LITE:
			case RESUME_USA:
			case INTRO:
			case CHESS_DATABASE:
			case WEB_JOBS:
				if (throwIfNotSupported) {
					throw new RuntimeException("not supported");
				}
				return null;

			// DEPRECATED_1 to DEPRECATED_3 have no label and land here with CHESS_ENGINE; both
			// unsupported branches behave alike.
			case CHESS_ENGINE:
			default:
				if (throwIfNotSupported) {
					throw new RuntimeException("not supported");
				}
				return null;
		}

	}

	public boolean isConfigured() {
		// True for every fixed constant, and for CURRENT_APP only when the running app is one of
		// the seven mapped above; RESUME_LITE, for example, gives false. A true result does not
		// mean every getter works: CHESS resolves, yet getBucket throws for it.
		return getFirebaseApp(false) != null;
	}

}
