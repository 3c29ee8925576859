/*
 * Shows a two-panel summary of the pieces, one panel per side, each listing how many pieces that
 * side has of every type present. setPieces stores the actor list. highlightSide tints the active
 * side's panel and rewrites both labels from that list. When built with buttons, each panel also
 * holds a CountdownTimer whose click or finish passes its side index to onSelect. dispose releases
 * the four solid textures, and remove calls it.
 */
package com.zenvarix.chess;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import java.util.ArrayList;

public class BoardView2 extends Table {
	DisposableTable[] cells;
	Label[] labels;
	Texture boardTexture;
	Texture colorTexture0;
	Texture colorTexture1;
	Texture whiteTexture;
	ArrayList<PieceActor> pieces;
	/**
	 * Indexed [side][type]; true for each side and type with at least one piece in pieces.
	 */
	boolean[][] present;
	LanguageStrings texts;
	CountdownTimer[] buttons;

	/**
	 * cells[1] is added first and cells[0] after row(), so side 1's panel sits above side 0's.
	 */
	public BoardView2(ChessGame game, boolean showButtons, BitmapFont valueFont, BitmapFont titleFont)
	{
		texts = new LanguageStrings(game);
		Pixmap pixmap = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
		pixmap.setColor(0, 0, 0, 1);
		pixmap.fillRectangle(0, 0, 32, 32);
		boardTexture=new Texture(pixmap);
		pixmap.dispose();
		pixmap = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
		pixmap.setColor(GameUtils.playerColors[0]);
		pixmap.fillRectangle(0, 0, 32, 32);
		colorTexture0 = new Texture(pixmap);
		pixmap.dispose();
		pixmap = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
		pixmap.setColor(GameUtils.playerColors[1]);
		pixmap.fillRectangle(0, 0, 32, 32);
		colorTexture1 = new Texture(pixmap);
		pixmap.dispose();
		pixmap = new Pixmap(32, 32, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE);
		pixmap.fillRectangle(0, 0, 32, 32);
		whiteTexture = new Texture(pixmap);
		pixmap.dispose();
		setBackground(new SpriteDrawable(new Sprite(boardTexture)));
		cells=new DisposableTable[2];
		labels=new Label[2];
		cells[1]=new DisposableTable();
		add(cells[1]).expand().fill().minWidth(80);
		Label.LabelStyle labelStyle0 = new Label.LabelStyle(valueFont, Color.WHITE);
		labels[1]=new Label("",labelStyle0);
		cells[1].add(labels[1]).pad(5).expand().fill();
		cells[1].row();
		row();
		cells[0]=new DisposableTable();
		add(cells[0]).expand().fill().minWidth(80);
		Label.LabelStyle labelStyle1 = new Label.LabelStyle(valueFont, Color.WHITE);
		labels[0]=new Label("",labelStyle1);
		cells[0].add(labels[0]).pad(5).expand().fill();
		cells[0].row();
		if(showButtons)
		{
			buttons=new CountdownTimer[2];
			// The timer's value is its side index (1 here, 0 below), so a click and running out
			// both report the same index to onSelect.
			buttons[1]=new CountdownTimer(titleFont){
				@Override
				protected void onFinished() {
					onSelect(getValue());
				}
			};
			buttons[1].setValue(1);
			buttons[1].addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					CountdownTimer b = (CountdownTimer) event.getListenerActor();
					onSelect(b.getValue());
				}
			});
			cells[1].add(buttons[1]).pad(1).expand();
			buttons[0]=new CountdownTimer(titleFont){
				@Override
				protected void onFinished() {
					onSelect(getValue());
				}
			};
			buttons[0].setValue(0);
			buttons[0].addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					CountdownTimer b = (CountdownTimer) event.getListenerActor();
					onSelect(b.getValue());
				}
			});
			cells[0].add(buttons[0]).pad(1).expand();
		}
	}
	/**
	 * Rebuilt from scratch each call; getType() is used as an index from 0 to 5, and getSide() as
	 * 0 or 1.
	 */
	private void updatePresence()
	{
		present = new boolean[2][6];
		int size = pieces.size();
		for(int i=0;i<size; i++)
		{
			present[pieces.get(i).getSide()][pieces.get(i).getType()]=true;
		}
	}
	public void setPieces(ArrayList<PieceActor> pieces)
	{
		this.pieces = pieces;
		updatePresence();
	}

	/**
	 * clear() removes the child panels first. Each texture is nulled after disposal, so a second
	 * call disposes nothing twice.
	 */
	public void dispose()
	{
		clear();
		if(boardTexture!=null)
		{
			boardTexture.dispose();
			boardTexture=null;
		}
		if(colorTexture0!=null)
		{
			colorTexture0.dispose();
			colorTexture0=null;
		}
		if(colorTexture1!=null)
		{
			colorTexture1.dispose();
			colorTexture1=null;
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

	public void highlightSide(int side)
	{
		for(int i=0;i<2;i++)
		{
			cells[i].setBackground(new SpriteDrawable(new Sprite(boardTexture)));
		}
		if(side==0)
		{
			cells[side].setBackground(new SpriteDrawable(new Sprite(colorTexture0)));
		}
		else {
			cells[side].setBackground(new SpriteDrawable(new Sprite(colorTexture1)));
		}
		// This reads pieces, so setPieces must have been called first. Any side other than 0 gets
		// colorTexture1.
		updatePresence();
		for(int i=0;i<2;i++)
		{
			// Counts are per type for side i. Only types marked in present are written, in type
			// order, as name:count lines.
			int[] counts=new int[6];
			int size = pieces.size();
			for(int j=0; j<size; j++)
			{
				if(pieces.get(j).getSide()==i)
				{
					counts[pieces.get(j).getType()]++;
				}
			}
			String text="";
			for(int j=0; j<6; j++)
			{
				if(present[i][j])
				{
					text+=texts.pieceNames[j]+":"+counts[j]+"\n";
				}
			}
			labels[i].setText(text);
		}
	}
	/**
	 * Does nothing when the view was built without buttons; index must be 0 or 1 or the array
	 * access throws.
	 */
	public void setButtonActive(int index, boolean active)
	{
		if(buttons==null)
		{
			return;
		}
		if(buttons[index]!=null)
		{
			buttons[index].setRunning(active);
		}
	}
	public void clearButtons()
	{
		if(buttons==null)
		{
			return;
		}
		for(int i=0;i<2;i++)
		{
			if(buttons[i]!=null)
			{
				buttons[i].setRunning(false);
			}
		}
	}
	/**
	 * throw null throws a NullPointerException, so any click or finished timer fails unless a
	 * subclass overrides this.
	 */
	protected void onSelect(int i){
		throw null;
	}
}
