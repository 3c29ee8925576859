/*
 * Keeps the remove_ad flag in private SharedPreferences named billing, which isPurchased reads and
 * completePurchase sets.
 */
package com.zenvarix.chess.stubs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the platform's billing service, which is not rebuilt here. It connects at once and
 * answers every purchase unpaid; only a test's own call of completePurchase makes one.
 */
public class BillingService {
	private static final String TAG = "BillingService";

	private final SharedPreferences purchases;
	private Runnable onPurchased;

	public BillingService(Context context) {
		purchases = context.getSharedPreferences("billing", Context.MODE_PRIVATE);
	}

	public boolean isPurchased() {
		return purchases.getBoolean("remove_ad", false);
	}

	/**
	 * Runs onReady on the main thread once connected.
	 */
	public void connect(Runnable onReady) {
		new Handler(Looper.getMainLooper()).post(onReady);
	}

	/**
	 * Answers unpaid: onPurchased is only kept for completePurchase.
	 */
	public void purchase(Runnable onPurchased) {
		this.onPurchased = onPurchased;
		Log.i(TAG, "purchase unpaid");
	}

	public void acknowledge() {
		Log.i(TAG, "purchase acknowledged");
	}

	/**
	 * For tests only: completes the purchase asked for last.
	 */
	public void completePurchase() {
		purchases.edit().putBoolean("remove_ad", true).commit();
		onPurchased.run();
	}
}
