/*
 * Wraps one looping music track loaded from the ogg folder: sync plays it at half volume when the
 * settings allow music and pauses it otherwise, and after release sync does nothing.
 */
package com.zenvarix.chess;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public class MusicPlayer {
	private Music music;
	private GameData settings;
	
	public MusicPlayer(String file, GameData settings) {		
		music =  Gdx.audio.newMusic(Gdx.files.internal("ogg"+GameUtils.fileSeparator+file));		
		this.settings = settings;
	}
	
	public void release() {
		if (music != null) {
			if (music.isPlaying()) {
				music.stop();
			}
			music.dispose();
			music = null;
		}
	}
	
	public void sync() {
		if (music == null) return;
		if (settings.isMusic()) {
			music.setVolume(0.5f);
			music.setLooping(true);
			music.play();
		} else {
			music.pause();
		}
	}
}
