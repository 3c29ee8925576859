/*
 * Each call only writes a line through android.util.Log under one tag.
 */
package com.zenvarix.chess.stubs;

import android.util.Log;

/**
 * Stand-in for the platform's ad, ad-consent and review services, which are not rebuilt here: each
 * call only logs what the real service would show.
 */
public class AdService {
	private static final String TAG = "AdService";

	public void showInterstitial() {
		Log.i(TAG, "interstitial ad");
	}

	public void showReviewPrompt() {
		Log.i(TAG, "review prompt");
	}

	public void showConsentForm() {
		Log.i(TAG, "ad consent form");
	}
}
