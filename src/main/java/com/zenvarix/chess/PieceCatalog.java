/*
 * Builds a fixed table of six piece types, each with a points value and movement rules given as
 * column and row offsets through PieceType's add methods; getType hands them out by array
 * position.
 */
package com.zenvarix.chess;

public class PieceCatalog {
    private PieceType[] types;
    public PieceCatalog(){
        // Each type's index equals its array index, from 0 to 5. Points are not unique, since
        // indices 3 and 4 both have 3 points.
        types = new PieceType[6];
        types[0] = new PieceType();
        types[0].setIndex(0);
        types[0].setImage("piece_king.png");
        types[0].setPoints(10000);
        // Single moves to the eight neighbouring squares, each one square away.
        types[0].addSingleMove(-1,-1);
        types[0].addSingleMove(0,-1);
        types[0].addSingleMove(1,-1);
        types[0].addSingleMove(-1,0);
        types[0].addSingleMove(1,0);
        types[0].addSingleMove(-1,1);
        types[0].addSingleMove(0,1);
        types[0].addSingleMove(1,1);
        types[1] = new PieceType();
        types[1].setIndex(1);
        types[1].setImage("piece_queen.png");
        types[1].setPoints(9);
        // Sliding moves get range -1, so Move.isInRange accepts any distance along the direction.
        types[1].addSlidingMove(-1,-1);
        types[1].addSlidingMove(0,-1);
        types[1].addSlidingMove(1,-1);
        types[1].addSlidingMove(-1,0);
        types[1].addSlidingMove(1,0);
        types[1].addSlidingMove(-1,1);
        types[1].addSlidingMove(0,1);
        types[1].addSlidingMove(1,1);
        types[2] = new PieceType();
        types[2].setIndex(2);
        types[2].setImage("piece_rook.png");
        types[2].setPoints(5);
        types[2].addSlidingMove(0,-1);
        types[2].addSlidingMove(-1,0);
        types[2].addSlidingMove(1,0);
        types[2].addSlidingMove(0,1);
        types[3] = new PieceType();
        types[3].setIndex(3);
        types[3].setImage("piece_bishop.png");
        types[3].setPoints(3);
        types[3].addSlidingMove(-1,-1);
        types[3].addSlidingMove(1,-1);
        types[3].addSlidingMove(-1,1);
        types[3].addSlidingMove(1,1);
        types[4] = new PieceType();
        types[4].setIndex(4);
        types[4].setImage("piece_knight.png");
        types[4].setPoints(3);
        // Eight single jumps of one and two squares in an L shape.
        types[4].addSingleMove(-1,-2);
        types[4].addSingleMove(1,-2);
        types[4].addSingleMove(2,-1);
        types[4].addSingleMove(2,1);
        types[4].addSingleMove(-2,-1);
        types[4].addSingleMove(-2,1);
        types[4].addSingleMove(-1,2);
        types[4].addSingleMove(1,2);
        types[5] = new PieceType();
        types[5].setIndex(5);
        types[5].setImage("piece_pawn.png");
        types[5].setPoints(1);
        // With single false this rule sets only a start offset and no step. The two-square ranged
        // move goes to the initial list only, while both diagonals go to both lists, so
        // Piece.getMoves returns the ranged move plus the diagonals before the first move, and the
        // forward rule plus the diagonals afterwards.
        types[5].addMove(0,1, false);
        types[5].addInitialRangedMove(0,1, false, 2);
        types[5].addInitialMove(-1,1);
        types[5].addInitialMove(1,1);
    }
    /**
     * There is no bounds check, so an index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
     */
    public PieceType getType(int i) {
        return types[i];
    }
}
