/*
 * Opens a 480 by 800 desktop window and starts the game in the system language and country, with
 * six empty callback slots and two false flags, so no platform action or billing state is offered.
 */
package com.zenvarix.chess;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import java.util.Locale;

/**
 * The desktop start. It hands in no platform service, so the callbacks stay null.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Chess 4x4");
        // Portrait, the shape of a phone.
        config.setWindowedMode(480, 800);
        Locale locale = Locale.getDefault();
        new Lwjgl3Application(new ChessGame(locale.getLanguage(), locale.getCountry(), new Callback[6], new boolean[2]), config);
    }
}
