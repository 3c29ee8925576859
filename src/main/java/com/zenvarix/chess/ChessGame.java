/*
 * Owns the app-wide resources and decides which screen is shown. create() loads the localized
 * strings, builds six FreeType fonts from one generator (each extended with the glyphs its strings
 * need), restores or creates the GameData, and always opens screen mode 1. Screens later call
 * startGame with updated data. applyScreenMode maps the mode to a new screen and, when it enters
 * mode 3, may run callbacks based on chance and progress; startGame then disposes the replaced
 * screen. The fonts are public and shared by the screens, so they stay alive until dispose().
 */
package com.zenvarix.chess;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.MathUtils;

/**
 * The implementation of the chess game.
 */
public class ChessGame extends Game {

    // The Game data.
    GameData gameData;

    // Indicates whether the gameplay has been started at least once.
    private boolean gameplayStarted;

    // Title font.
    public BitmapFont titleFont;

    // Header font.
    public BitmapFont headerFont;

    // Text font.
    public BitmapFont textFont;

    // Label font for chess piece.
    public BitmapFont labelFont;

    // Dialog font.
    public BitmapFont smallFont;

    // Caption font.
    public BitmapFont captionFont;

    // Language strings.
    LanguageStrings strings;
    /**
     * Set by the constructor and read in create() to build the strings, so they must hold their
     * values before the framework calls create().
     */
    public String languageCode;
    public String countryCode;

    // Callback functions.
    private Callback[] callbacks;

    // Flags.
    private boolean[] flags;

    /**
     * Creates a new game instance.
     * @param languageCode  The language code.
     * @param countryCode   The country code.
     * @param callbacks     The callback functions.
     * @param flags         The flags to be watched.
     */
    public ChessGame(String languageCode, String countryCode, Callback[] callbacks, boolean[] flags) {
        this.languageCode = languageCode;
        this.countryCode = countryCode;
        this.callbacks = callbacks;
        this.flags = flags;
    }

    /**
     * Runs the first callback only if that slot is set; the array itself must have at least one
     * element, or indexing throws.
     */
    public void runCallback() {
        if (this.callbacks[0] != null) {
            this.callbacks[0].execute();
        }
    }

    /**
     * Starts the game.
     * @param newGameData   The new game data.
     */
    public void startGame(GameData newGameData) {
        // Saves the new game data.
        this.gameData = newGameData;

        // Shows the screen of the screen mode.
        Screen previousScreen = getScreen();
        // The previous screen is captured first because setScreen replaces it and calls only its
        // hide(), not dispose(). Disposing it after the switch frees its stages, textures and
        // fonts once the new screen is live.
        applyScreenMode(this.gameData);

        // Releases the previous screen.
        if (previousScreen != null) {
            previousScreen.dispose();
        }
    }

    /**
     * Creates the game when the game starts.
     */
    @Override
    public void create() {
        // Loads the strings.
        strings = new LanguageStrings(languageCode, countryCode);

        // Generates fonts.
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fnt" + GameUtils.fileSeparator + strings.font));

        // Title font.
        FreeTypeFontGenerator.FreeTypeFontParameter titleFontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Appends to the default glyph set only the distinct characters of these strings that it
        // lacks, so localized text can render; for example, a set "abc" and text "cabbd" add just
        // "d".
        titleFontParameter.characters += GameUtils.charsNotIn(titleFontParameter.characters, strings.win + strings.lose + strings.draw);
        // Each size is the language's fontAdjust offset plus a fixed base, from 40 here down to 14
        // for captions, so one value shifts every font.
        titleFontParameter.size = strings.fontAdjust + 40;
        titleFontParameter.color = Color.WHITE;
        // Only the title font gets a white fill with a 3-pixel black border; the other fonts keep
        // the parameter defaults.
        titleFontParameter.borderWidth = 3;
        titleFontParameter.borderColor = Color.BLACK;
        titleFont = generator.generateFont(titleFontParameter);

        FreeTypeFontGenerator.FreeTypeFontParameter headerFontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        headerFontParameter.characters += GameUtils.charsNotIn(headerFontParameter.characters, strings.start + strings.menu);
        headerFontParameter.size = strings.fontAdjust + 30;
        headerFont = generator.generateFont(headerFontParameter);

        // Text font.
        FreeTypeFontGenerator.FreeTypeFontParameter textFontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        textFontParameter.characters += GameUtils.charsNotIn(textFontParameter.characters, strings.copyright + strings.privacyPolicy + strings.language + strings.gdpr + strings.removeAd + strings.returnLabel + strings.loading + strings.yes + strings.no);
        textFontParameter.size = strings.fontAdjust + 28;
        textFont = generator.generateFont(textFontParameter);

        // Chess piece label font.
        FreeTypeFontGenerator.FreeTypeFontParameter labelFontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Covers all six piece names; the same names are merged into the caption font as well.
        labelFontParameter.characters += GameUtils.charsNotIn(labelFontParameter.characters, strings.pieceNames[0] + strings.pieceNames[1] + strings.pieceNames[3] + strings.pieceNames[4] + strings.pieceNames[2] + strings.pieceNames[5]);
        labelFontParameter.size = strings.fontAdjust + 20;
        labelFont = generator.generateFont(labelFontParameter);

        // Dialog font.
        FreeTypeFontGenerator.FreeTypeFontParameter smallFontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        smallFontParameter.characters += GameUtils.charsNotIn(smallFontParameter.characters,
                strings.restart + strings.removeAdDesc +
                strings.privacyDesc01 + strings.privacyDesc02 + strings.privacyDesc03 + strings.privacyDesc04 + strings.privacyDesc05 + strings.privacyDesc06 +
                strings.privacyDesc07 + strings.privacyDesc08 + strings.privacyDesc09 + strings.privacyDesc10 +
                strings.config + strings.twoPlayers + strings.soundOff + strings.soundOn + strings.musicOff + strings.musicOn +
                strings.removeAd + strings.loading + strings.back + strings.exit + strings.diceDesc1 + strings.diceDesc2 + strings.diceDesc3 + strings.diceDesc4
        );
        smallFontParameter.size = strings.fontAdjust + 18;
        smallFont = generator.generateFont(smallFontParameter);

        // Caption font.
        FreeTypeFontGenerator.FreeTypeFontParameter captionFontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        captionFontParameter.characters += GameUtils.charsNotIn(captionFontParameter.characters, strings.copyrightLink + strings.level + strings.pieceNames[0] + strings.pieceNames[1] + strings.pieceNames[3] + strings.pieceNames[4] + strings.pieceNames[2] + strings.pieceNames[5]);
        captionFontParameter.size = strings.fontAdjust + 14;
        captionFont = generator.generateFont(captionFontParameter);

        // The generator is released only after every font has been generated. The BitmapFonts keep
        // their own textures and stay valid until dispose().
        generator.dispose();

        // Loads the saved game.
        gameData = SaveManager.load();

        // Creates a new game when no existing game is to be resumed.
        if (gameData == null) {
            // A null load means no saved game exists, so a fresh GameData is used.
            gameData = new GameData();
        }

        // Forced to 1 whatever mode was saved, so the app always opens on the menu screen first.
        gameData.setScreenMode(1);
        applyScreenMode(gameData);
    }

