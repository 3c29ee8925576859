/*
 * Gives the game tests one libGDX environment per JVM: the static block installs a headless
 * application, a GL mock and mock graphics and input, and every helper then drives ChessGame frame
 * by frame. Input goes straight to whatever processor the current screen last set, after
 * converting stage coordinates to screen coordinates, and helpers such as await and pieceAt read
 * the game's state back. start must run first, and most helpers take the current screen to be a
 * ChessGameScreen.
 */
package com.zenvarix.chess;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.nio.IntBuffer;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

/**
 * Starts ChessGame as the desktop start does, on libGDX's headless backend with a mocked GL in a
 * 480 x 800 window, and sends input through the processor that each screen sets.
 */
class Headless {
    /**
     * Whatever the game last passed to Gdx.input.setInputProcessor; every simulated touch goes
     * here.
     */
    static InputProcessor processor;
    /**
     * Answered for every mouse button by isButtonPressed; tests set it around a frame to simulate
     * a click.
     */
    static boolean buttonPressed;

    static {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // No loop of its own: the tests render each frame.
        config.updatesPerSecond = -1;
        // Sets up the Gdx statics such as Gdx.files, which start uses; its listener is empty and
        // the game is created apart from it.
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        // Shaders compile and link; every other call answers nothing and is not recorded.
        GL20 gl = mock(GL20.class, withSettings().stubOnly());
        // Non-zero handles, since libGDX takes 0 from these calls as failure.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // Writes 1 into the status buffer so compile and link read as succeeded.
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        // Both fields point at the same mock so every GL call reaches it.
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.graphics = new MockGraphics() {
            public int getWidth() {return 480;}
            public int getHeight() {return 800;}
            // A fixed 0.1 s per frame, the step that render in this class counts in.
            public float getDeltaTime() {return 0.1f;}
            public GL20 getGL20() {return gl;}
        };
        Gdx.input = new MockInput() {
            // Only records the processor, so tests feed events to it directly.
            public void setInputProcessor(InputProcessor inputProcessor) {processor = inputProcessor;}
            public InputProcessor getInputProcessor() {return processor;}
            public boolean isButtonPressed(int button) {return buttonPressed;}
        };
    }

    /**
     * A new game with no save file, on its first frame.
     */
    static ChessGame start(Callback[] callbacks, boolean[] flags) {
        // Deletes the local save so no earlier test's progress is loaded.
        Gdx.files.local("chess01.sav").delete();
        ChessGame game = new ChessGame("en", "US", callbacks, flags);
        // create builds the game and its first screen; one render shows it.
        game.create();
        game.render();
        return game;
    }

    static void render(ChessGame game, float seconds) {
        // One frame per 0.1 s step, the mocked delta; render(game, 0.1f) is exactly one frame.
        for (float time = 0; time < seconds; time += 0.1f) {
            game.render();
        }
    }

    static Stage[] stages() {
        // A screen with several stages sets an InputMultiplexer; otherwise the processor is taken
        // to be a single Stage.
        if (processor instanceof InputMultiplexer) {
            InputMultiplexer multiplexer = (InputMultiplexer) processor;
            return multiplexer.getProcessors().toArray(Stage.class);
        }
        return new Stage[]{(Stage) processor};
    }

    /**
     * The visible button that shows the text, or label that starts with it, or null.
     */
    static Actor find(String text) {
        for (Stage stage : stages()) {
            Actor actor = find(stage.getRoot(), text);
            if (actor != null) return actor;
        }
        return null;
    }

    private static Actor find(Actor actor, String text) {
        // A hidden actor is skipped together with all its children.
        if (!actor.isVisible()) return null;
        // Buttons must match whole text, labels only a prefix, so a message can be found by its
        // first words.
        if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text)) return actor;
        if (actor instanceof Label && ((Label) actor).getText().toString().startsWith(text)) return actor;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Actor found = find(child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Taps the middle of what shows the text, after a frame that lays it out.
     */
    static void tap(ChessGame game, String text) {
        // Rendering first lays out newly shown actors so their sizes are set.
        game.render();
        Actor actor = find(text);
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        drag(actor.getStage(), centre, centre);
    }

    /**
     * Touches down at from, moves in steps to to and lifts there, in stage coordinates.
     */
    static void drag(Stage stage, Vector2 from, Vector2 to) {
        // Stage coordinates have y up, screen coordinates y down from the top, which is what the
        // processor expects.
        Vector2 start = stage.stageToScreenCoordinates(from.cpy());
        Vector2 end = stage.stageToScreenCoordinates(to.cpy());
        processor.touchDown((int) start.x, (int) start.y, 0, 0);
        // Four moves along the straight line, so drag listeners see movement rather than a jump.
        for (int step = 1; step <= 4; step++) {
            Vector2 point = start.cpy().lerp(end, step / 4f);
            processor.touchDragged((int) point.x, (int) point.y, 0);
        }
        processor.touchUp((int) end.x, (int) end.y, 0, 0);
    }

    /**
     * The middle of a square of the board, in stage coordinates.
     */
    static Vector2 square(ChessGame game, int col, int row) {
        ChessGameScreen screen = (ChessGameScreen) game.getScreen();
        // Each square is 96 units inside the board, so +48 is its middle: col 1, row 2 gives 144,
        // 240 before conversion to the stage.
        return screen.board.localToStageCoordinates(new Vector2(col * 96 + 48, row * 96 + 48));
    }

    /**
     * Drags a piece from one square to another; from and to the same square, a tap.
     */
    static void drag(ChessGame game, int fromCol, int fromRow, int toCol, int toRow) {
        game.render();
        // The board's stage only converts the coordinates; the events still go to processor.
        Stage stage = ((ChessGameScreen) game.getScreen()).board.getStage();
        drag(stage, square(game, fromCol, fromRow), square(game, toCol, toRow));
    }

    /**
     * Renders until the player may move again or the game has ended; answers the play mode.
     */
    static int await(ChessGame game) {
        // Caps the wait at 100 frames, ten simulated seconds, then answers whatever mode is set.
        for (int frame = 0; frame < 100; frame++) {
            game.render();
            int mode = game.gameData.getPlayMode();
            // Stops on 0, the player's turn, 2, the promotion choice, or 11 to 13, the end states.
            if (mode == 0 || mode == 2 || (mode >= 11 && mode <= 13)) break;
        }
        return game.gameData.getPlayMode();
    }

    static int move(ChessGame game, int fromCol, int fromRow, int toCol, int toRow) {
        drag(game, fromCol, fromRow, toCol, toRow);
        return await(game);
    }

    /**
     * The piece on a square, or null.
     */
    static PieceActor pieceAt(ChessGame game, int col, int row) {
        // Every child of pieceLayer is cast to PieceActor, so the layer must hold only pieces.
        for (Actor actor : ((ChessGameScreen) game.getScreen()).board.pieceLayer.getChildren()) {
            PieceActor piece = (PieceActor) actor;
            if (piece.getCol() == col && piece.getRow() == row) return piece;
        }
        return null;
    }
}
