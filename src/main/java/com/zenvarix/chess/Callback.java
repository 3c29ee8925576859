/*
 * A single action with no arguments and no result, run through execute.
 */
package com.zenvarix.chess;

public interface Callback {
	void execute();
}