    /**
     * Disposes the game.
     */
    @Override
    public void dispose() {
        // Game.dispose() only hides the current screen, so that screen is disposed explicitly here
        // before the shared fonts are released.
        super.dispose();

        Screen currentScreen = getScreen();
        if (currentScreen != null) {
            currentScreen.dispose();
        }

        titleFont.dispose();
        headerFont.dispose();
        textFont.dispose();
        labelFont.dispose();
        smallFont.dispose();
        captionFont.dispose();
    }

    /**
     * Renders the game.
     */
    @Override
    public void render() {
        // Clears buffers.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        // Clears to black each frame. super.render() then forwards the frame to the current
        // screen, which may clear again with its own color.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        super.render();
    }

    /**
     * Applies the screen mode.
     * @param gameData The data.
     */
    public void applyScreenMode(GameData gameData) {
        this.gameData = gameData;

        // Modes other than 1, 2 and 3 match no case and leave the current screen unchanged.
        switch (this.gameData.getScreenMode()) {
            case 1:
                setScreen(new GameScreen2(this, this.gameData, this.callbacks, this.flags));
                break;
            case 2:
                setScreen(new ChessGameScreen(this, this.gameData));
                break;
            case 3:
                // gameplayStarted is false on the first entry to mode 3 in this process, so that
                // entry skips every callback; later entries take the chance logic below.
                if (gameplayStarted) {
                    // When getCurrent() is 1, callback 0 always runs.
                    if (gameData.getCurrent() == 1) {
                        runCallback();
                    } else {
                        // MathUtils.random(9) returns an integer from 0 to 9, so this branch runs
                        // with probability rateInterstitial/10 for values 0..10; for example, 3
                        // passes on draws 0, 1 and 2, which is 30%.
                        if (strings.rateInterstitial > MathUtils.random(9)) {
                            if (gameData.getCurrent() < 10) {
                                // random(1) yields 0 or 1, so below current 10 the callback runs
                                // half the time; from 10 upward it always runs.
                                if (1 > MathUtils.random(1)) {
                                    runCallback();
                                }
                            } else {
                                runCallback();
                            }
                        } else {
                            PuzzleLevel puzzleLevel = new PuzzleLevel();
                            if (this.callbacks[1] != null) {
                                // Halving the position count uses integer division: with 41
                                // positions the threshold is 20, so levels 21 and above run
                                // callback 1. The PuzzleLevel is built here only to read that
                                // count.
                                if (this.gameData.getLevel() > (puzzleLevel.getPositions().size() / 2)) {
                                    this.callbacks[1].execute();
                                }
                            }
                        }
                    }
                }

                // Set before the new screen is created, so every later entry to mode 3 takes the
                // callback path.
                gameplayStarted = true;
                setScreen(new GameScreen(this, this.gameData, this.callbacks, this.flags));
                break;
        }
    }
}
