/*
 * Shows one die face as a centred label on black, framed by a thin white border. bind points the
 * view at a slot in a caller-owned int array. While rolling is on, every act call writes a new
 * random face from 1 to 6 into that slot and shows it. The caller reads the final face from its
 * own array once rolling is switched off.
 */
package com.zenvarix.chess;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

public class DiceView extends Table {
	private int index;
	private int[] values;
	private boolean rolling;
	Texture blackTexture;
	Texture whiteTexture;
	Label label;
	/**
	 * Rolling starts true, so bind must run before the first act, which writes through values.
	 */
	public DiceView(BitmapFont font) {
		setRolling(true);
		Pixmap blackPixmap = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
		blackPixmap.setColor(0, 0, 0, 1);
		blackPixmap.fillRectangle(0, 0, 32, 32);
		blackTexture=new Texture(blackPixmap);
		blackPixmap.dispose();
		Pixmap whitePixmap = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
		whitePixmap.setColor(Color.WHITE);
		whitePixmap.fillRectangle(0, 0, 32, 32);
		whiteTexture=new Texture(whitePixmap);
		whitePixmap.dispose();
		setBackground(new SpriteDrawable(new Sprite(whiteTexture)));
		Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
		// The label's black background is padded by 2 inside the table's white one, which leaves
		// the white edge as a border.
		labelStyle.background=new SpriteDrawable(new Sprite(blackTexture));
		label= new Label("", labelStyle);
		label.setAlignment(Align.center);
		add(label).pad(2).expand().fill();
	}

	/**
	 * The array is shared, not copied, so the faces written by act are visible to the caller.
	 */
	public void bind(int[] values, int index)
	{
		this.values=values;
		this.index=index;
		label.setText(""+this.values[this.index]);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if(getRolling())
		{
			values[index]=MathUtils.random(1,6);
			label.setText(""+values[index]);
		}
	}
	/**
	 * Textures are nulled after disposal, so repeated calls, including the one made through
	 * remove, do not dispose them twice.
	 */
	public void dispose()
	{
		if(blackTexture!=null)
		{
			blackTexture.dispose();
			blackTexture=null;
		}
		if(whiteTexture!=null)
		{
			whiteTexture.dispose();
			whiteTexture=null;
		}
	}

	@Override
	public boolean remove() {
		dispose();
		return super.remove();
	}

	public boolean getRolling() {
		return rolling;
	}

	public void setRolling(boolean s) {
		this.rolling = s;
	}
}
