/*
 * A button whose text follows the second flag of a shared boolean array, showing textOn when
 * states[1] is true and textOff otherwise; clicks call onToggle only while toggled is true.
 */
package com.zenvarix.chess;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ToggleButton extends IndexedTextButton {

	String currentText;
	String textOff;
	String textOn;
	private boolean toggled = false;
	/**
	 * Held by reference, so outside writes to states[1] change the label on the next act; the
	 * array needs at least two entries.
	 */
	boolean[] states;
	
	public ToggleButton(String textOff, String textOn, BitmapFont font, boolean[] states) {		
		super(textOff, font);
		this.textOff = textOff;
		this.textOn = textOn;
		this.states = states;	
		this.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {																	
				if (toggled) onToggle();
			}
		});
	}
	
	@Override
	public void act(float delta) {	
		super.act(delta);
		
		// refresh text
		currentText = this.getText().toString();
		// Each frame syncs the text and toggled with states[1], setting the text only when it
		// differs.
		if (!currentText.equals(textOn) && states[1]) {			
				this.setText(textOn);
				toggled = true;
		}
		if (!currentText.equals(textOff) && !states[1]) {
			this.setText(textOff);
			toggled = false;
		}
	}
	
	protected void onToggle() {
		throw new NullPointerException();
	}
}
