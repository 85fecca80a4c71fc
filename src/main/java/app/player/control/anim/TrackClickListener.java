/*
 * Checks the clicked row's position against the adapter's items, then compares every item by id
 * with the clicked one. It sends a play_action analytics event for each other item that was
 * default, and calls the adapter's listener with a flag telling whether the clicked track sits
 * first in the list.
 */
package app.player.control.anim;

import android.view.View;

import app.video.feature.analytics.event.EventBuilder;
import app.video.feature.analytics.tracker.EventTracker;
import app.player.control.model.TrackInfo;

import com.ixnobex.feature.player.ui.controller.views.VideoTrackAdapter;

/**
 * Makes the clicked track the only default in the adapter's item list and passes the choice to the
 * listener.
 */
public class TrackClickListener implements View.OnClickListener
{
	public final VideoTrackAdapter.TrackViewHolder holder;
	public final VideoTrackAdapter trackAdapter;

	public TrackClickListener(VideoTrackAdapter.TrackViewHolder holder, VideoTrackAdapter adapter)
	{
		this.holder = holder;
		this.trackAdapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		// getAdapterPosition can be -1 while the list is changing. The check below rejects that
		// and any index past the end.
		int position = this.holder.getAdapterPosition();
		if ((this.trackAdapter.items != null) && (this.trackAdapter.items.size() > position) &&
			(!this.trackAdapter.items.isEmpty()) && (position >= 0))
		{
			TrackInfo item = (TrackInfo)this.trackAdapter.items.get(position);
			boolean isDefaultTrack = true;
			for (int index = 0; index < this.trackAdapter.items.size(); index++)
			{
				TrackInfo i = (TrackInfo)this.trackAdapter.items.get(index);
				// For example, with items [A default, B] a click on B sends one event. A click on
				// A, already the default, sends none.
				if ((i.isDefault) && (i.id != item.id))
				{
					EventBuilder event = EventTracker.create("play_action");
					event.put("type", "video");
					event.put("from", "video_play");
					event.put("act", "audio_track");
					event.put("state", "1");
					event.send();
				}
				if (i.id == item.id)
				{
					i.isDefault = true;
					// The flag is true only when the match is at index 0. With duplicate ids, the
					// last match decides.
					isDefaultTrack = index == 0;
				}
				else
				{
					i.isDefault = false;
				}
			}
			// The list is refreshed before the listener is told, so the rows already show the new
			// default.
			this.trackAdapter.notifyDataSetChanged();
			if (VideoTrackAdapter.getListener(this.trackAdapter) != null)
			{
				item.isDefault = true;
				VideoTrackAdapter.getListener(this.trackAdapter).onTrackSelected(item, isDefaultTrack);
			}
		}
	}
}
