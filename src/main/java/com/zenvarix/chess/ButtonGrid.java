/*
 * Builds a table of text buttons from a list of names and tracks which of them are enabled. It can
 * also append extra buttons and lay every button out in one column, in wrapped rows, or in column
 * groups placed side by side. Each core button carries its position as an index, and a shared
 * click listener turns a click into onSelect, or into onChange when toggle mode is on and a
 * different button is picked. Enabled state lives in a boolean array parallel to the core buttons,
 * and applyStyles maps it onto touchability and a white or gray style. Every layout method clears
 * the table first, then re-adds the core buttons followed by the extra ones.
 */
package com.zenvarix.chess;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;

// Selectable or not selectable
public class ButtonGrid extends Table {

	/**
	 * Core buttons from the constructor; each one's array position equals the index it carries.
	 */
	private IndexedTextButton[] buttons;
	/**
	 * Parallel to buttons: true makes a button touchable with the white style, false makes it
	 * untouchable and gray.
	 */
	private boolean[] enabledStates;
	private TextButton.TextButtonStyle enabledStyle;
	private TextButton.TextButtonStyle disabledStyle;
	/**
	 * Index last chosen in toggle mode; -1 means none, so the first toggle click on any button
	 * counts as a change.
	 */
	private int selectedIndex;
	private boolean toggleMode;
	
	Skin enabledSkin;
	Skin disabledSkin;

	/**
	 * Kept as a float so the float loop counters in the layout methods can be tested against it
	 * with %.
	 */
	private float columns;

	/**
	 * Buttons appended by addButton; they follow the core buttons in every layout and are covered
	 * neither by enabledStates nor by the grid's click listener.
	 */
	private ArrayList<IndexedTextButton> extraButtons;
	
	public ButtonGrid(String[] buttonNames, BitmapFont font) {
		initButtons(buttonNames, font, 2);
	}
	
	private void applyStyles() {
		if (buttons != null &&
			enabledStates.length == enabledStates.length) {
				for (int i = 0; i < buttons.length; i++) {
					if (enabledStates[i]) {
						buttons[i].setTouchable(Touchable.enabled);
						buttons[i].setStyle(enabledStyle);							
					} else {
						buttons[i].setTouchable(Touchable.disabled);
						buttons[i].setStyle(disabledStyle);
					}
				}
		}
	}
	
	/**
	 * Stacks up to columns buttons vertically in each nested table and places those tables side by
	 * side in one outer row; with 5 buttons and columns 2 that gives the groups [0,1], [2,3] and
	 * [4].
	 */
	public void layoutGrouped() {
		this.clear();
		int numButtons = buttons.length + extraButtons.size(); 
		Table row = null;
		for (float i = 0; i < numButtons; i++) {
			if (i % columns == 0) {
				row = new Table();
				this.add(row).expand().top();
			}				
			// Positions below buttons.length pick core buttons and the rest map onto extraButtons,
			// so with 3 core buttons i = 4 reads extraButtons.get(1).
			if (buttons.length > i) {
				row.add(buttons[(int)i]).pad(1).fill().minWidth(64).minHeight(64);				
			} else {
				row.add(extraButtons.get((int)(i-buttons.length))).pad(1).fill().minWidth(64).minHeight(64);				
			}
			row.row();
		}	
	}
	
