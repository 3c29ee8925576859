/*
 * Wraps a short sound loaded from the wav folder, which plays only while the settings allow sound
 * and until release disposes it.
 */
package com.zenvarix.chess;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public class SoundEffect {
	private Sound sound;
	private GameData settings;

	public SoundEffect(String file, GameData settings) {
		sound = Gdx.audio.newSound(Gdx.files.internal("wav"+GameUtils.fileSeparator+file));
		this.settings = settings;
	}
	
	public void release() {
		if (sound != null) {
			sound.dispose();
			sound = null;
		}
	}
	
	public void play() {
		if (settings.isSound() && sound!= null) {
				sound.play();
		}
	}	
}
