package com.zenvarix.chess;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.LinkedList;

public class GameScreen2 implements Screen {

    // The parent game.
    private ChessGame game;

    // The saved data of the game.
    private GameData gameData;

    // The callback functions passed from the platform.
    private Callback[] callbacks;

    // The flags that can be changed in the screen.
    private boolean[] flags;

    // UI skin.
    private Skin skin;

    // Language strings.
    private LanguageStrings strings;

    // Screen size.
    private int screenWidth;
    private int screenHeight;

    // Viewport for UI Stage.
    private OrthographicCamera camera;
    private FitViewport viewport;

    // Stage containing ground and title images.
    private Stage uiStage;

    // Stage containing menus.
    private Stage menuStage;

    // Title font.
    BitmapFont font;

    // Title image.
    private Texture titleTexture;

    // Ground image.
    private DisposableTable groundTable;
    private Texture groundTexture;

    // Title.
    private DisposableTable titleTable;

    // Menus.
    private DisposableTable menuTable;

    // Background music.
    private MusicPlayer music;

    // Backgrounds.
    private Texture backgroundTexture;
    private Texture overlayTexture;

    /**
     * Constructs the screen.
     * @param callbacks The callback functions to be passed from the platform.
     * @param flags     The flags.
     */
    public GameScreen2(ChessGame game, GameData gameData, Callback[] callbacks, boolean[] flags) {
        this.game = game;
        this.gameData = gameData;
        this.callbacks = callbacks;
        this.flags = flags;

        // Loads skin.
        skin = new Skin(Gdx.files.internal("skin" + GameUtils.fileSeparator + "uiskin.json"));

        // Loads language strings.
        strings = new LanguageStrings(game);

        // Initializes viewport.
        if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
            // The shorter side of the world becomes minScreenSize (480) and the other side follows
            // the device aspect; for example, a 1080x1920 portrait display gives 480 by
            // 480/1080*1920 = 853. The float cast stops integer division from truncating the
            // ratio.
            screenWidth = GameUtils.minScreenSize;
            screenHeight = (int) ((float) screenWidth / Gdx.graphics.getWidth() * Gdx.graphics.getHeight());
        } else {
            screenHeight = GameUtils.minScreenSize;
            screenWidth = (int) ((float) screenHeight / Gdx.graphics.getHeight() * Gdx.graphics.getWidth());
        }
        camera = new OrthographicCamera(screenWidth, screenHeight);
        // setToOrtho puts the origin at the bottom-left with y pointing up and centers the camera
        // on the world.
        camera.setToOrtho(false, screenWidth, screenHeight);
        viewport = new FitViewport(screenWidth, screenHeight, camera);

        // Initializes stages.
        uiStage = new Stage(viewport);

        // The menu stage gets its own viewport and default camera with the same world size, so
        // resize() updates the two viewports separately.
        FitViewport menuViewport = new FitViewport(screenWidth, screenHeight);
        menuStage = new Stage(menuViewport);

        // Sets this screen to receive inputs.
        InputMultiplexer inputMultiplexer = new InputMultiplexer();
        // menuStage is added first, so it receives each event first; uiStage only sees events that
        // the menu leaves unhandled.
        inputMultiplexer.addProcessor(menuStage);
        inputMultiplexer.addProcessor(this.uiStage);

        // Replaces the global input processor, so input goes to this screen's stages from
        // construction onward.
        Gdx.input.setInputProcessor(inputMultiplexer);