	/**
	 * Detaches the core buttons and releases both skins, nulling them so a second call skips the
	 * skin step; extra buttons are left in place.
	 */
	public void dispose() {
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].clear();
			buttons[i].remove();
		}		
		if (enabledSkin!= null) {
			enabledSkin.dispose();
			enabledSkin = null;
		}
		if (disabledSkin != null) {
			disabledSkin.dispose();
			disabledSkin = null;
		}
	}
	
	/**
	 * Disposes first, so the skins are released whenever the grid leaves its parent.
	 */
	public boolean remove() {
		dispose();
		return super.remove();
	}
	
	public void layoutWrapped() {
		this.clear();
		int numButtons = buttons.length + extraButtons.size(); 
		for (float i = 0; i < numButtons; i++) {
			if (buttons.length > i) {
				this.add(buttons[(int)i]).pad(1).fill().minWidth(64).minHeight(64);
			} else {
				this.add(extraButtons.get((int)(i-buttons.length))).pad(1).fill().minWidth(64).minHeight(64);
			}
			// Starts a new row after every columns-th button; with columns 3, rows break after
			// indices 2, 5, 8 and so on.
			if (i % this.columns == this.columns-1) this.row();
		}	 
	}
	
	public ButtonGrid(String[] buttonNames, BitmapFont font, int buttonCols) {
		initButtons(buttonNames, font, buttonCols);
	}
	
	private void initButtons(String[] buttonNames, BitmapFont font, int buttonCols) {
		this.setTouchable(Touchable.enabled);	
		columns = buttonCols;
		selectedIndex = -1;
		toggleMode = false;
		
		extraButtons = new ArrayList<IndexedTextButton>();
		
		// Two separate Skin instances are loaded from the same file, so the enabled and disabled
		// styles are distinct objects and the WHITE and GRAY font colors do not overwrite each
		// other.
		enabledSkin = new Skin(Gdx.files.internal("skin"+GameUtils.fileSeparator+"uiskin.json"));
		enabledStyle = enabledSkin.get(TextButton.TextButtonStyle.class);
		enabledStyle.font = font;
		enabledStyle.fontColor = Color.WHITE;				
		
		disabledSkin = new Skin(Gdx.files.internal("skin"+GameUtils.fileSeparator+"uiskin.json"));
		disabledStyle = disabledSkin.get(TextButton.TextButtonStyle.class);
		disabledStyle.font = font;
		disabledStyle.fontColor = Color.GRAY;				
		
		buttons = new IndexedTextButton[buttonNames.length];
		enabledStates = new boolean[buttons.length];
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new IndexedTextButton(buttonNames[i], enabledStyle);
			enabledStates[i] = true;
			buttons[i].setIndex(i);
			// Each core button gets its own listener, which reads the index from the actor it is
			// attached to, so all buttons share the same logic.
			buttons[i].addListener( new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					int i = ((IndexedTextButton)event.getListenerActor()).getIndex();
					// A click counts as a change only in toggle mode and only for a button other
					// than the current selection; every other click goes to onSelect.
					if (toggleMode && selectedIndex != i) {
						onChange(i);
						selectedIndex = i;
					} else {
						onSelect(i);					
					}
				}
			});
			this.add(buttons[i]).pad(1).fill().minWidth(64).minHeight(64);
			this.row();
		}
		applyStyles();
		// Clears the rows built in the loop and rebuilds them, so the grid starts as a single
		// column.
		layoutVertical();
	}
	
	/**
	 * Receives the index of a clicked button outside a toggle change; the base version throws
	 * NullPointerException.
	 */
	protected void onSelect(int index) {
		throw new NullPointerException();
	}

	/**
	 * Empty unless overridden; receives the newly picked index before selectedIndex is updated to
	 * it.
	 */
	protected void onChange(int index) {
	}
	
	/**
	 * Gives the button the enabled style and rebuilds a single-column layout, so an earlier
	 * grouped or wrapped layout must be applied again after adding.
	 */
	public void addButton(IndexedTextButton button) {
		button.setStyle(enabledStyle);
		this.extraButtons.add(button);
		this.add(button).pad(1).fill().minWidth(64).minHeight(64);
		this.row();
		this.layoutVertical();
	}
		
	public void layoutVertical() {
		this.clear();
		int numButtons = buttons.length + extraButtons.size(); 
		for (float i = 0; i < numButtons; i++) {
			if (buttons.length > i) {
				this.add(buttons[(int)i]).pad(1).fill().minWidth(64).minHeight(64);
			} else {
				this.add(extraButtons.get((int)(i-buttons.length))).pad(1).fill().minWidth(64).minHeight(64);
			}
			this.row();
		}	 
	}
	
	/**
	 * Ignores a null array or one whose length differs from the core button count. Otherwise it
	 * keeps the caller's array itself, so later writes to that array take effect at the next
	 * applyStyles call.
	 */
	public void setEnabledStates(boolean[] buttonStates) {
		if (buttonStates == null) return;		
		if (this.enabledStates.length != buttonStates.length) return;
		this.enabledStates = buttonStates;
		this.applyStyles();
	}
}
