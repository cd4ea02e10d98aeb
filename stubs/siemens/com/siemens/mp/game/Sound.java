/*
 * Stand-in for the Siemens phone's tone API (com.siemens.mp.game.Sound),
 * which no package registry serves. It plays nothing; it prints one line per tone.
 */
package com.siemens.mp.game;

public class Sound {

	public Sound() {
	}

	public void playTone(int freq, int time) {
		System.out.println("tone " + freq + " Hz, " + time + " ms");
	}
}
