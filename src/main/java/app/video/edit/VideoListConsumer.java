/*
 * Passes a loaded list of videos to HomeVideoPresenter's view for display.
 */
package app.video.edit;

import app.contract.api.VideoListView;

import com.galrifen.player.bean.ui.UIVideoInfo;
import com.galrifen.player.mvp.presenter.HomeVideoPresenter;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class VideoListConsumer<T> implements Consumer<List<UIVideoInfo>> {
    public final HomeVideoPresenter this_run;

    public VideoListConsumer(HomeVideoPresenter homeVideoPresenter) {
        this.this_run = homeVideoPresenter;
    }

    @Override
    public final void accept(List<UIVideoInfo> list) {
        // The view is read when the list arrives; when it is null the list is dropped without
        // error.
        VideoListView view = this.this_run.view;
        if (view != null) {
            view.showVideos(list);
        }
    }
}
