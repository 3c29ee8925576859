/*
 * Checks that SaveManager.load gives null when no save exists, and that a saved GameData comes
 * back with its level count, current level and sound and music settings.
 */
package com.zenvarix.chess;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class SaveManagerTest {

    @Test
    public void savedDataComesBackAndNoFileGivesNull() {
        Gdx.files = new HeadlessFiles();
        // The first null assertion holds only while chess01.sav is absent, so the file is deleted
        // before load is called.
        Gdx.files.local("chess01.sav").delete();
        assertNull(SaveManager.load());

        GameData gameData = new GameData();
        gameData.addLevel();
        gameData.addLevel();
        gameData.setCurrent(1);
        gameData.setSound(false);
        gameData.setMusic(false);
        SaveManager.save(gameData);

        GameData loaded = SaveManager.load();
        // The two addLevel calls are expected to give level 2.
        assertEquals(2, loaded.getLevel());
        assertEquals(1, loaded.getCurrent());
        assertFalse(loaded.isSound());
        assertFalse(loaded.isMusic());
    }
}
