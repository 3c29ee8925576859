package com.zenvarix.chess;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TitleScreenTest {

    @Test
    public void startLeadsFromTheTitleToTheLevelSelect() {
        ChessGame game = Headless.start(new Callback[6], new boolean[2]);
        // The game opens on a GameScreen2 showing the title and a Menu entry.
        assertTrue(game.getScreen() instanceof GameScreen2);
        assertNotNull(Headless.find("Chess 4x4"));
        assertNotNull(Headless.find("Menu"));

        Headless.tap(game, "Start");
        assertTrue(game.getScreen() instanceof GameScreen);
        // Start switches to GameScreen and sets screen mode 3, where the first level entry is
        // shown.
        assertEquals(3, game.gameData.getScreenMode());
        assertNotNull(Headless.find("Level 1"));
    }

    @Test
    public void menuOpensCopyrightAndPrivacyPolicyAndATapClosesEach() {
        ChessGame game = Headless.start(new Callback[6], new boolean[2]);
        Headless.tap(game, "Menu");
        // No platform service: no language, consent or remove-ad entry.
        assertNull(Headless.find("Language"));
        assertNull(Headless.find("Ad consent"));
        assertNull(Headless.find("Loading"));

        Headless.tap(game, "Copyright");
        assertNotNull(Headless.find(game.strings.copyrightLink));
        Headless.tap(game, game.strings.copyrightLink);
        assertEquals(0, game.gameData.getPlayMode());

        Headless.tap(game, "Menu");
        Headless.tap(game, "Privacy policy");
        assertEquals(3, game.gameData.getPlayMode());
        Headless.tap(game, game.strings.privacyDesc01);
        assertEquals(0, game.gameData.getPlayMode());

        Headless.tap(game, "Menu");
        // Return leaves the menu, bringing back the title's Start entry.
        Headless.tap(game, "Return");
        assertNotNull(Headless.find("Start"));
    }
}
