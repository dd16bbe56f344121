/*
 * Drives the left drawer through the page harness. Each test opens it with the header's menu
 * button, clicks entries by their visible text, and checks both the redrawn markup and the next
 * activity intent started.
 */
package app.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import app.bridge.AppFacade;
import harness.AppTest;
import ui.header.MenuButton;

public class LeftDrawerTest extends AppTest {

	@Test
	public void aLanguagePickedIsSavedAndEveryTextDrawnAgainInIt() {
		openDrawer();
		page.clickText("Language");
		// clickText returns the markup after the click, so German texts show the whole page was
		// redrawn.
		String redrawn = page.clickText("Deutsch");
		assertEquals("de", AppFacade.getSession().languageCode);
		assertTrue(redrawn, redrawn.contains("Schach") && redrawn.contains("App teilen"));
		Intent last = page.nextStartedActivity();
		// Picking a language must not start a share chooser; a null intent counts as none.
		assertNotEquals(Intent.ACTION_CHOOSER, last == null ? null : last.getAction());
	}

	@Test
	public void contactWritesAnEmailToTheAddressItNames() {
		openDrawer();
		String card = page.clickText("Contact");
		assertTrue(card, card.contains("info@company.example"));
		page.clickText("Write an e-mail");
		Intent chooser = page.nextStartedActivity();
		// The mail goes through a chooser wrapping a SENDTO intent with a mailto address.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:info@company.example", mail.getDataString());
	}

	@Test
	public void otherAppsShowsTheOtherAppsEachWithItsStoreLink() {
		openDrawer();
		String apps = page.clickText("Other apps");
		assertTrue(apps, apps.contains("Heart Rate") && apps.contains("Scrum"));
		// Markup is escaped, so the app's own name is sought between &gt; and &lt; and must be
		// missing.
		assertFalse(apps, apps.contains("&gt;Chess&lt;"));
		page.clickText("Go to the app store");
		Intent store = page.nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store link names the chosen app's package and carries a referrer.
		assertEquals("market://details?id=com.example.scrum&referrer=CHE", store.getDataString());
	}

	private void openDrawer() {
		// Finds the menu button in the current root component and clicks it by id.
		page.click(AppFacade.getUserState().rootComponent.findChild(MenuButton.class).getId());
	}
}
