/*
 * Shows a countdown as minutes and seconds in one label, ticking down each frame through act while
 * the timer is running and visible. The label turns yellow under 30 seconds and red under 10, and
 * onFinished fires once the time reaches zero.
 */
package com.zenvarix.chess;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.math.BigDecimal;

public class CountdownTimer extends Table {

	
	private Label label;
	
	String displayText;
	private BigDecimal fraction;
	
	private float remainingSeconds;
	
	private int value;
	private boolean running;
	
	/**
	 * Starts at 60 seconds and stopped; the label stays empty until the first act call while
	 * running.
	 */
	public CountdownTimer(BitmapFont font) {
		Label.LabelStyle style = new Label.LabelStyle(font, Color.WHITE);
		label = new Label("", style);
		
		this.add(label).expand().fill().pad(2).minWidth(100);
		this.setSeconds(60);
		this.setRunning(false);
	}

	/**
	 * Rounds to one decimal, half up, then splits the result into whole minutes and the remainder:
	 * 75.04 becomes 75.0 and shows 1:15.0, while 62.0 shows 1:2.0 because seconds are not padded.
	 */
	private void updateDisplay() {
		
		// Display minutes
		fraction = new BigDecimal(remainingSeconds).setScale(1, BigDecimal.ROUND_HALF_UP);
		displayText = (String.valueOf(fraction.intValue() / 60)) + ":"
				+ (fraction.remainder(BigDecimal.valueOf(60)));
		
		// Colors are chosen from the unrounded seconds, so 9.96 shows 0:10.0 in red.
		if (remainingSeconds < 10) {
			if (!label.getStyle().fontColor.equals(Color.RED)) {
				label.getStyle().fontColor = Color.RED;
			}
		} else if (remainingSeconds < 30) {
			if (!label.getStyle().fontColor.equals(Color.YELLOW)) {
				label.getStyle().fontColor = Color.YELLOW;
			}
		} else {
			if (!label.getStyle().fontColor.equals(Color.WHITE)) {
				label.getStyle().fontColor = Color.WHITE;
			}
		}
		
		label.setText(displayText);
	}
	
	protected void onFinished() {
		// override at instantiation
	}
	
	/**
	 * value is a plain number stored for callers; the countdown logic never reads it.
	 */
	public int getValue() {
		return this.value;
	}
	
	public void act(float delta) {
		super.act(delta);
		if (isRunning() && this.isVisible()) {
			advance(-delta);			
			updateDisplay();
			
			// Because the time is clamped at zero, onFinished fires on every act call after expiry
			// until running is turned off.
			if (remainingSeconds <= 0) {
				onFinished();
			}
		}
	}
	
	public void setSeconds(float seconds) {
		this.remainingSeconds = seconds;
	}
	
	public void setValue(int value) {
		this.value = value;
	}
	
	public boolean isRunning() {
		return this.running;
	}
	
	/**
	 * Adds delta, so negative values count down, and clamps the result at zero.
	 */
	public void advance(float delta) {
		remainingSeconds += delta;
		if (remainingSeconds < 0) remainingSeconds = 0;
	}
	
	public void setRunning(boolean running) {
		this.running = running;
	}
}
