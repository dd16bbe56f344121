package app.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PremiumProductTest {

	@Test
	public void theWasPriceIsAQuarterMoreInTheStoresOwnFormat() {
		assertEquals("$16.24", markedUp("$12.99"));
		assertEquals("16,24 €", markedUp("12,99 €"));
		assertEquals("$1,623.75", markedUp("$1,299.00"));
		assertEquals("¥1,500", markedUp("¥1,200"));
		assertEquals("1.500 Ft", markedUp("1.200 Ft"));
		assertNull(markedUp("free"));
		assertNull(new PremiumProduct("premium.for.1.week", "premium_1_week", false, true, 1L).getMarkedUpPrice());
	}

	private static String markedUp(String localPrice) {
		PremiumProduct product = new PremiumProduct("premium.for.ever", "premium_forever", true, true, null);
		product.setLocalPrice(localPrice);
		return product.getMarkedUpPrice();
	}
}