        // Loads font.
        FreeTypeFontGenerator fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal("fnt" + GameUtils.fileSeparator + strings.font));

        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Only the title's characters are appended, so this font is built for the title label.
        parameter.characters += strings.title;
        parameter.borderColor = Color.BLACK;
        parameter.borderWidth = 3;
        // Both operands of the division are int, so it truncates before scaling: a width of 480
        // and a 10-character title give 48 * 0.8 = 38.4, cast to 38. The title must be non-empty,
        // or the division by zero throws.
        parameter.size = (int) ((screenWidth / strings.title.length() * 0.8));

        font = fontGenerator.generateFont(parameter);
        // The generator is freed right away; the generated font is kept and disposed in dispose().
        fontGenerator.dispose();

        // Loads title image.
        titleTexture = new Texture("img" + GameUtils.fileSeparator + "title.png");

        // Drawing order follows the order actors are added to uiStage: the full-screen ground
        // first, then the title table over it.
        groundTable = new DisposableTable();
        groundTable.setFillParent(true);
        groundTable.setZIndex(0);
        uiStage.addActor(groundTable);

        groundTexture = new Texture(Gdx.files.internal("img" + GameUtils.fileSeparator + "ground.png"));
        Image groundImage = new Image(groundTexture);
        // expand().fill() stretches the ground image over the whole stage.
        groundTable.add(groundImage).expand().fill();

        titleTable = new DisposableTable();
        titleTable.setFillParent(true);
        titleTable.setZIndex(0);
        uiStage.addActor(titleTable);
        Image titleImage = new Image(titleTexture);
        // The title image is centered at its own size.
        titleTable.add(titleImage).center();

        // menuTable fills menuStage, which is drawn after uiStage, so the menus appear above the
        // images; refreshMenu empties and refills this table.
        menuTable = new DisposableTable();
        menuTable.setFillParent(true);
        menuTable.setZIndex(0);
        menuStage.addActor(menuTable);

        // Starts background music.
        music = new MusicPlayer("tw032.mp3", gameData);
        // The player is built from gameData and released in dispose().
        music.sync();

        // Shows the start menu.
        this.gameData.setPlayMode(0);
    }

    /**
     * ChessGame calls this once another screen has replaced this one, or on exit while this screen
     * is current. Resources that can be null are guarded and cleared; the tables, ground texture,
     * music and font are always created in the constructor and released directly.
     */
    @Override
    public void dispose() {
        if (skin != null) {
            skin.dispose();
            skin = null;
        }

        if (uiStage != null) {
            uiStage.dispose();
            uiStage = null;
        }

        if (menuStage != null) {
            menuStage.dispose();
            menuStage = null;
        }

        if (backgroundTexture != null) {
            backgroundTexture.dispose();
            backgroundTexture = null;
        }

        if (overlayTexture != null) {
            overlayTexture.dispose();
            overlayTexture = null;
        }

        if (titleTexture != null) {
            titleTexture.dispose();
            titleTexture = null;
        }

        groundTable.dispose();
        menuTable.dispose();
        titleTable.dispose();
        groundTexture.dispose();
        music.release();
        font.dispose();
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void render(float delta) {
        // Clears the screen buffers.
        Gdx.gl.glClearColor(0.1f, 0.1f, 0.1f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Updates the UI stage.
        uiStage.act(delta);
        // uiStage is updated and drawn before menuStage, so the menus sit on top of the images.
        uiStage.draw();

        // Updates the menu stage.
        menuStage.act(delta);
        menuStage.draw();

        // Polls the shared flag every frame. When flags[0] is set and callback 5 exists, the
        // callback runs once and the flag is cleared, so it cannot fire again until something sets
        // it anew; the view then switches to the timed message.
        if (callbacks[5] != null && flags[0]) {
            callbacks[5].execute();
            flags[0] = false;
            gameData.setPlayMode(5);
            refreshMenu();
        }

        // One-shot timer armed by startTimer: elapsed sums the frame deltas, and once it reaches
        // duration the timer stops and resets before onDone runs, so the handler fires once. For
        // example, a duration of 5 at 60 fps fires after about 300 frames. When resetTimer sets
        // duration to 0, the timer fires on the next frame.
        if (this.timing) {
            this.elapsed += delta;
            if (this.elapsed >= this.duration) {
                this.timing = false;
                this.elapsed = 0.0f;

                onDone.handle();
            }
        }
    }

    @Override
    public void resume() {
    }

    /**
     * Timer state shared by startTimer, resetTimer and render. timing starts false, so nothing
     * fires until startTimer arms it and stores the handler in onDone.
     */
    float elapsed;
    float duration;
    boolean timing;

    ActionHandler onDone;

    /**
     * Recomputes the world size from the new window size with the same rule as the constructor and
     * updates both viewports with the camera centered. It then rebuilds the menu because the
     * menu's widths depend on screenWidth.
     */
    @Override
    public void resize(int width, int height) {
        if (width < height) {
            screenWidth = GameUtils.minScreenSize;
            screenHeight = (int) ((float) screenWidth / width * height);
        } else {
            screenHeight = GameUtils.minScreenSize;
            screenWidth = (int) ((float) screenHeight / height * width);
        }

        uiStage.getViewport().setWorldWidth(screenWidth);
        uiStage.getViewport().setWorldHeight(screenHeight);
        menuStage.getViewport().setWorldWidth(screenWidth);
        menuStage.getViewport().setWorldHeight(screenHeight);
        uiStage.getViewport().update(width, height, true);
        menuStage.getViewport().update(width, height, true);

        refreshMenu();
    }

    @Override
    public void show() {
    }

    /**
     * Builds fresh handlers on every call. Each menu handler only stores a play mode and rebuilds,
     * so gameData's play mode alone decides which view is shown.
     */
    private void refreshMenu() {
        ActionHandler returnAction = new ActionHandler() {
            @Override
            public void handle() {
                gameData.setPlayMode(0);

                refreshMenu();
            }
        };

        ActionHandler menuAction = new ActionHandler() {
            @Override
            public void handle() {
                gameData.setPlayMode(1);

                refreshMenu();
            }
        };

        ActionHandler copyrightAction = new ActionHandler() {
            @Override
            public void handle() {
                gameData.setPlayMode(2);

                refreshMenu();
            }
        };

        ActionHandler privacyAction = new ActionHandler() {
            @Override
            public void handle() {
                gameData.setPlayMode(3);

                refreshMenu();
            }
        };

        ActionHandler removeAdAction = new ActionHandler() {
            @Override
            public void handle() {
                gameData.setPlayMode(4);

                refreshMenu();
            }
        };

        ActionHandler startAction = new ActionHandler() {
            @Override
            public void handle() {
                // Leaves this screen: startGame switches to screen mode 3 and then disposes this
                // screen, so this screen must not be used after the call returns.
                gameData.setScreenMode(3);
                game.startGame(gameData);
            }
        };

        // Clearing a libGDX table removes its listeners as well as its children, so the
        // tap-anywhere listeners added by earlier views do not pile up.
        menuTable.clear();
        // The table itself ignores touches by default; only the views that want a tap anywhere
        // switch it to enabled.
        menuTable.setTouchable(Touchable.childrenOnly);

        int playMode = gameData.getPlayMode();

        // A play mode outside 0..5 leaves the menu empty.
        switch (playMode) {
            case 0:
                showStartMenu(startAction, menuAction);
                break;
            case 1:
                showMainMenu(copyrightAction, privacyAction, removeAdAction, returnAction);
                break;
            case 2:
                showInfo(returnAction);
                break;
            case 3:
                showPrivacyPolicy(returnAction);
                break;
            case 4:
                showChoice(menuAction);
                break;
            case 5:
                showMessage(returnAction);
                break;
        }
    }

    private void showPrivacyPolicy(final ActionHandler action) {
        // A tap anywhere on the table, or on the text itself, runs action, which refreshMenu sets
        // to return to the start menu.
        menuTable.setTouchable(Touchable.enabled);

        menuTable.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                action.handle();
            }
        });

        MessageBox messageBox = new MessageBox(game.smallFont);
        messageBox.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                action.handle();
            }
        });
        messageBox.setText(
                strings.privacyDesc01 + "\n\n\n" +
                strings.privacyDesc02 + "\n\n\n" +
                strings.privacyDesc03 + "\n\n\n" +
                strings.privacyDesc04 + "\n\n\n" +
                strings.privacyDesc05 + "\n\n\n" +
                strings.privacyDesc06 + "\n\n\n" +
                strings.privacyDesc07 + "\n\n\n" +
                strings.privacyDesc08 + "\n\n\n" +
                strings.privacyDesc09 + "\n\n\n" +
                strings.privacyDesc10 + "\n\n\n"
        );
        messageBox.setWrap(true);
        ScrollPane scrollPane = new ScrollPane(messageBox);
        // Overscroll is off, so scrolling stops at the ends of the text.
        scrollPane.setOverscroll(false, false);
        // Width is 80% of the world width. maxHeight recomputes the visible world height from
        // screenWidth and the window aspect and takes 80% of it; for example, width 480 on a
        // 1080x1920 window gives about 853 * 0.8 = 683.
        menuTable.add(scrollPane).width(screenWidth * 0.8f).maxHeight((float) screenWidth / Gdx.graphics.getWidth() * Gdx.graphics.getHeight() * 0.8f).pad(2);
    }

    private void showMessage(final ActionHandler action) {
        MessageBox messageBox = new MessageBox(game.smallFont);
        messageBox.setWrap(true);
        messageBox.setText(strings.restart);
        menuTable.add(messageBox).width(screenWidth * 0.8f).center();

        // After five seconds, or on the frame after a tap, the action runs; refreshMenu passes the
        // return-to-start handler here.
        startTimer(5.0f, action);
    }

    private void showChoice(final ActionHandler action) {
        MessageBox messageBox = new MessageBox(game.smallFont);
        messageBox.setWrap(true);
        // The description is filled with the fixed argument "1".
        messageBox.setText(strings.formatRemoveAdDesc(String.valueOf(1)));
        menuTable.add(messageBox).width(screenWidth * 0.8f).center();
        menuTable.row();

        String[] label = new String[]{strings.yes, strings.no};
        ButtonGrid buttonGrid = new ButtonGrid(label, game.textFont) {
            @Override
            protected void onSelect(int index) {
                // Index 0 is the first label, yes, which runs callback 4 when that callback is
                // present. Both answers then go back through action, which refreshMenu sets to the
                // main menu.
                if (index == 0 && callbacks[4] != null) {
                    callbacks[4].execute();
                }

                action.handle();
            }
        };
        menuTable.add(buttonGrid).center();
    }

    private void resetTimer() {
        duration = 0;
    }

    private void showStartMenu(final ActionHandler onStart, final ActionHandler onMenu) {
        menuTable.setVisible(true);

        Label.LabelStyle titleLabelStyle = new Label.LabelStyle(font, Color.WHITE);
        Label titleLabel = new Label(strings.title, titleLabelStyle);
        menuTable.add(titleLabel).expand().center();
        menuTable.row();
        // An empty expanding cell takes a share of the spare height and separates the title from
        // the buttons.
        menuTable.add().expand();
        menuTable.row();

        String[] label = new String[]{strings.start, strings.menu};
        ButtonGrid buttonGrid = new ButtonGrid(label, game.headerFont) {
            @Override
            public void onSelect(int index) {
                // The index follows the label array: 0 starts the game and 1 opens the main menu.
                switch (index) {
                    case 0:
                        onStart.handle();
                        break;
                    case 1:
                        onMenu.handle();
                        break;
                }
            }
        };
        menuTable.add(buttonGrid).expand();
    }

    /**
     * Shows the main menu.
     */
    private void showMainMenu(final ActionHandler onCopyrightPressed, final ActionHandler onPrivacyPolicyPressed, final ActionHandler onRemoveAdPressed, final ActionHandler onReturn) {
        // The language and GDPR entries appear only when their callbacks exist, so positions
        // shift. onSelect therefore matches on label text rather than on index.
        final LinkedList<String> menuList = new LinkedList<String>();
        menuList.add(strings.copyright);
        menuList.add(strings.privacyPolicy);
        if (callbacks[2] != null) {
            menuList.add(strings.language);
        }
        if (callbacks[3] != null) {
            menuList.add(strings.gdpr);
        }

        String[] label = new String[menuList.size()];
        for (int i = 0; i < label.length; i++) {
            label[i] = menuList.get(i);
        }

        ButtonGrid buttonGrid = new ButtonGrid(label, game.textFont) {
            @Override
            public void onSelect(int index) {
                // If two localized labels are equal, the branch checked first wins.
                if (label[index].equals(strings.language)) {
                    if (callbacks[2] != null) {
                        callbacks[2].execute();
                    }
                    // After callback 2 runs, the app exits.
                    Gdx.app.exit();
                } else if (label[index].equals(strings.copyright)) {
                    onCopyrightPressed.handle();
                } else if (label[index].equals(strings.privacyPolicy)) {
                    onPrivacyPolicyPressed.handle();
                } else if (label[index].equals(strings.gdpr)) {
                    if (callbacks[3] != null) {
                        callbacks[3].execute();
                    }
                }
            }
        };

        // The toggle is offered only when both callback 4 (run by the yes answer in the choice
        // view) and callback 5 (polled in render) exist. It receives the shared flags array, and
        // toggling it opens the choice view.
        if (callbacks[4] != null && callbacks[5] != null) {
            buttonGrid.addButton(new ToggleButton(strings.loading, strings.removeAd, game.textFont, flags) {
                @Override
                protected void onToggle() {
                    onRemoveAdPressed.handle();
                }
            });
        }
        menuTable.add(buttonGrid).expand();
        menuTable.row();

        IndexedTextButton button = new IndexedTextButton(strings.returnLabel, game.textFont);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onReturn.handle();
            }
        });
        // The return button is at least 64 units in size and right-aligned below the grid.
        menuTable.add(button).minSize(64).right();
    }

    /**
     * Shows the copyright information.
     */
    private void showInfo(final ActionHandler action) {
        menuTable.setTouchable(Touchable.enabled);

        menuTable.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                action.handle();
            }
        });

        // Uses the caption font, whose glyph set create() extended with this text's characters.
        MessageBox message = new MessageBox(game.captionFont);
        message.setText(strings.copyrightLink);
        message.setWrap(true);
        menuTable.add(message).width(screenWidth * 0.8f);
    }

    // Runs the action after the given time; a click on the menu ends the wait early.
    private void startTimer(float time, final ActionHandler action) {
        // Enables taps on the table. A tap sets duration to zero instead of running action
        // directly, so the action always runs from render and only once per arming.
        menuTable.setTouchable(Touchable.enabled);

        menuTable.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                resetTimer();
            }
        });

        onDone = action;
        duration = time;
        timing = true;
    }
}
