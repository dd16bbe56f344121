/*
 * Drives the home cards by clicking their text, and checks the intents each one starts and the
 * review flow through its log. Tests on start-up cards read started, the scripts of the app's
 * first load. Two shadow classes, applied per test through Config, make remote config demand a
 * newer version and make Play services look missing, so the update and install cards appear at
 * start. The rate question comes on a home event once marked eligible, and is not asked again once
 * the store has been opened from the rate card.
 */
package com.briverex.core.component.application.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.briverex.android.MainApplication;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import app.bridge.AppFacade;
import app.bridge.WebBridge;
import app.ui.Component;
import app.ui.MainPage;
import com.google.android.gms.common.GoogleApiAvailability;
import harness.AppTest;

/** The app's own cards: on home (share, rate, promotion, read), and those the app opens when it needs them. */
public class AppCardsTest extends AppTest {

	/**
	 * Store link opened by both the rate and the update cards; the referrer parameter is part of
	 * the expected string.
	 */
	private static final String CHESS_IN_THE_STORE = "market://details?id=com.example.chess&referrer=CHE";

	@Test
	public void shareSendsTheStoreLinkThroughTheChooser() {
		page.clickText("Share");
		// Share goes through the system chooser, which carries the send intent as its extra.
		Intent chooser = page.nextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		// The shared text starts with the web store link for the app's package.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://play.google.com/store/apps/details?id=com.example.chess&"));
	}

	@Test
	public void onceEligibleTheRateQuestionAsksForTheInAppReview() {
		// Marking eligibility must run in the app's context; the home event then asks the
		// question.
		WebBridge.runInContext(RateAppCard::markEligibleForRateQuestion);
		page.settle();
		page.send("home", null);
		// The in-app review shows no page text, so its log line is checked instead.
		assertTrue(reviewFlowRan());
	}

	@Test
	public void theRateCardOpensTheStoreAndTheQuestionIsNotAskedAgain() {
		show(new RateAppCard());
		page.clickText("Go to the app store");
		assertEquals(CHESS_IN_THE_STORE, page.nextStartedActivity().getDataString());
		// Once the store has been opened, marking eligible again must not bring the question back.
		WebBridge.runInContext(RateAppCard::markEligibleForRateQuestion);
		page.settle();
		page.send("home", null);
		assertFalse(reviewFlowRan());
	}

	@Test
	@Config(shadows = NewerVersionRequired.class)
	public void aVersionBelowTheRemoteMinimumShowsTheUpdateCard() {
		// The update card is already in the scripts of the app's start.
		assertTrue(started, started.contains("Update needed"));
		page.clickText("Go to the app store");
		assertEquals(CHESS_IN_THE_STORE, page.nextStartedActivity().getDataString());
	}

	@Test
	public void thePromotionLinkOpensTheWebSite() {
		page.clickText("https://company.example/chess");
		Intent view = page.nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://company.example/chess", view.getDataString());
	}

	@Test
	public void theReadCardOpensTheTermsAndThePrivacyStatement() {
		String terms = page.clickText("Terms of use");
		assertTrue(terms, terms.contains("Your data") && terms.contains("How we handle your data"));
		// Back returns to the read card so the second link can be clicked.
		page.activity.onBackPressed();
		page.settle();
		String privacy = page.clickText("Privacy statement");
		assertTrue(privacy, privacy.contains("What we share") && privacy.contains("Data you shared with your household"));
	}

	@Test
	public void signingInAsksFirstToAgreeToTheTermsThatItLinks() {
		// Choosing a sign-in provider first opens a modal asking to agree to the terms; no user is
		// signed in yet.
		String modal = page.clickText("Google");
		assertTrue(modal, modal.contains("Before you sign in, please read") && modal.contains("I agree"));
		assertNull(FirebaseAuth.getInstance().getCurrentUser());
		String terms = page.clickText("Terms of use");
		assertTrue(terms, terms.contains("How we handle your data"));
		// Reading the linked terms still signs no one in.
		assertNull(FirebaseAuth.getInstance().getCurrentUser());
	}

	@Test
	public void decliningAnInvitationClearsIt() {
		// An invitation link in the process data makes home show the invitation.
		MainApplication.getMainApplication().processData.invitationLink = "https://company.example/invite?name=Anna&type=person";
		String invited = page.send("home", null);
		assertTrue(invited, invited.contains("Anna invites you to the household."));
		String home = page.clickText("Decline the invitation");
		// Declining clears the link in the app and takes the invitation off the redrawn home.
		assertNull(AppFacade.getInvitationLink());
		assertFalse(home, home.contains("Anna"));
	}

	@Test
	@Config(shadows = PlayServicesMissing.class)
	public void withoutPlayServicesTheInstallCardAsksToInstallThem() {
		assertTrue(started, started.contains("Google Play services"));
		page.clickText("OK");
		// The OK button asks Play services to install on the current activity, which the shadow
		// records.
		assertSame(page.activity, PlayServicesMissing.askedToInstall);
	}

	private String show(Component card) {
		// Showing must run in the app's context; settle gives the scripts it produced.
		WebBridge.runInContext(() -> MainPage.showComponent(card));
		return page.settle();
	}

	private static boolean reviewFlowRan() {
		// The review flow's completion shows only in the log under this tag.
		return ShadowLog.getLogsForTag("WIKIT").stream().anyMatch(log -> "Flow complete".equals(log.msg));
	}

	@Implements(value = FirebaseRemoteConfig.class, isInAndroidSdk = false)
	public static class NewerVersionRequired {
		@Implementation
		public String getString(String key) {
			// Any other key gives an empty string; the Android minimum of 2 is what the test
			// expects to exceed the app's version.
			return "minimal_version_ANDROID".equals(key) ? "2" : "";
		}
	}

	@Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
	public static class PlayServicesMissing {
		/**
		 * Static, since Robolectric makes the shadow instance and the test reads the recorded
		 * activity from the class.
		 */
		static Activity askedToInstall;

		@Implementation
		public int isGooglePlayServicesAvailable(Context context) {
			// A nonzero result, which the app answers with the install card.
			return 2;
		}

		@Implementation
		public void makeGooglePlayServicesAvailable(Activity activity) {
			askedToInstall = activity;
		}
	}
}
