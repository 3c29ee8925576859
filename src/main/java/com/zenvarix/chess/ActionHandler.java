/*
 * Base hook whose handle throws NullPointerException unless a subclass overrides it.
 */
package com.zenvarix.chess;

public class ActionHandler {
	public void handle() {
		throw new NullPointerException();
	}	
}
