/*
 * Rx function that turns each incoming video list into an Observable of date-grouped videos,
 * suited to operators such as flatMap.
 */
package app.video.edit;

import com.galrifen.player.bean.ui.UIDateVideo;
import com.galrifen.player.bean.ui.UIVideoInfo;
import com.galrifen.player.mvp.presenter.VideoListPresenter;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public final class DateVideoMapper<T, R> implements Function<List<UIVideoInfo>, Observable<List<UIDateVideo>>> {
    public final VideoListPresenter this_run;

    public DateVideoMapper(VideoListPresenter videoListPresenter) {
        this.this_run = videoListPresenter;
    }

    @Override
    public final Observable<List<UIDateVideo>> apply(List<UIVideoInfo> list) {
        // Nothing is sorted yet; the work waits for DateVideoEmitter.subscribe, so each
        // subscription sorts the list again.
        return Observable.create(new DateVideoEmitter(this, list));
    }
}
