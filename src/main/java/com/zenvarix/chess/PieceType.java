/*
 * Stores a piece type's points, catalog index and two move lists: moves for normal play, and
 * initialMoves, which Piece.getMoves prefers before a piece's first move whenever that list is
 * non-empty.
 */
package com.zenvarix.chess;

import java.util.ArrayList;

public class PieceType {
    private int points;
    private int index;
    private ArrayList<Move> moves;
    private ArrayList<Move> initialMoves;
    public PieceType(){
        moves = new ArrayList<Move>();
        initialMoves = new ArrayList<Move>();
    }
    public void setPoints(int i) {points = i;}

    public void setIndex(int i) {index = i;}

    public void setImage(String s) {}

    public int getPoints(){return points;}
    public int getIndex(){return index;}
    /**
     * With single true, setStart also sets the step to the same offset.
     */
    public void addMove(float x, float y, boolean single) {
        Move move = new Move();
        move.setStart(x,y,single);
        moves.add(move);
    }
    public ArrayList<Move> getMoves() {return moves;}
    public void addSingleMove(float x, float y) {addMove(x,y, true);}
    public void addSlidingMove(float x, float y) {addRangedMove(x,y,-1,true);}
    /**
     * The same Move object goes into both lists, so changing it through one list shows in the
     * other.
     */
    public void addInitialMove(float x, float y) {
        Move initialMove = new Move();
        initialMove.setStep(x,y);
        initialMoves.add(initialMove);
        moves.add(initialMove);
    }
    public ArrayList<Move> getInitialMoves() {return initialMoves;}
    public void addRangedMove(float x, float y, int range, boolean repeatable) {
        Move move = new Move();
        move.setRanged(x,y,range,repeatable);
        moves.add(move);
    }
    /**
     * Adds to the initial list only, and passes single through as the repeatable flag.
     */
    public void addInitialRangedMove(float x, float y, boolean single, int range) {
        Move piecemove = new Move();
        piecemove.setRanged(x,y,range,single);
        initialMoves.add(piecemove);
    }
}
