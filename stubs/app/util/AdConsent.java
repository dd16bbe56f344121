// Stands in for the ad-consent state (the Google consent SDK, which this build can't have): no consent is given.
package app.util;

public class AdConsent {

	public boolean isGranted() {
		return false;
	}
}
