package com.ixnobex.feature.audio.player.mvp.view;

/**
 * Marks the audio player's detail screen.
 */
public interface AudioPlayerView {
}
