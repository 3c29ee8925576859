/*
 * Holds what the game keeps between runs in one Serializable object: the sound and music switches,
 * the screen and play state, the level being played, the highest level unlocked, and who plays
 * each side.
 */
package com.zenvarix.chess;

import java.io.Serializable;

/**
 * The saved data of the game: settings, progress and the screen and play modes.
 */
public class GameData implements Serializable {
    private boolean sound = true;
    private boolean music = true;
    // 1 title, 2 board, 3 level select.
    private int screenMode;
    /**
     * The tests read 0 as waiting for the player's move, 2 as the promotion choice, 11, 12 and 13
     * as win, loss and draw, and 2000 as the dice roll.
     */
    private int playMode;
    // The level being played.
    private int current;
    // The highest level reached, from 0.
    private int level;
    // Per side: 0 a player, 1 the computer.
    private int[] porC;

    public boolean isSound() {return sound;}
    public void setSound(boolean sound) {this.sound = sound;}
    public boolean isMusic() {return music;}
    public void setMusic(boolean music) {this.music = music;}
    public int getScreenMode() {return screenMode;}
    public void setScreenMode(int screenMode) {this.screenMode = screenMode;}
    public int getPlayMode() {return playMode;}
    public void setPlayMode(int playMode) {this.playMode = playMode;}
    public int getCurrent() {return current;}
    public void setCurrent(int current) {this.current = current;}
    public int getLevel() {return level;}
    /**
     * Only ever grows by one; nothing here caps it.
     */
    public void addLevel() {level++;}
    /**
     * Takes who plays each side from the level.
     */
    public void initLevel(int[] players) {porC = players.clone();}
    /**
     * porC starts null, so this throws NullPointerException until initLevel has run.
     */
    public int getPorC(int side) {return porC[side];}
}
