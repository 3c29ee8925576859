package com.zenvarix.chess;

import java.util.ArrayList;

/**
 * phase is 0 for setup, 1 for playing and 2 for finished. turn is 0 for neutral, 1 for first and 2
 * for second. No setter returns either one to 0.
 */
public class GameState {

	private ArrayList<Integer> history = new ArrayList<Integer>();
	
	private int turn;
	private int phase;
	
	private boolean paused = false;
	private boolean hinted = false;
	private boolean locked = false;
	
	private int limit, score;
	
	private int[] dice = new int[2];
	
	/**
	 * A new state starts with dice {0,1}, limit 1 and score 5, in setup with a neutral turn.
	 */
	public GameState() {
		dice[0] = 0;
		dice[1] = 1;
		this.setLimit(1);		
		this.setScore(5);
	}
	
	public void addHistory(Integer id) {
		history.add(id);
	}
	
	public void setHinted(boolean hinted) {
		this.hinted = hinted;
	}
	
	/**
	 * Returns the live list, so changes made by the caller change this state.
	 */
	public ArrayList<Integer> getHistory() {
		return history;
	}
	
	public int[] getDice() {
		return dice;
	}
	
	public boolean isSetup() {
		return phase == 0;
	}
	
	public boolean isPlaying() {
		return phase == 1;
	}
	
	public boolean isFinished() {
		return phase == 2;
	}
	
	public boolean isNeutral() {
		return turn == 0;
	}
	
	public boolean isSecond() {
		return turn == 2;
	}
	
	public boolean isFirst() {
		return turn == 1;
	}
	
	public boolean isPaused() {
		return paused;
	}
	
	public boolean isHinted() {
		return hinted;
	}
	
	public boolean isLocked() {
		return locked;
	}
	
	public void setPlaying() {
		this.phase = 1;
	}
	
	public void setFinished() {
		this.phase = 2;
	}
	
	public void setSecond() {
		turn = 2;
	}
	
	public void setFirst() {
		turn = 1;
	}
	
	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public int getLimit() {
		return limit;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;		
	}

	/**
	 * Keeps the array itself, and getDice returns that same array.
	 */
	public void setDice(int[] dice) {
		this.dice = dice;		
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

}
