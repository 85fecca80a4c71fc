/*
 * Handles a favourite toggle from the player. The video becomes a one-item entry list that is
 * added to or removed from the collection store, and once that result arrives on the main thread
 * the player flag is set to the requested state, whatever the success value. An event carrying the
 * video's UI form is posted at once, without waiting for the store.
 */
package app.bridge;

import app.ui.event.Event;
import app.player.model.VideoInfo2;
import app.player.ui.params.PlayerLauncher;
import app.player.ui.params.VideoCallback;
import app.billing.VideoListManager;
import app.convert.VideoConverter;
import app.convert.VideoInfoMapper;
import app.model.VideoEntry;

import io.reactivex.android.schedulers.AndroidSchedulers;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CollectionCallbackImpl implements VideoCallback {

    @Override
    public void onVideoResult(boolean collection, VideoInfo2 videoInfo2) {
        VideoEntry videoEntry = VideoConverter.toPlayItemFromCollectionItem(videoInfo2);
        List<VideoEntry> playLists = new ArrayList<>();
        playLists.add(videoEntry);
        if (collection) {
            VideoListManager.getInstance().addToCollections(playLists).observeOn(AndroidSchedulers.mainThread()).subscribe(isSuccess->{
                PlayerLauncher.setPlayerEnabled(collection);
            });

        } else {
            VideoListManager.getInstance().removeFromCollections(playLists).observeOn(AndroidSchedulers.mainThread()).subscribe(isSuccess->{
                PlayerLauncher.setPlayerEnabled(collection);
            });
        }

        Event even = new Event("video_play_page_collection");
        even.setData(VideoInfoMapper.toUIVideoInfo(videoEntry));
        EventBus.getDefault().post(even);
    }

}
