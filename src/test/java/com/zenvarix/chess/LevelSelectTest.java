/*
 * Drives the level select through taps on the headless backend: a level beyond the highest reached
 * ignores the tap, and the sound and music switches reach the save file that a second game loads
 * on create.
 */
package com.zenvarix.chess;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LevelSelectTest {

    @Test
    public void onlyReachedLevelsTakeATap() {
        ChessGame game = Headless.start(new Callback[6], new boolean[2]);
        // One unlock makes levels 1 and 2 tappable, not 3.
        game.gameData.addLevel();
        Headless.tap(game, "Start");
        Headless.tap(game, "Level 3");
        // Still on the level select.
        assertTrue(game.getScreen() instanceof GameScreen);

        Headless.tap(game, "Level 2");
        assertTrue(game.getScreen() instanceof ChessGameScreen);
        // current counts from 0, so Level 2 is 1.
        assertEquals(1, game.gameData.getCurrent());
    }

    @Test
    public void settingsToggleSoundAndMusicAndTheSaveFileKeepsThem() {
        ChessGame game = Headless.start(new Callback[6], new boolean[2]);
        Headless.tap(game, "Start");
        Headless.tap(game, "Settings");
        Headless.tap(game, "Sound on");
        Headless.tap(game, "Music on");
        assertFalse(game.gameData.isSound());
        assertFalse(game.gameData.isMusic());
        assertNotNull(Headless.find("Sound off"));
        Headless.tap(game, "Music off");
        assertTrue(game.gameData.isMusic());
        Headless.tap(game, "Back");
        Headless.tap(game, "Level 1");

        // The next start.
        ChessGame next = new ChessGame("en", "US", new Callback[6], new boolean[2]);
        // create alone loads the save; no frame is needed to read the settings.
        next.create();
        assertFalse(next.gameData.isSound());
        assertTrue(next.gameData.isMusic());
    }
}
