/*
 * Singleton access layer over the play-history DAO. Lookups and updates run as Observables on the
 * IO scheduler. Deletes, saves, clear and list calls run synchronously on the calling thread.
 * YouTube records are rewritten before they are written so that their path is used as the videoId.
 */
package app.player.history;

import app.player.model.VideoInfo2;
import player.history.db.PlayerDatabaseHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class VideoRepository {
    public static final VideoRepository INSTANCE = new VideoRepository();

    public static VideoRepository getInstance() {
        return INSTANCE;
    }

    public Scheduler scheduler = Schedulers.io();
    /**
     * The DAO is fetched once, when the class initialises.
     */
    public VideoDao dao = PlayerDatabaseHolder.getInstance().getHistoryDao();

    public Scheduler getScheduler() {
        return scheduler;
    }

    public Observable<VideoInfo2> findByVideoId(String videoId) {
        // When no row matches, this emits an empty VideoInfo2 instead of null, because RxJava does
        // not allow null values.
        return Observable.create((ObservableOnSubscribe<VideoInfo2>) emitter -> {
            VideoInfo2 res = dao.findByVideoId(videoId);
            if (res == null) {
                res = new VideoInfo2();
            }
            emitter.onNext(res);
        }).subscribeOn(scheduler);
    }

    public Observable<Long> updateVideo(final VideoInfo2 videoInfo) {
        Observable<Long> observable = Observable.create((ObservableOnSubscribe<Long>) emitter -> {
            if ("youtube".equals(videoInfo.getMediaSource())) {
                // Youtube 视频记录：用 path 作为 videoId
                videoInfo.setType(1);
                videoInfo.setVideoId(videoInfo.getPath());
            }
            // Emits the number of rows updated. This is 0 when no row has the entity's id.
            emitter.onNext((long) dao.update(videoInfo));
        }).subscribeOn(scheduler);
        // Subscribing here makes the update run once even if the caller ignores the result. Each
        // further subscription to the returned Observable runs the update again.
        observable.subscribe();
        return observable;
    }

    public int deleteVideos(List<VideoInfo2> list) {
        // delete in for loop
        int count = 0;
        final int videoCount = list.size();
        for (int i = 0; i < videoCount; i++) {
            VideoInfo2 item = list.get(i);
            if (item != null) {
                dao.deleteByVideoId(item.getVideoId());
                // Counts non-null items passed in, not rows actually deleted. An item whose
                // videoId matches no row still adds one.
                count++;
            }
        }
        return count;
    }

    public void saveVideo(VideoInfo2 videoInfo, boolean downloadTo) {
        // The YouTube rewrite happens before the optional delete, so that delete targets the
        // path-based videoId.
        if ("youtube".equals(videoInfo.getMediaSource())) {
            // Youtube 视频记录：用 path 作为 videoId
            videoInfo.setType(1);
            videoInfo.setVideoId(videoInfo.getPath());
        }
        if (downloadTo) {
            // 先删除同 videoId 的旧记录
            dao.deleteByVideoId(videoInfo.getVideoId());
        }
        // Stores the row id returned by insert on the entity, so later update calls match this
        // row.
        videoInfo.setId(dao.insert(videoInfo));
    }

    public void clearAll() {
        dao.deleteAll();
    }

    public List<VideoInfo2> getAllVideos() {

        return dao.getAll();
    }
}
