/*
 * Checks the app's start and a few page-level reactions. It covers the boot page loaded into the
 * WebView, the webStart and spinner scripts, the session stored in persistence, and a MainPage
 * instance. It also covers a reset, a sync for an id that does not exist, and the back key on and
 * off the home content.
 */
package com.briverex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import app.bridge.AppFacade;
import app.bridge.WebBridge;
import app.ui.MainPage;
import com.briverex.core.framework.ApplicationController;
import com.briverex.core.persistency.beans.Session;
import harness.AppTest;
import harness.PageWebView;

public class StartTest extends AppTest {

	@Test
	public void theFirstActionsBuildThePage() {
		assertEquals("file:///android_asset/boot.html", shadowOf(page.webView()).getLastLoadedUrl());
		assertTrue(started, started.contains("wikit.web.webStart(null)"));
		assertTrue(started, started.contains("spinner.gif"));
		assertTrue(AppFacade.getPersistency().findById(Session.class, AppFacade.getSessionId()) != null);
		assertTrue(MainPage.hasInstance());
	}

	@Test
	public void aResetLoadsThePageOnceAndStartsItAgain() {
		String again = page.send("reset", null);
		// Counts the PageWebView.LOADS markers in the answer. split with -1 keeps trailing empty
		// pieces, so one marker gives two pieces and a count of 1.
		assertEquals(again, 1, again.split(PageWebView.LOADS, -1).length - 1);
		assertTrue(again, again.contains("wikit.web.webStart(null)") && MainPage.hasInstance());
	}

	@Test
	public void anActionForAnUnknownComponentIsSkipped() {
		// The unknown id is logged under WIKIT as not found, and no wikit.error script reaches the
		// page.
		String answer = page.send("sync", "{\"elements\":[[\"no-such-id\",\"click\"]]}");
		assertFalse(answer, answer.contains("wikit.error"));
		assertTrue(ShadowLog.getLogsForTag("WIKIT").stream().anyMatch(log -> log.msg.contains("no-such-id not found")));
	}

	@Test
	public void theBackKeyOnHomeSendsTheAppToTheBackground() {
		page.activity.onBackPressed();
		page.settle();
		// On the home page the back key moves the task to the back instead of navigating.
		assertTrue(shadowOf(page.activity).isTaskMovedToBack());
	}

	@Test
	public void theBackKeyElsewhereGoesBackHome() {
		// Showing the terms in the bridge context leaves the home page. The back key then returns
		// home without moving the task.
		WebBridge.runInContext(MainPage::showTerms);
		page.settle();
		assertFalse(isHome());
		page.activity.onBackPressed();
		page.settle();
		assertTrue(isHome());
		assertFalse(shadowOf(page.activity).isTaskMovedToBack());
	}

	private static boolean isHome() {
		return ApplicationController.getApplicationController().isHome(MainPage.getInstance().getContentPage().getContent());
	}
}
