/*
 * Overlays text buttons in a stack and shows one at a time, cycling through them in the order they
 * were added.
 */
package com.zenvarix.chess;

import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.util.ArrayList;

public class CycleStack extends Stack {

	private int currentIndex;
	private TextButton.TextButtonStyle style;
	private ArrayList<TextButton> buttons;
	
	public CycleStack(TextButton.TextButtonStyle style) {
		this.style = style;
		buttons = new ArrayList<TextButton>();
	}
	
	public void addButton(String label) {
		if (buttons != null) {
			TextButton button= new TextButton(label, style);
			this.add(button);	
			buttons.add(button);
		}
		// Reapplies the current index so a newly added button stays hidden unless it is the one
		// being shown; the first button added becomes visible.
		showIndex(currentIndex);
	}
	
	public void showIndex(int index) {
		int numButtons = buttons.size();
		// An index at or past the end is ignored and leaves the current button shown.
		if (buttons != null && numButtons > index) {
			currentIndex = index;
			for (int i = 0; i < numButtons; i++) {
				buttons.get(i).setVisible(false);
			}
			buttons.get(currentIndex).setVisible(true);
		}
	}
	
	public void next() {
		currentIndex++;
		// Wraps back to the first button: with 3 buttons, index 2 goes to 0.
		if (buttons.size() <= currentIndex) {
			currentIndex = 0;
		}
		showIndex(currentIndex);
	}
}
