package com.zenvarix.chess;

import java.util.ArrayList;

public class Piece {
    private PieceType type;
    private int side;
    private int col;
    private int row;
    private int moveCount;
    public Piece(PieceType type, int side, int col, int row){
        this.type = type;
        this.side = side;
        this.col = col;
        this.row = row;
        this.moveCount = 0;
    }
    public void setType(PieceType type){this.type = type;}
    public int getRow(){return row;}
    public int getSide(){return side;}
    // Before the first move, initial moves are used when the type defines any
    public ArrayList<Move> getMoves() {
        // Once recordMove has run, initial moves are never returned again, though initial moves
        // added with addInitialMove also sit in the regular list.
        if(moveCount == 0){
            if(getType().getInitialMoves().isEmpty()) return getType().getMoves();
            return getType().getInitialMoves();
        } return getType().getMoves();
    }
    public PieceType getType() {return type;}
    public int getTypeIndex(){return type.getIndex();}
    public void recordMove(){moveCount++;}
    /**
     * This compares type by index rather than by points, since points repeat across types while
     * catalog indices are unique.
     */
    public boolean isSameAs(Piece piece){
        return (side == piece.getSide()) && (type.getIndex() == piece.getTypeIndex()) && (col == piece.getCol()) && (row == piece.getRow());
    }
    public void setRow(int i) {row = i;}

    public void setSide(int i) {side = i;}

    public int getCol() {
        return col;
    }

    public void setCol(int i) {col = i;}

    /**
     * Side, position and moveCount keep their defaults of zero.
     */
    public Piece(PieceType pt) {
        type = pt;
    }
}
