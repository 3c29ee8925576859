package com.zenvarix.chess;

import java.util.ArrayList;

/**
 * layout is 0 for rows, 1 for columns and 2 for crossed. first is 0 for white, 1 for black and 2
 * for the dice. No setter returns either one to 0.
 */
public class GameState {

	private ArrayList<Integer> lineup = new ArrayList<Integer>();
	
	private int first;
	private int layout;
	
	private boolean shuffled = false;
	private boolean timed = false;
	private boolean transposed = false;
	
	private int minDelay, maxDelay;
	
	private int[] players = new int[2];
	
	/**
	 * A new state starts with players {0,1}, a delay of 1 to 5, in rows with white first.
	 */
	public GameState() {
		players[0] = 0;
		players[1] = 1;
		this.setMinDelay(1);		
		this.setMaxDelay(5);
	}
	
	public void addPiece(Integer type) {
		lineup.add(type);
	}
	
	public void setTimed(boolean timed) {
		this.timed = timed;
	}
	
	/**
	 * Returns the live list, so changes made by the caller change this state.
	 */
	public ArrayList<Integer> getLineup() {
		return lineup;
	}
	
	public int[] getPlayers() {
		return players;
	}
	
	public boolean isRowLayout() {
		return layout == 0;
	}
	
	public boolean isColumnLayout() {
		return layout == 1;
	}
	
	public boolean isCrossedLayout() {
		return layout == 2;
	}
	
	public boolean isWhiteFirst() {
		return first == 0;
	}
	
	public boolean isDiceFirst() {
		return first == 2;
	}
	
	public boolean isBlackFirst() {
		return first == 1;
	}
	
	public boolean isShuffled() {
		return shuffled;
	}
	
	public boolean isTimed() {
		return timed;
	}
	
	public boolean isTransposed() {
		return transposed;
	}
	
	public void setColumnLayout() {
		this.layout = 1;
	}
	
	public void setCrossedLayout() {
		this.layout = 2;
	}
	
	public void setDiceFirst() {
		first = 2;
	}
	
	public void setBlackFirst() {
		first = 1;
	}
	
	public void setShuffled(boolean shuffled) {
		this.shuffled = shuffled;
	}

	public int getMinDelay() {
		return minDelay;
	}

	public void setTransposed(boolean transposed) {
		this.transposed = transposed;		
	}

	/**
	 * Keeps the array itself, and getPlayers returns that same array.
	 */
	public void setPlayers(int[] players) {
		this.players = players;		
	}

	public void setMinDelay(int minDelay) {
		this.minDelay = minDelay;
	}

	public int getMaxDelay() {
		return maxDelay;
	}

	public void setMaxDelay(int maxDelay) {
		this.maxDelay = maxDelay;
	}

}
