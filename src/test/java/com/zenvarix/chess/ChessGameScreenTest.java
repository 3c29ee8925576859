/*
 * Plays levels through ChessGameScreen on the headless backend, driving input only by drags and
 * taps and reading gameData's play mode to know what the screen waits for. It covers refused
 * drops, showing an opponent's moves, computer replies, promotion, the end messages and their
 * return to the level select, a level clock, and the two-player dice roll. Each test starts from
 * an empty save because Headless.start deletes it.
 */
package com.zenvarix.chess;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ChessGameScreenTest {

    // Level 1: white P K P B on row 0, black b p k p on row 3, the player moves white.
    private ChessGame levelOne() {
        ChessGame game = Headless.start(new Callback[6], new boolean[2]);
        Headless.tap(game, "Start");
        Headless.tap(game, "Level 1");
        Headless.render(game, 0.1f);
        assertTrue(game.getScreen() instanceof ChessGameScreen);
        return game;
    }

    private void assertPiece(ChessGame game, int col, int row, int type, int side) {
        PieceActor piece = Headless.pieceAt(game, col, row);
        assertEquals(type, piece.getType());
        assertEquals(side, piece.getSide());
        // Drawn on its square.
        assertEquals(col * 96, piece.getX(), 0);
        assertEquals(row * 96, piece.getY(), 0);
    }

    @Test
    public void aLevelIsPlayedByDragAndTapAgainstTheComputer() {
        ChessGame game = levelOne();
        assertPiece(game, 1, 3, 5, 1);

        // An unmarked square, and a square that the black bishop holds: both snap back.
        Headless.drag(game, 0, 0, 1, 1);
        assertPiece(game, 0, 0, 5, 0);
        Headless.drag(game, 1, 0, 2, 1);
        assertPiece(game, 1, 0, 0, 0);
        // Mode 0: both drops were refused and the player still has the move.
        assertEquals(0, game.gameData.getPlayMode());

        // Tapping an opponent's piece shows its moves; a tap on the board hides them.
        Headless.drag(game, 1, 3, 1, 3);
        assertEquals(1, game.gameData.getPlayMode());
        assertTrue(((ChessGameScreen) game.getScreen()).board.highlightLayer.hasChildren());
        Headless.drag(game, 2, 2, 2, 2);
        assertEquals(0, game.gameData.getPlayMode());

        // Tap a pawn, then its target; the computer answers.
        Headless.drag(game, 2, 0, 2, 0);
        assertEquals(5, game.gameData.getPlayMode());
        Headless.drag(game, 2, 1, 2, 1);
        // await renders until mode 0 returns, which is after the computer's reply.
        assertEquals(0, Headless.await(game));
        assertPiece(game, 2, 1, 5, 0);

        assertEquals(0, Headless.move(game, 1, 0, 1, 1));
        assertEquals(0, Headless.move(game, 0, 0, 0, 2));
        // The computer has taken two pieces.
        assertEquals(6, ((ChessGameScreen) game.getScreen()).board.pieceLayer.getChildren().size);
        // The pawn on the far row offers the promotion choice.
        assertEquals(2, Headless.move(game, 0, 2, 0, 3));
        Headless.tap(game, "Knight");
        // Type 4 is the knight, now on the pawn's square.
        assertPiece(game, 0, 3, 4, 0);
    }

    /**
     * A loss or draw keeps its message for roughly ten seconds of 0.1-second frames: after 9.5 s
     * the board still shows, and 0.6 s more lands on the level select.
     */
    private void assertMessageThenLevelSelect(ChessGame game, String message) {
        assertNotNull(Headless.find(message));
        Headless.render(game, 9.5f);
        assertTrue(game.getScreen() instanceof ChessGameScreen);
        Headless.render(game, 0.6f);
        assertTrue(game.getScreen() instanceof GameScreen);
    }

    @Test
    public void aWinALossAndADrawBringTheirMessageThenTheLevelSelect() {
        ChessGame game = levelOne();
        // The bishop takes the black bishop.
        assertEquals(0, Headless.move(game, 3, 0, 0, 3));
        assertPiece(game, 0, 3, 3, 0);
        Headless.move(game, 1, 0, 1, 1);
        Headless.move(game, 0, 0, 0, 2);
        Headless.move(game, 1, 1, 1, 2);
        // Mode 11 is the win.
        assertEquals(11, Headless.move(game, 2, 0, 2, 2));
        assertNotNull(Headless.find("You win"));
        // A press of the mouse button ends the wait.
        Headless.buttonPressed = true;
        Headless.render(game, 0.2f);
        Headless.buttonPressed = false;
        assertTrue(game.getScreen() instanceof GameScreen);
        // Each screen left frees its stage's shader.
        int shaders = ShaderProgram.getNumManagedShaderPrograms();
        // The next level is unlocked and saved.
        assertEquals(1, game.gameData.getLevel());
        // SaveManager.load reads the save back, so the unlock was written out and not only held in
        // memory.
        assertEquals(1, SaveManager.load().getLevel());

        Headless.tap(game, "Level 1");
        Headless.move(game, 2, 0, 2, 2);
        Headless.move(game, 3, 0, 2, 1);
        // Mode 12 is the loss.
        assertEquals(12, Headless.move(game, 1, 0, 2, 0));
        assertMessageThenLevelSelect(game, "You lose");

        Headless.tap(game, "Level 1");
        Headless.move(game, 0, 0, 0, 2);
        Headless.move(game, 3, 0, 2, 1);
        // White can't move and is not in check.
        assertEquals(13, Headless.move(game, 1, 0, 0, 0));
        assertMessageThenLevelSelect(game, "Draw");
        // Neither the loss nor the draw unlocks a level.
        assertEquals(1, game.gameData.getLevel());

        Headless.tap(game, "Level 1");
        // Exit leaves the board for the level select without any end message.
        Headless.tap(game, "Exit");
        assertTrue(game.getScreen() instanceof GameScreen);
        // Three boards were opened and left, yet the count of managed shaders is unchanged.
        assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms());
    }

    @Test
    public void theClockOfAHintedLevelRunningOutLoses() {
        ChessGame game = Headless.start(new Callback[6], new boolean[2]);
        // Six unlocks raise the highest level from 0 to 6, which makes Level 7 tappable.
        for (int level = 0; level < 6; level++) {
            game.gameData.addLevel();
        }
        Headless.tap(game, "Start");
        // Level 7: the computer starts, each side has 60 s.
        Headless.tap(game, "Level 7");
        // The computer's opening move, after which the player's clock runs.
        assertEquals(0, Headless.await(game));
        // 59 s of the player's 60 leave mode 0; 1.5 s more runs the clock out and mode 12 is the
        // loss.
        Headless.render(game, 59);
        assertEquals(0, game.gameData.getPlayMode());
        Headless.render(game, 1.5f);
        assertEquals(12, game.gameData.getPlayMode());
        assertNotNull(Headless.find("You lose"));
    }

    // Drags a piece of the side to each square until one move is taken.
    private void moveByHand(ChessGame game, int side) {
        // Squares are numbered 0 to 15 as row * 4 + col, so from % 4 is the column and from / 4
        // the row.
        for (int from = 0; from < 16; from++) {
            PieceActor piece = Headless.pieceAt(game, from % 4, from / 4);
            if (piece == null || piece.getSide() != side) continue;
            for (int to = 0; to < 16; to++) {
                if (to == from) continue;
                Headless.drag(game, from % 4, from / 4, to % 4, to / 4);
                // A pawn reaching the far row enters mode 2; choosing the queen completes the
                // move.
                if (game.gameData.getPlayMode() == 2) Headless.tap(game, "Queen");
                // The piece gone from its square means the drop was taken; the turn must then be
                // back in mode 0.
                if (Headless.pieceAt(game, from % 4, from / 4) != piece) {
                    assertEquals(0, game.gameData.getPlayMode());
                    return;
                }
            }
        }
        throw new AssertionError("no move for side " + side);
    }

    @Test
    public void twoPlayersRollTheDiceThenBothMoveByHand() {
        // A seed whose first roll is a tie.
        MathUtils.random.setSeed(4);
        ChessGame game = Headless.start(new Callback[6], new boolean[2]);
        Headless.tap(game, "Start");
        Headless.tap(game, "Two players");
        int ties = 0;
        int[] dice;
        while (true) {
            // Mode 2000 is the dice stage, checked before each roll.
            assertEquals(2000, game.gameData.getPlayMode());
            Headless.render(game, 0.5f);
            Headless.tap(game, "Tap to roll the dice.");
            dice = new int[2];
            for (Actor actor : ((ChessGameScreen) game.getScreen()).overlay.getChildren()) {
                if (actor instanceof DiceView) {
                    // The first DiceView found fills dice[0] and the next dice[1]; dice[0] still 0
                    // means no die has been read yet.
                    dice[dice[0] == 0 ? 0 : 1] = Integer.parseInt(((DiceView) actor).label.getText().toString());
                }
            }
            if (dice[0] != dice[1]) break;
            ties++;
            Headless.tap(game, "A tie. Tap to roll again.");
        }
        assertEquals(1, ties);
        // The upper die is black's.
        int first = dice[0] > dice[1] ? 1 : 0;
        Headless.tap(game, first == 0 ? "White starts." : "Black starts.");
        assertEquals(0, game.gameData.getPlayMode());

        // Both sides move by hand with no computer reply between them.
        moveByHand(game, first);
        moveByHand(game, 1 - first);
    }
}
