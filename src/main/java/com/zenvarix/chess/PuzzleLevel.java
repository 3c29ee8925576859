/*
 * Builds an ordered list of 21 puzzle positions in the constructor, each a GameState configured by
 * its setters, plus a separate final position. getPosition serves them by index and falls back to
 * the final position for any index past the list. Callers can therefore step from 0 to getLength()
 * - 1 and reach the final position last.
 */
package com.zenvarix.chess;

import java.util.ArrayList;

public class PuzzleLevel {
    private ArrayList<GameState> positions;
    private GameState finalPosition;
    public PuzzleLevel() {
        positions = new ArrayList<GameState>();
        GameState p0 = new GameState();
        // Entries 0 and 1 set fixed four-piece lineups and no other flags.
        p0.addPiece(5);
        p0.addPiece(0);
        p0.addPiece(5);
        p0.addPiece(3);
        positions.add(p0);
        GameState p1 = new GameState();
        p1.addPiece(3);
        p1.addPiece(5);
        p1.addPiece(0);
        p1.addPiece(2);
        positions.add(p1);
        GameState p2 = new GameState();
        p2.addPiece(4);
        p2.addPiece(0);
        p2.addPiece(2);
        p2.addPiece(3);
        // From here each entry adds a flag: 2 keeps a lineup and shuffles, 3 is shuffled with no
        // lineup, 4 adds dice first, and 5 adds timed. Entry 6 swaps dice first for black first
        // while staying timed.
        p2.setShuffled(true);
        positions.add(p2);
        GameState p3 = new GameState();
        p3.setShuffled(true);
        positions.add(p3);
        GameState p4 = new GameState();
        p4.setShuffled(true);
        p4.setDiceFirst();
        positions.add(p4);
        GameState p5 = new GameState();
        p5.setShuffled(true);
        p5.setDiceFirst();
        p5.setTimed(true);
        positions.add(p5);
        GameState p6 = new GameState();
        p6.setShuffled(true);
        p6.setBlackFirst();
        p6.setTimed(true);
        positions.add(p6);
        // Entries 7 to 13 mirror the flags of 0 to 6 with transposed and the column layout added,
        // but the lineups of 7 and 8 differ from those of 0 and 1.
        GameState p7 = new GameState();
        // The same four values as p0, in a different order.
        p7.addPiece(5);
        p7.addPiece(5);
        p7.addPiece(3);
        p7.addPiece(0);
        p7.setTransposed(true);
        p7.setColumnLayout();
        positions.add(p7);
        GameState p8 = new GameState();
        // The same lineup and order as p1.
        p8.addPiece(3);
        p8.addPiece(5);
        p8.addPiece(0);
        p8.addPiece(2);
        p8.setTransposed(true);
        p8.setColumnLayout();
        positions.add(p8);
        GameState p9 = new GameState();
        // The same lineup and order as p2.
        p9.addPiece(4);
        p9.addPiece(0);
        p9.addPiece(2);
        p9.addPiece(3);
        p9.setShuffled(true);
        p9.setTransposed(true);
        p9.setColumnLayout();
        positions.add(p9);
        GameState p10 = new GameState();
        p10.setShuffled(true);
        p10.setTransposed(true);
        p10.setColumnLayout();
        positions.add(p10);
        GameState p11 = new GameState();
        p11.setShuffled(true);
        p11.setDiceFirst();
        p11.setTransposed(true);
        p11.setColumnLayout();
        positions.add(p11);
        GameState p12 = new GameState();
        p12.setShuffled(true);
        p12.setDiceFirst();
        p12.setTimed(true);
        p12.setTransposed(true);
        p12.setColumnLayout();
        positions.add(p12);
        GameState p13 = new GameState();
        p13.setShuffled(true);
        p13.setBlackFirst();
        p13.setTimed(true);
        p13.setTransposed(true);
        p13.setColumnLayout();
        positions.add(p13);
        // Entries 14 to 20 follow the same pattern with the crossed layout, and again the lineups
        // of 14 and 15 differ from those of 0 and 1.
        GameState p14 = new GameState();
        // Unlike entries 7 to 13, the crossed entries never call setTransposed; p14 reorders p0's
        // values.
        p14.addPiece(5);
        p14.addPiece(3);
        p14.addPiece(0);
        p14.addPiece(5);
        p14.setCrossedLayout();
        positions.add(p14);
        GameState p15 = new GameState();
        // Differs from p1 only by swapping the first two values.
        p15.addPiece(5);
        p15.addPiece(3);
        p15.addPiece(0);
        p15.addPiece(2);
        p15.setCrossedLayout();
        positions.add(p15);
        GameState p16 = new GameState();
        p16.addPiece(4);
        p16.addPiece(0);
        p16.addPiece(2);
        p16.addPiece(3);
        p16.setShuffled(true);
        p16.setCrossedLayout();
        positions.add(p16);
        GameState p17 = new GameState();
        p17.setShuffled(true);
        p17.setCrossedLayout();
        positions.add(p17);
        GameState p18 = new GameState();
        p18.setShuffled(true);
        p18.setDiceFirst();
        p18.setCrossedLayout();
        positions.add(p18);
        GameState p19 = new GameState();
        p19.setShuffled(true);
        p19.setDiceFirst();
        p19.setTimed(true);
        p19.setCrossedLayout();
        positions.add(p19);
        GameState p20 = new GameState();
        p20.setShuffled(true);
        p20.setBlackFirst();
        p20.setTimed(true);
        p20.setCrossedLayout();
        positions.add(p20);
        // The final position is shuffled, with dice first and no lineup. It is the only entry
        // given a players array, with both values 0, and it sets no layout, transposed or timed
        // flag.
        finalPosition = new GameState();
        finalPosition.setShuffled(true);
        finalPosition.setDiceFirst();
        finalPosition.setPlayers(new int[]{0,0});
    }
    // The index one past the last stored position yields the final position
    public GameState getPosition(int index){
        // Any index from the stored count on returns the final position, so getLength(), the
        // stored count plus one, does too.
        if(index >= positions.size()) return finalPosition;
        // A negative index reaches ArrayList.get and throws IndexOutOfBoundsException.
        return positions.get(index);
    }
    /**
     * Returns the live list, so adding to it raises getLength and moves the index at which the
     * final position appears.
     */
    public ArrayList<GameState> getPositions(){return positions;}
    /**
     * With 21 stored positions this returns 22, and index 21 maps to the final position.
     */
    public int getLength(){return positions.size() + 1;}
}
