package com.zenvarix.chess;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;

public class GameScreen implements Screen {
    //Related to the game's current state.
    GameData gameData;

    //Localized strings.
    LanguageStrings strings;

    ActionHandler startLevel = new ActionHandler(){
        @Override
        public void handle(){
            // The screen mode is stored before startGame, so the game started from here receives
            // the updated data.
            gameData.setScreenMode(2);
            app.startGame(gameData);
        }
    };

    ActionHandler startTwoPlayers = new ActionHandler(){
        @Override
        public void handle(){
            gameData.setScreenMode(2);
            app.startGame(gameData);
        }
    };

    /**
     * Play modes select the menu built by refreshMenu: 0 level list, 1 settings, 2 yes/no
     * question, 3 message.
     */
    ActionHandler chooseMode0 = new ActionHandler(){
        @Override
        public void handle(){
            gameData.setPlayMode(0);
            refreshMenu();
        }
    };

    ActionHandler chooseMode1 = new ActionHandler(){
        @Override
        public void handle(){
            gameData.setPlayMode(1);
            refreshMenu();
        }
    };

    ActionHandler chooseMode2 = new ActionHandler(){
        @Override
        public void handle(){
            gameData.setPlayMode(2);
            refreshMenu();
        }
    };

    /**
     * Callbacks for platform actions.
     */
    Callback[] callbacks;

    //Flags set by the platform callbacks.
    private boolean[] pendingFlags;

    //The sound effects of the menu interface are used to confirm the operation.
    SoundEffect clickSound;

    //Keep a reference to the game application.
    ChessGame app;

    /**
     * It is used to assist in displaying the pixel style UI.
     */
    Skin skin;

    /**
     * Store UI styles.
     */
    TextButton.TextButtonStyle buttonStyle;

    //Set the size of the main camera.
    int viewWidth;
    int viewHeight;

    /**
     * The camera used to display the game screen.
     * The camera determines the size and position of the game pixels.
     * In a 2D game, the camera is essentially a viewport.
     */
    private OrthographicCamera camera;

    /**
     * Game view is responsible for creating a display area.
     */
    private FitViewport viewport;

    /**
     * The stage holding the background and menu layers.
     * Each stage automatically updates and draws all actors.
     */
    private Stage stage;

    //The level list used to display the game.
    PuzzleLevel levelLoader;
    ArrayList<GameState> levels;

    /**
     * This layer holds the background image.
     */
    DisposableTable backgroundLayer;

    /**
     * Background image of window game.
     */
    Texture groundTexture;

    /**
     * This layer contains all the generic user interface menus
     * displayed during the game.
     */
    DisposableTable menuLayer;

    MusicPlayer music;

    public GameScreen(ChessGame application,
                      GameData current,
                      Callback[] callbacks,
                      boolean[] pendingState){
        app = application;
        gameData = current;
        this.callbacks = callbacks;
        pendingFlags = pendingState;

        //Load localized strings and save the current progress.
        strings = new LanguageStrings(application);
        // Progress is saved as soon as the screen is built, and again in dispose.
        SaveManager.save(current);

        //Load the click sound and the UI skin.
        clickSound = new SoundEffect("clock00.wav", current);
        skin = new Skin(Gdx.files.internal("skin" + GameUtils.fileSeparator
                + "uiskin.json"));
        buttonStyle = skin.get(TextButton.TextButtonStyle.class);
        buttonStyle.font = application.smallFont;

        // The shorter window side becomes minScreenSize and the longer side is scaled by the
        // window's aspect ratio. With a minimum of 480 and a 1080 by 1920 window, the view is 480
        // by 853, because the cast truncates 853.33.
        if(Gdx.graphics.getWidth() < Gdx.graphics.getHeight()){
            viewWidth = GameUtils.minScreenSize;
            viewHeight = (int)(viewWidth /
                    (float)Gdx.graphics.getWidth() *
                    (float)Gdx.graphics.getHeight());
        }else{
            viewHeight = GameUtils.minScreenSize;
            viewWidth = (int)(viewHeight /
                    (float) Gdx.graphics.getHeight() *
                    (float)Gdx.graphics.getWidth());
        }

        //Create a scene camera.
        camera = new OrthographicCamera(viewWidth, viewHeight);

        //Set the camera to focus on the origin of the coordinates.
        camera.setToOrtho(false, viewWidth, viewHeight);

        //Create a view associated with the camera.
        viewport = new FitViewport(viewWidth, viewHeight, camera);

        //Add a stage containing the background and menus.
        stage = new Stage(viewport);

        //Let the stage receive input.
        Gdx.input.setInputProcessor(stage);

        //Get the puzzle level list.
        levelLoader = new PuzzleLevel();
        levels = levelLoader.getPositions();

        //Create a background table.
        backgroundLayer = new DisposableTable();

        //Make the background layer the size of the stage.
        backgroundLayer.setFillParent(true);

        //Add a background layer to the bottom of this stage.
        stage.addActor(backgroundLayer);

        //Place the texture in the background.
        groundTexture = new Texture(Gdx.files.internal("img" +
                GameUtils.fileSeparator + "ground.png"));
        Image ground = new Image(groundTexture);

        // The background image stretches to fill the whole stage.
        backgroundLayer.add(ground)
                .expand()
                .fill();

        //Prepare the menu layer
        menuLayer = new DisposableTable();
        menuLayer.setFillParent(true);
        stage.addActor(menuLayer);

        //Start the game music according to the settings.
        music = new MusicPlayer("tw078.mp3", current);
        music.sync();

        // The menu is built only by refreshMenu, which the constructor never calls; this sets the
        // mode so the first rebuild, from resize, shows the level list.
        current.setPlayMode(0);
    }

