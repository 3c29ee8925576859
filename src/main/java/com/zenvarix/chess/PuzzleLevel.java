package com.zenvarix.chess;

import java.util.ArrayList;

public class PuzzleLevel {
    private ArrayList<GameState> positions;
    private GameState finalPosition;
    public PuzzleLevel() {
        positions = new ArrayList<GameState>();
        // List order is the index that getPosition uses, so inserting or reordering entries shifts
        // every later index.
        GameState p0 = new GameState();
        p0.addHistory(5);
        p0.addHistory(0);
        p0.addHistory(5);
        p0.addHistory(3);
        positions.add(p0);
        GameState p1 = new GameState();
        p1.addHistory(3);
        p1.addHistory(5);
        p1.addHistory(0);
        p1.addHistory(2);
        positions.add(p1);
        GameState p2 = new GameState();
        p2.addHistory(4);
        p2.addHistory(0);
        p2.addHistory(2);
        p2.addHistory(3);
        p2.setPaused(true);
        positions.add(p2);
        GameState p3 = new GameState();
        p3.setPaused(true);
        positions.add(p3);
        GameState p4 = new GameState();
        p4.setPaused(true);
        p4.setSecond();
        positions.add(p4);
        GameState p5 = new GameState();
        p5.setPaused(true);
        p5.setSecond();
        p5.setHinted(true);
        positions.add(p5);
        GameState p6 = new GameState();
        p6.setPaused(true);
        p6.setFirst();
        p6.setHinted(true);
        positions.add(p6);
        // Entries 7 to 13 mirror the flags of 0 to 6 with locked and playing added, but the
        // histories of 7 and 8 differ from those of 0 and 1.
        GameState p7 = new GameState();
        p7.addHistory(5);
        p7.addHistory(5);
        p7.addHistory(3);
        p7.addHistory(0);
        p7.setLocked(true);
        p7.setPlaying();
        positions.add(p7);
        GameState p8 = new GameState();
        p8.addHistory(3);
        p8.addHistory(5);
        p8.addHistory(0);
        p8.addHistory(2);
        p8.setLocked(true);
        p8.setPlaying();
        positions.add(p8);
        GameState p9 = new GameState();
        p9.addHistory(4);
        p9.addHistory(0);
        p9.addHistory(2);
        p9.addHistory(3);
        p9.setPaused(true);
        p9.setLocked(true);
        p9.setPlaying();
        positions.add(p9);
        GameState p10 = new GameState();
        p10.setPaused(true);
        p10.setLocked(true);
        p10.setPlaying();
        positions.add(p10);
        GameState p11 = new GameState();
        p11.setPaused(true);
        p11.setSecond();
        p11.setLocked(true);
        p11.setPlaying();
        positions.add(p11);
        GameState p12 = new GameState();
        p12.setPaused(true);
        p12.setSecond();
        p12.setHinted(true);
        p12.setLocked(true);
        p12.setPlaying();
        positions.add(p12);
        GameState p13 = new GameState();
        p13.setPaused(true);
        p13.setFirst();
        p13.setHinted(true);
        p13.setLocked(true);
        p13.setPlaying();
        positions.add(p13);
        // Entries 14 to 20 follow the same pattern with setFinished, and again the histories of 14
        // and 15 differ from those of 0 and 1.
        GameState p14 = new GameState();
        p14.addHistory(5);
        p14.addHistory(3);
        p14.addHistory(0);
        p14.addHistory(5);
        p14.setFinished();
        positions.add(p14);
        GameState p15 = new GameState();
        p15.addHistory(5);
        p15.addHistory(3);
        p15.addHistory(0);
        p15.addHistory(2);
        p15.setFinished();
        positions.add(p15);
        GameState p16 = new GameState();
        p16.addHistory(4);
        p16.addHistory(0);
        p16.addHistory(2);
        p16.addHistory(3);
        p16.setPaused(true);
        p16.setFinished();
        positions.add(p16);
        GameState p17 = new GameState();
        p17.setPaused(true);
        p17.setFinished();
        positions.add(p17);
        GameState p18 = new GameState();
        p18.setPaused(true);
        p18.setSecond();
        p18.setFinished();
        positions.add(p18);
        GameState p19 = new GameState();
        p19.setPaused(true);
        p19.setSecond();
        p19.setHinted(true);
        p19.setFinished();
        positions.add(p19);
        GameState p20 = new GameState();
        p20.setPaused(true);
        p20.setFirst();
        p20.setHinted(true);
        p20.setFinished();
        positions.add(p20);
        // The final position is kept outside the list, so getPositions and size-based loops never
        // include it.
        finalPosition = new GameState();
        finalPosition.setPaused(true);
        finalPosition.setSecond();
        finalPosition.setDice(new int[]{0,0});
    }
    // The index one past the last stored position yields the final position
    public GameState getPosition(int index){
        // Any index from the stored count on returns the final position, so getLength(), the
        // stored count plus one, does too.
        if(index >= positions.size()) return finalPosition;
        return positions.get(index);
    }
    /**
     * This returns the live list, so changes made by callers alter this level.
     */
    public ArrayList<GameState> getPositions(){return positions;}
    /**
     * This counts the stored positions plus the final one, which is 21 + 1 = 22 here.
     */
    public int getLength(){return positions.size() + 1;}
}
