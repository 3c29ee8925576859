/*
 * A scroll pane that detaches its widget when the pane itself is removed from its parent.
 */
package com.zenvarix.chess;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public class WidgetScrollPane extends ScrollPane {
	
	public WidgetScrollPane(Actor widget) {
		super(widget);
	}
	
	public void dispose() {
		if (getWidget() != null) {
			getWidget().remove();
		}
	}
	
	public boolean remove() {
		dispose();
		return super.remove();
	}
	
}
