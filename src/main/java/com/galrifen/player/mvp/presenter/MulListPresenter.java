/*
 * Base class for list presenters: subclasses return a stream of items for a position, and
 * onItemPosition applies schedulers tied to the view and subscribes success and error consumers
 * that get this presenter. A null stream at either step means no subscription and no view update.
 */
package com.galrifen.player.mvp.presenter;

import app.contract.ItemsView;
import app.video.edit.ItemPositionCallback;
import app.video.edit.MulListConsumer;
import app.video.edit.MulListErrorConsumer;
import app.util2.MediaUiUtils;

import com.galrifen.player.mvp.BasePresenter;

import io.reactivex.Observable;

import java.util.List;

/**
 * List的基类Presenter
 */
public abstract class MulListPresenter<V extends ItemsView<B>, M, B> extends
    BasePresenter<V, M> implements ItemPositionCallback {

  public MulListPresenter(V imageView) {
    super(imageView);
  }


  /**
   * May return null; onItemPosition treats that as nothing to load.
   */
  public abstract Observable<List<B>> loadData(int index);

  @Override
  public void onItemPosition(int vod) {
    Observable<List<B>> o = this.loadData(vod);
    Observable d = null;
    if (o != null && (d = MediaUiUtils.applySchedulers(o, this.view, false))
        != null) {
      d.subscribe(new MulListConsumer(this), new MulListErrorConsumer(this));
    }
  }

}
