/*
 * Draws a text label on a black panel framed by a one-pixel white border, inside a scroll pane
 * that does not overscroll. The border is a white texture used as the table background, showing
 * through the 1-pixel padding around the scroll pane. The black is a second texture used as the
 * label background. Both textures are built at runtime and owned by the box, so clear, remove and
 * dispose each release them.
 */
package com.zenvarix.chess;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public class MessageBox extends Table {

	/**
	 * Owned textures; dispose releases and nulls them, so repeated calls are no-ops.
	 */
	Texture whiteTexture;
	Texture blackTexture;
	Label label;

	@Override
	public void clear() {
		super.clear();
		// Clearing the table also releases both textures, and drops the background drawn with one.
		setBackground((Drawable) null);
		dispose();
	}
	
	public void dispose() {
		if (blackTexture != null) {
			blackTexture.dispose();
			blackTexture = null;
		}
		if (whiteTexture != null) {
			whiteTexture.dispose();
			whiteTexture = null;
		}
	}
	
	public boolean remove() {
		dispose();
		return super.remove();
	}
	
	/**
	 * Tints only the label; the box's own actor color and its border stay unchanged.
	 */
	@Override
	public void setColor(Color color) {
		if (label != null) {
			label.setColor(color);
		}
	}

	public void setText(CharSequence text) {
		if (label != null) {
			label.setText(text);
		}
	}
	
	public void setWrap(boolean wrap) {
		if (label != null) {
			label.setWrap(wrap);
		}
	}
	
	public MessageBox(BitmapFont font) {
		// border
		Pixmap whitePixmap = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
		whitePixmap.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		whitePixmap.fillRectangle(0, 0, 32, 32);
		whiteTexture = new Texture(whitePixmap);
		// The pixmap can be disposed once uploaded, since the texture keeps its own copy of the
		// pixels.
		whitePixmap.dispose();

		this.setBackground(new SpriteDrawable(new Sprite(whiteTexture)));

		// background
		Pixmap blackPixmap = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
		blackPixmap.setColor(0.0f, 0.0f, 0.0f, 1.0f);
		blackPixmap.fillRectangle(0, 0, 32, 32);
		blackTexture = new Texture(blackPixmap);
		blackPixmap.dispose();

		// Created with no widget; the label is set after its black style exists.
		ScrollPane scroller = new ScrollPane(null);
		// The padding of 1 leaves the white background visible as a border around the scroll pane.
		add(scroller).expand().fill().pad(1);
		scroller.setOverscroll(false, false);
		
		Label.LabelStyle lstyle = new Label.LabelStyle(font, Color.WHITE);
		lstyle.background = new SpriteDrawable(new Sprite(blackTexture));
		label = new Label("", lstyle);

		scroller.setWidget(label);
	}
}
