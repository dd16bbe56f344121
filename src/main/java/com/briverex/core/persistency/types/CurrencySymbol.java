/*
 * Currencies whose displayed symbol comes from a translation key named after each constant.
 */
package com.briverex.core.persistency.types;

import app.bridge.WebBridge;

public enum CurrencySymbol {
	DOLLAR, EURO, YEN, POUND, SWISS_FRANC, KRONA, RAND, REAL;

	public String getSymbol() {
		return WebBridge.translateKey("enum.CurrencySymbol." + this.name());
	}
}
