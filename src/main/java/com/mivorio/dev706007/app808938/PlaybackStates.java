package com.mivorio.dev706007.app808938;

/**
 * Groups the four playback states: stopped, preparing, playing and paused.
 */
public final class PlaybackStates {

	enum State {
		Stopped,
		Preparing,
		Playing,
		Paused;
	}
}
