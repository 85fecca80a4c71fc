/*
 * Binds a list of subtitle tracks to rows showing the track name, the file name, and a checked or
 * unchecked icon taken from the track's default flag. The list is held by reference, so toggles
 * made on the track objects appear once notifyDataSetChanged is called.
 */
package player.subtitle.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.subtitle.parse.SubtitleTrack;

import com.google.android.exoplayer.ext.feature.R;

import java.util.List;

/**
 * adapter of list of subtitles
 */
public class SubtitleListAdapter extends BaseAdapter {
    public List<SubtitleTrack> tracks;
    public LayoutInflater inflater;

    // list item views
    private class ViewHolder {
        public ImageView select_img;
        public TextView title;
        public TextView content;
    }

    public SubtitleListAdapter(Context context, List<SubtitleTrack> tvs) {
        inflater = LayoutInflater.from(context);
        tracks = tvs;
    }

    @Override
    public int getCount() {
        return tracks.size();
    }

    @Override
    public Object getItem(int position) {
        return tracks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not follow a track if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Recycled rows carry their ViewHolder as the tag. A row with no tag is inflated fresh, so
        // the findViewById lookups run only once per row view.
        if (convertView == null || convertView.getTag() == null) {

            holder = new ViewHolder();

            // Inflated with no parent, so the root layout params of the item layout are not
            // resolved against the ListView.
            convertView = inflater.inflate(R.layout.player_subtitle_list_item, null);
            holder.select_img = convertView.findViewById(R.id.select_img);
            holder.title = convertView.findViewById(R.id.title);
            holder.content = convertView.findViewById(R.id.content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SubtitleTrack track = tracks.get(position);
        holder.title.setText(track.getName());
        holder.content.setText(track.getFileName());
        // The icon is set in both branches because a recycled row may still show the previous
        // track's state.
        if (track.isDefaultTrack()) {
            holder.select_img.setImageResource(R.drawable.player_subtitle_checked);
        } else {
            holder.select_img.setImageResource(R.drawable.player_subtitle_check);
        }

        return convertView;
    }

}