    /**
     * In order to save computer hardware memory, you need to manually
     * release textures to avoid memory leaks.
     */
    @Override
    public void dispose(){
        //Save the current progress.
        SaveManager.save(gameData);

        //Release the texture used in this scene and other resources.
        menuLayer.dispose();
        stage.dispose();
        music.release();
        groundTexture.dispose();
        clickSound.release();
        skin.dispose();
    }

    /**
     * Object rendering to hardware.
     *
     * @param delta The time passed since the last frame.
     */
    @Override
    public void render(float delta){
        //Clear the screen before rendering.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL30.GL_COLOR_BUFFER_BIT);

        //The stage will loop through the parent-child
        //relationship and draw it.
        stage.draw();

        // Drawing happens before act, so changes that actions make in this frame appear on the
        // next draw.
        stage.act(delta);

        // The pending flag is polled every frame and cleared right after the callback runs, so
        // each raised flag triggers the callback and the message menu once.
        if(callbacks[5] != null){
            if(pendingFlags[0]){
                //Consume the pending flag and show the message menu.
                callbacks[5].execute();

                pendingFlags[0] = false;

                gameData.setPlayMode(3);

                refreshMenu();
            }
        }
    }

    /**
     * Called when the size of the window or screen changes.
     *
     * Keeps the shorter side at the minimum screen size and
     * rebuilds the menu.
     *
     * @param width  Set to the current width of the application window.
     * @param height Set to the current height of the application window.
     */
    @Override
    public void resize(int width, int height){
        // This is the same sizing rule as the constructor, applied to the new window size.
        if(width < height){
            viewWidth = GameUtils.minScreenSize;
            viewHeight = (int)(viewWidth /
                    (float) width *
                    (float) height);
        }else{
            viewHeight = GameUtils.minScreenSize;
            viewWidth = (int)(viewHeight /
                    (float) height *
                    (float) width);
        }

        stage.getViewport().setWorldWidth(viewWidth);
        stage.getViewport().setWorldHeight(viewHeight);

        // Passing true re-centres the camera on the resized world, so the stage stays aligned
        // after the world size changes.
        stage.getViewport().update(width, height, true);

        // The menu is rebuilt because its widths are taken from viewWidth and its layout depends
        // on orientation.
        refreshMenu();
    }

    /**
     * Menu control
     */
    private void refreshMenu(){
        menuLayer.clear();
        // Only children take touches by default; showMessage is the only place that makes the
        // layer itself clickable.
        menuLayer.setTouchable(Touchable.childrenOnly);

        // A mode outside 0..3 matches no case and leaves the menu empty.
        switch(gameData.getPlayMode()){
            case 0:
                showLevelMenu(startLevel,
                        startTwoPlayers,
                        chooseMode1);

                break;
            case 1:
                showSettingsMenu(chooseMode2, chooseMode0);

                break;
            case 2:
                showRemoveAdQuestion(chooseMode1);

                break;
            case 3:
                showMessage(chooseMode0);

                break;
        }
    }

