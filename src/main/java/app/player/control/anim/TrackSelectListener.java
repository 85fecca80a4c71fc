/*
 * Receives the chosen track and a flag that TrackClickListener sets when that track is at list
 * position 0.
 */
package app.player.control.anim;

import app.player.control.model.TrackInfo;

public abstract interface TrackSelectListener
{
	public abstract void onTrackSelected(TrackInfo paramTrackInfo, boolean paramBoolean);
}
