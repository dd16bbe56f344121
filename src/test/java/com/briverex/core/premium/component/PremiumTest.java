package com.briverex.core.premium.component;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.bridge.WebBridge;
import app.premium.PremiumCards;
import app.ui.Component;
import app.ui.MainPage;
import harness.AppTest;

/** Chess sells no premium: the cards show, and nothing bought or offered unlocks it. */
public class PremiumTest extends AppTest {

	@Test
	public void thePurchasesCardShowsThatNothingWasBought() {
		String card = show(new PurchasesCard());
		assertTrue(card, card.contains("No purchases yet."));
	}

	@Test
	public void goPremiumLeadsToTheBuyCardWithNothingToBuy() {
		show(new GoPremiumCard());
		String buy = page.clickText("Go premium");
		assertTrue(buy, buy.contains("Duration") && buy.contains("Price"));
		assertFalse(buy, buy.contains("btn-primary&#39;&gt;Go premium"));
		assertFalse(new PremiumCards().isPremiumAvailable());
	}

	private String show(Component card) {
		WebBridge.runInContext(() -> MainPage.showComponent(card));
		return page.settle();
	}
}
