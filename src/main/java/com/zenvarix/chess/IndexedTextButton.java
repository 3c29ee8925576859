/*
 * A text button that carries an integer index so listeners can tell buttons apart, and that can
 * own a skin which is released on removal.
 */
package com.zenvarix.chess;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class IndexedTextButton extends TextButton {

	private int index;
	/**
	 * Set only by the font constructor; dispose releases it and nulls it, so a second call does
	 * nothing.
	 */
	Skin skin;
	
	public IndexedTextButton(String text, TextButtonStyle style) {
		super(text, style);
	}
	
	public int getIndex() {
		return this.index;
	}
	
	public void dispose() {
		if (skin != null) {
			skin.dispose();
			skin = null;
		}
	}
	
	public boolean remove() {
		dispose();
		return super.remove();
	}
	
	public IndexedTextButton(String text, BitmapFont font) {
		// The skin given to super only satisfies that constructor and is disposed at once; a
		// second skin supplies the style kept for drawing, with the given font in white.
		super(text, new Skin(Gdx.files.internal("skin"+GameUtils.fileSeparator+"uiskin.json")));
	
		this.getSkin().dispose();
		
		skin = new Skin(Gdx.files.internal("skin"+GameUtils.fileSeparator+"uiskin.json"));       
		TextButtonStyle style = skin.get(TextButtonStyle.class);
		style.font = font;
		style.fontColor = Color.WHITE;
		this.setStyle(style);
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
}
