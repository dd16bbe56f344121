/*
 * Base interstitial-ad helper whose loadAd, isAdLoaded and show all throw IllegalStateException,
 * so any call on this class fails unless a subclass overrides it.
 */
package com.briverex.android.helper.ad_interstitial;

import com.briverex.android.helper.AndroidHelper;

import callback.Action;

public class AndroidAdInterstitialHelper extends AndroidHelper {

	public void loadAd() {
		throw new IllegalStateException();
	}

	public boolean isAdLoaded() {
		throw new IllegalStateException();
	}

	public void show(Action callBackOnAdClosed) {
		throw new IllegalStateException();
	}

}
