/*
 * A table whose removal from its parent first clears all of its children.
 */
package com.zenvarix.chess;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class DisposableTable extends Table {
	
	public void dispose() {
		clear();
	}
	
	public boolean remove() {
		dispose();
		return super.remove();
	}
}
