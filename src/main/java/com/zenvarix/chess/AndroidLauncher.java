/*
 * Starts the game on Android: it reads the language, fills a six-slot array of platform actions
 * and makes a two-slot flag array that billing lambdas write later, then hands all three to
 * ChessGame before initialize gives the game to libGDX.
 */
package com.zenvarix.chess;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.zenvarix.chess.stubs.AdService;
import com.zenvarix.chess.stubs.BillingService;

/**
 * The Android start: hands the game its language and the platform's callbacks and flags.
 */
public class AndroidLauncher extends AndroidApplication {
	/**
	 * A slot left null is an action not offered: once the ads are bought, slots 0, 1, 3, 4 and 5
	 * stay null, and slot 3 also stays null outside the European Union.
	 */
	Callback[] callbacks = new Callback[6];
	// 0: a purchase completed, 1: billing is ready.
	boolean[] flags = new boolean[2];
	BillingService billing;
	ChessGame game;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] locale = LocaleUtil.loadLocale(this);

		// The language list; the game exits after it.
		callbacks[2] = () -> startActivity(new Intent(this, LanguageActivity.class));

		// Once the ads are bought, neither ads nor the remove-ad button are handed in.
		billing = new BillingService(this);
		if (!billing.isPurchased()) {
			AdService ads = new AdService();
			callbacks[0] = ads::showInterstitial;
			callbacks[1] = ads::showReviewPrompt;
			if (LocaleUtil.isEuropeanUnion(this)) {
				callbacks[3] = ads::showConsentForm;
			}
			callbacks[4] = () -> billing.purchase(() -> flags[0] = true);
			callbacks[5] = billing::acknowledge;
			billing.connect(() -> flags[1] = true);
		}

		// locale[0] is the language code and locale[1] the country, as the tests read them back
		// from the game.
		game = new ChessGame(locale[0], locale[1], callbacks, flags);
		initialize(game, new AndroidApplicationConfiguration());
	}
}