    /**
     * Show the remove-ad question, then perform the next action.
     *
     * @param next The action performed after an answer is chosen.
     */
    private void showRemoveAdQuestion(ActionHandler next){
        MessageBox messageBox = new MessageBox(app.smallFont);
        messageBox.setWrap(true);
        messageBox.setText(strings.formatRemoveAdDesc(String.valueOf(1)));
        menuLayer.add(messageBox)
                .width(viewWidth * .8f)
                .center();
        menuLayer.row();

        ButtonGrid answers = new ButtonGrid(
                new String[]{strings.yes, strings.no},
                app.textFont){
            @Override
            protected void onSelect(int id){
                // Id 0 is the first label, yes. Callback 4 runs only for yes and only when it is
                // set, while next runs for either answer.
                if((id == 0) && (callbacks[4] != null)){
                    callbacks[4].execute();
                }

                //The user has completed current action,
                // the next action should be executed and refresh.
                next.handle();
            }
        };

        menuLayer.add(answers).center();
    }

    /**
     * Create a level selection window where only the reached
     * levels can be chosen.
     *
     * @param action The entered action will be performed
     *               when the level is successfully selected.
     * @param onTwoPlayers The entered action will be performed when the
     *                     "two players" option is selected.
     * @param onConfig     The entered action will be executed when the
     *                     "config" option is selected.
     */
    private void showLevelMenu(ActionHandler action,
                               ActionHandler onTwoPlayers,
                               ActionHandler onConfig){
        int index;
        String[] levelTitles = new String[levels.size()];
        boolean[] enabledState = new boolean[levels.size()];

        //Only the levels up to the reached one are enabled.
        for(index = 0; index < levelTitles.length; index++){
            // Titles are one-based, while ids and the reached level are zero-based. With a reached
            // level of 2, "Level 1" to "Level 3" are enabled.
            levelTitles[index] = strings.level +
                    " " +
                    String.valueOf(index + 1);

            if(index <= gameData.getLevel()){
                enabledState[index] = true;
            }else{
                enabledState[index] = false;
            }
        }

        //Try to generate a user interface menu for all levels.
        ButtonGrid levelSelect = new ButtonGrid(levelTitles,
                app.captionFont,
                3){
            @Override
            protected void onSelect(int id){
                // The zero-based button id is stored as the current level before the action starts
                // the game.
                gameData.setCurrent(id);

                action.handle();
            }
        };

        //Limit the level the user can choose.
        levelSelect.setEnabledStates(enabledState);

        // Portrait views use the wrapped layout and landscape views the grouped one.
        if(viewWidth < viewHeight){
            levelSelect.layoutWrapped();
        }else{
            levelSelect.layoutGrouped();
        }

        ScrollPane scroller = new WidgetScrollPane(levelSelect);
        scroller.setOverscroll(false, false);
        // The span of two columns lets the scroller cover both bottom buttons placed in the row
        // below.
        menuLayer.add(scroller)
                .expand()
                .center()
                .colspan(2);
        menuLayer.row();

        //Create an option to open the settings.
        IndexedTextButton configButton =
                new IndexedTextButton(strings.config, app.smallFont);

        configButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                onConfig.handle();
            }
        });

        menuLayer.add(configButton)
                .minSize(64.0f)
                .expandX()
                .left()
                .bottom()
                .pad(5);

        //Create a menu option to activate the double player.
        IndexedTextButton twoPlayersButton =
                new IndexedTextButton(strings.twoPlayers, app.smallFont);

        twoPlayersButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                // Two-player play stores levelLoader.getLength() as the current index instead of a
                // chosen level.
                gameData.setCurrent(
                        levelLoader.getLength());
                onTwoPlayers.handle();
            }
        });

        menuLayer.add(twoPlayersButton)
                .minSize(64.0f)
                .expandX()
                .right()
                .bottom()
                .pad(5);
    }

    /**
     * Display settings menu, on which the player can turn
     * off various settings.
     *
     * @param adToggle   This is the action that should
     *                   be handled when the remove-ad button is toggled.
     * @param onBack     This is the action that should be handled
     *                   when the back option is selected.
     */
    private void showSettingsMenu(ActionHandler adToggle,
                                  ActionHandler onBack){
        //Create a table and place it on the menu layer.
        Table settingsMenu = new DisposableTable();

        menuLayer.add(settingsMenu)
                .expand()
                .fill();

        //Option of sound effect switch.
        CycleStack soundToggle = new CycleStack(buttonStyle);
        soundToggle.addButton(strings.soundOn);
        soundToggle.addButton(strings.soundOff);

        soundToggle.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                //Play a sound to confirm the click.
                clickSound.play();

                //Switch between stacked yes and no options.
                CycleStack soundButton = (CycleStack)event.getListenerActor();
                soundButton.next();

                // Whatever next() shows, showIndex after the flag flip decides the face: 0 for on
                // and 1 for off.
                if(gameData.isSound()){
                    gameData.setSound(false);
                    soundButton.showIndex(1);
                }else{
                    gameData.setSound(true);
                    soundButton.showIndex(0);
                }
            }
        });

        // The starting face follows the saved setting, using the same 0 for on and 1 for off rule.
        if(gameData.isSound()){
            soundToggle.showIndex(0);
        }else{
            soundToggle.showIndex(1);
        }

        //Add sound switch to layer.
        settingsMenu.add(soundToggle).minWidth(64).minHeight(64).expand().center();
        settingsMenu.row();

        //Music switch option.
        CycleStack musicToggle = new CycleStack(buttonStyle);
        musicToggle.addButton(strings.musicOn);
        musicToggle.addButton(strings.musicOff);

        musicToggle.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                //Play a sound to confirm the click.
                clickSound.play();

                //Switch between stacked yes and no options.
                CycleStack musicButton = (CycleStack)event.getListenerActor();
                musicButton.next();

                if(gameData.isMusic()){
                    gameData.setMusic(false);
                    musicButton.showIndex(1);
                }else{
                    gameData.setMusic(true);
                    musicButton.showIndex(0);
                }

                // sync is called after the flag changes so playback follows the new setting at
                // once.
                music.sync();
            }
        });

        if(gameData.isMusic()){
            musicToggle.showIndex(0);
        }else{
            musicToggle.showIndex(1);
        }

        //Add music switches for layers.
        settingsMenu.add(musicToggle).minWidth(64).minHeight(64).expand().center();
        menuLayer.row();

        // The remove-ad toggle appears only when both callbacks 4 and 5 exist. It shares
        // pendingFlags with the polling in render.
        if(callbacks[4] != null){
            if(callbacks[5] != null){
                ToggleButton removeAdButton = new ToggleButton(strings.loading,
                        strings.removeAd,
                        app.smallFont,
                        pendingFlags){
                    @Override
                    protected void onToggle(){
                        adToggle.handle();
                    }
                };

                menuLayer.add(removeAdButton)
                        .minSize(64.0f)
                        .expand()
                        .center();
                menuLayer.row();
            }
        }

        //Create an option to exit the menu.
        IndexedTextButton backButton =
                new IndexedTextButton(strings.back, app.smallFont);

        backButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                onBack.handle();
            }
        });

        menuLayer.add(backButton)
                .minSize(64.0f)
                .expandX()
                .left()
                .bottom()
                .pad(5);
    }

    /**
     * Singleton reminder dialog.
     *
     * @param exit The entered action will be executed when the
     *             layer is clicked.
     */
    private void showMessage(ActionHandler exit){
        MessageBox messageBox =
                new MessageBox(app.smallFont);

        messageBox.setWrap(true);
        messageBox.setText(strings.restart);
        menuLayer.add(messageBox)
                .width(viewWidth * .8f)
                .center();
        // The whole layer becomes touchable so a click anywhere on it runs exit; the next
        // refreshMenu sets it back to children only.
        menuLayer.setTouchable(Touchable.enabled);

        //If the player clicks anywhere, it will exit.
        menuLayer.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event,
                                float x,
                                float y){
                exit.handle();
            }
        });
    }

    @Override
    public void show(){
    }

    @Override
    public void pause(){
    }

    @Override
    public void resume(){
    }

    @Override
    public void hide(){
    }
}
