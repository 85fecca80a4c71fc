/*
 * Body of an Observable that sorts a video list through the mapper's VideoListPresenter and emits
 * the date-grouped result.
 */
package app.video.edit;

import com.galrifen.player.bean.ui.UIDateVideo;
import com.galrifen.player.mvp.presenter.VideoListPresenter;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public final class DateVideoEmitter<T> implements ObservableOnSubscribe<List<UIDateVideo>> {
    public final DateVideoMapper this$0;
    public final List uiVideoInfoList;

    public DateVideoEmitter(DateVideoMapper dateVideoMapper, List list) {
        this.this$0 = dateVideoMapper;
        this.uiVideoInfoList = list;
    }

    @Override
    public final void subscribe(ObservableEmitter<List<UIDateVideo>> emitter) {
        // The presenter is read through the mapper at subscribe time, so sorting runs on the
        // subscribing thread.
        VideoListPresenter this_run = this.this$0.this_run;
        List list = this.uiVideoInfoList;
        // Only onNext is called here; no onComplete or onError follows from this code.
        emitter.onNext(this_run.sortVideos(list));
    }
}
