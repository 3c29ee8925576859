package com.zenvarix.chess;

import java.util.ArrayList;

public class Piece {
    private PieceType type;
    private int x;
    private int y;
    private int team;
    private int moveCount;
    public Piece(PieceType type, int x, int y, int team){
        this.type = type;
        this.x = x;
        this.y = y;
        this.team = team;
        this.moveCount = 0;
    }
    public void setType(PieceType type){this.type = type;}
    public int getTeam(){return team;}
    public int getX(){return x;}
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
    public int getValue(){return type.getValue();}
    public void recordMove(){moveCount++;}
    /**
     * This compares type by value rather than by id, since ids repeat across types while catalog
     * values are unique.
     */
    public boolean isSameAs(Piece piece){
        return (x == piece.getX()) && (type.getValue() == piece.getValue()) && (y == piece.getY()) && (team == piece.getTeam());
    }
    public void setTeam(int i) {team = i;}

    public void setX(int i) {x = i;}

    public int getY() {
        return y;
    }

    public void setY(int i) {y = i;}

    /**
     * Position, team and moveCount keep their defaults of zero.
     */
    public Piece(PieceType pt) {
        type = pt;
    }
}
