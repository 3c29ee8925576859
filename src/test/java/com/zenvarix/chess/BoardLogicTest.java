/*
 * Checks BoardLogic's rules on a 4 by 4 board: computeMoves marks the targets of one piece among a
 * list of pieces and isMarked reads those marks back. It also checks check detection on a grid
 * indexed [row][col], stalemate over a list of actors, and promotion on the far row.
 */
package com.zenvarix.chess;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BoardLogicTest {
    private final PieceCatalog catalog = new PieceCatalog();
    private final BoardLogic rules = new BoardLogic();

    // Types: 0 king, 1 queen, 2 rook, 3 bishop, 4 knight, 5 pawn.
    private Piece piece(int type, int side, int col, int row) {
        return new Piece(catalog.getType(type), side, col, row);
    }

    /**
     * marks is a space-separated list of "col,row"; each of the sixteen squares must be marked
     * exactly when it is listed, so an extra mark fails as surely as a missing one.
     */
    private void assertMarks(String marks) {
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 4; col++) {
                String square = col + "," + row;
                assertTrue(square, rules.isMarked(col, row) == Arrays.asList(marks.split(" ")).contains(square));
            }
        }
    }

    @Test
    public void pawnStepsTwoFirstThenOneAndCapturesDiagonally() {
        // A white pawn at 1,0, a black king diagonally ahead at 2,1 and its own king at 0,1: the
        // pawn gets one and two steps forward plus the capture, and never its own king's square.
        Piece pawn = piece(5, 0, 1, 0);
        ArrayList<Piece> model = new ArrayList<>(Arrays.asList(pawn, piece(0, 1, 2, 1), piece(0, 0, 0, 1)));
        rules.computeMoves(model, pawn);
        assertMarks("1,1 1,2 2,1");

        pawn.setRow(1);
        // After recordMove the two-square step is gone; from 1,1 only 1,2 is left, since the black
        // king at 2,1 is beside it, not diagonally ahead.
        pawn.recordMove();
        rules.computeMoves(model, pawn);
        assertMarks("1,2");

        // Side 1 moves down the board.
        Piece blackPawn = piece(5, 1, 3, 3);
        rules.computeMoves(new ArrayList<>(Arrays.asList(blackPawn)), blackPawn);
        assertMarks("3,2 3,1");
    }

    @Test
    public void slidesStopAtPiecesAndKnightsJump() {
        Piece rook = piece(2, 0, 0, 0);
        Piece knight = piece(4, 0, 1, 0);
        // The rook at 0,0 is blocked by its own knight at 1,0 and pawn at 0,1's neighbour 0,2,
        // leaving 0,1; the knight skips 0,2 because its own pawn stands there; the black bishop
        // from 3,3 stops on the white pawn at 1,1, which it may take.
        ArrayList<Piece> model = new ArrayList<>(Arrays.asList(rook, knight, piece(5, 0, 0, 2), piece(5, 0, 1, 1), piece(5, 1, 3, 2)));
        rules.computeMoves(model, rook);
        assertMarks("0,1");

        rules.computeMoves(model, knight);
        assertMarks("2,2 3,1");

        Piece bishop = piece(3, 1, 3, 3);
        rules.computeMoves(model, bishop);
        assertMarks("2,2 1,1");
    }

    @Test
    public void checkIsFoundOnTheGrid() {
        // Indexed [row][col]: board[0][3] is col 3, row 0, a black rook on the white king's row.
        Piece[][] board = new Piece[4][4];
        board[0][0] = piece(0, 0, 0, 0);
        board[0][3] = piece(2, 1, 3, 0);
        assertTrue(rules.isInCheckGrid(board, 0));
        assertFalse(rules.isInCheckGrid(board, 1));

        // A white bishop at 1,0 stands between rook and king and blocks the check.
        board[0][1] = piece(3, 0, 1, 0);
        assertFalse(rules.isInCheckGrid(board, 0));
    }

    @Test
    public void aPieceThatCannotMoveMakesAStalemate() {
        ArrayList<PieceActor> actors = new ArrayList<>();
        actors.add(new PieceActor(piece(5, 0, 0, 0), null));
        actors.add(new PieceActor(piece(0, 1, 3, 3), null));
        // The pawn at 0,0 can still step forward.
        assertFalse(rules.isStalemate(actors));

        // The king stands in front of the pawn.
        actors.get(1).getModel().setCol(0);
        actors.get(1).getModel().setRow(1);
        assertTrue(rules.isStalemate(actors));
    }

    @Test
    public void aPawnOnTheFarRowIsToBePromoted() {
        // Row 3 for side 0 and row 0 for side 1; a pawn on its own back row or a queen on the far
        // row does not promote.
        assertTrue(rules.canPromote(piece(5, 0, 2, 3)));
        assertTrue(rules.canPromote(piece(5, 1, 2, 0)));
        assertFalse(rules.canPromote(piece(5, 0, 2, 2)));
        assertFalse(rules.canPromote(piece(5, 0, 2, 0)));
        assertFalse(rules.canPromote(piece(1, 0, 2, 3)));
    }
}
