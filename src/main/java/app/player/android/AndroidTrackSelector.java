/*
 * Lists the audio tracks of an Android MediaPlayer as the app's TrackInfo and switches tracks by
 * index. AndroidMediaPlayer sends its track queries and hasCache calls here.
 */
package app.player.android;

import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Build;

import app.media.info.TrackInfo;
import app.media.info.TrackItem;
import app.player2.TrackInfoProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Decription:支持选轨互切音轨
 */
public class AndroidTrackSelector implements TrackInfoProvider{
    public MediaPlayer mPlayer;

    public AndroidTrackSelector(MediaPlayer mediaPlayer){
        mPlayer = mediaPlayer;
    }

    @Override
    public TrackInfo getTrackInfo() {
        try{
            // getSelectedTrack needs API 21; below that, or on any exception, the result is null.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && mPlayer !=null){
                TrackInfo trackInfo = new TrackInfo();
                int defId = mPlayer.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO);
                // groupName holds the index of the audio track that is currently selected.
                trackInfo.groupName = String.valueOf(defId);
                MediaPlayer.TrackInfo[] trackInfos = mPlayer.getTrackInfo();
                List<TrackItem> tracks = new ArrayList<>();
                for(int i=0;i<trackInfos.length;i++){
                    MediaPlayer.TrackInfo keys = trackInfos[i];
                    if(keys.getTrackType()!= MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO){
                        continue;
                    }
                    TrackItem item = new TrackItem();
                    // Ids are positions in the full track array, so tracks [video, audio, audio]
                    // give ids 1 and 2, which hasCache later passes to selectTrack.
                    item.id = String.valueOf(i);
                    // Every listed item is marked selected; only groupName shows which track is
                    // active.
                    item.selected = true;
                    MediaFormat format = keys.getFormat();
                    if(format!=null){
                        item.mimeType =format.getString(MediaFormat.KEY_MIME);
                    }else{
                        // A track with no format gets a generic audio mime type.
                        item.mimeType ="audio/*";
                    }

                    item.language = keys.getLanguage();
                    tracks.add(item);
                }
                trackInfo.tracks = tracks;
                return trackInfo;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean hasCache(String trackId) {
        if(mPlayer!=null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            try{
                // A non-numeric id throws NumberFormatException, which is caught and turns into
                // false.
                mPlayer.selectTrack(Integer.valueOf(trackId));
                return true;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean isPrepared() {
        // This reports only whether the API level is 21 or above, not the player's state.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ;
    }
}
