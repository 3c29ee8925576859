/*
 * Hands the game six counting callbacks and a flag array the test controls, then taps through the
 * title menu and the level select to check which callback each action runs. Billing readiness and
 * a finished purchase are simulated by writing flags[1] and flags[0] directly between frames.
 */
package com.zenvarix.chess;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The game's screens with every callback handed in, as the Android start does.
 */
public class PlatformCallbacksTest {
    /**
     * runs[i] counts the calls of callback i.
     */
    private final int[] runs = new int[6];
    private final boolean[] flags = new boolean[2];

    private ChessGame start() {
        Callback[] callbacks = new Callback[6];
        for (int i = 0; i < 6; i++) {
            // A copy per pass, since the lambda cannot capture the changing loop variable.
            int index = i;
            callbacks[i] = () -> runs[index]++;
        }
        return Headless.start(callbacks, flags);
    }

    // Loading until billing is ready, then the question, whose yes asks for the purchase.
    private void removeAd(ChessGame game) {
        Headless.tap(game, "Loading");
        // While flags[1] is false only the loading text shows, with no question.
        assertNull(Headless.find("Yes"));
        flags[1] = true;
        Headless.tap(game, "Remove ad");
        assertNotNull(Headless.find("Remove all ads for 1?"));
        Headless.tap(game, "Yes");
        assertEquals(1, runs[4]);
    }

    @Test
    public void titleMenuRemovesAdsAndShowsTheRestartMessage() {
        ChessGame game = start();
        Headless.tap(game, "Menu");
        Headless.tap(game, "Ad consent");
        // Slot 3 is the consent form.
        assertEquals(1, runs[3]);
        removeAd(game);
        assertEquals(1, game.gameData.getPlayMode());

        // A finished purchase: the next frame runs slot 5 once, clears the flag and shows the
        // restart message.
        flags[0] = true;
        Headless.render(game, 0.1f);
        assertEquals(1, runs[5]);
        assertFalse(flags[0]);
        assertNotNull(Headless.find(game.strings.restart));
        // About five seconds later the message is gone and the title menu shows again.
        Headless.render(game, 5.1f);
        assertNotNull(Headless.find("Start"));
    }

    @Test
    public void levelSelectRemovesAdsAndShowsTheRestartMessage() {
        ChessGame game = start();
        Headless.tap(game, "Start");
        Headless.tap(game, "Settings");
        removeAd(game);
        assertEquals(1, game.gameData.getPlayMode());

        flags[0] = true;
        Headless.render(game, 0.1f);
        assertEquals(1, runs[5]);
        Headless.tap(game, game.strings.restart);
        assertNotNull(Headless.find("Level 1"));
    }

    @Test
    public void returningFromLevelTwoShowsAnAd() {
        ChessGame game = start();
        game.gameData.addLevel();
        Headless.tap(game, "Start");
        assertEquals(0, runs[0]);
        Headless.tap(game, "Level 2");
        Headless.tap(game, "Exit");
        // Leaving level 2 runs slot 0, the interstitial slot in AndroidLauncher.
        assertEquals(1, runs[0]);
    }
}
