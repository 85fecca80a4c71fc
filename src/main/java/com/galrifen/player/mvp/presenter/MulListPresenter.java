package com.galrifen.player.mvp.presenter;

import app.contract.ItemsView;
import app.video.edit.ItemPositionCallback;
import app.video.edit.MulListConsumer;
import app.video.edit.MulListErrorConsumer;
import app.util2.MediaUiUtils;

import com.galrifen.player.mvp.BasePresenter;

import e.c.c_2;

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
   * Returns the stream for the given index, or null to skip loading.
   */
  public abstract c_2<List<B>> loadData(int index);

  /**
   * Passes the scheduled result of loadData to MulListConsumer and MulListErrorConsumer. A null
   * stream does nothing.
   */
  @Override
  public void onItemPosition(int vod) {
    c_2<List<B>> o = this.loadData(vod);
    c_2 d = null;
    if (o != null && (d = MediaUiUtils.applySchedulers(o, this.view, false))
        != null) {
      d.a(new MulListConsumer(this), new MulListErrorConsumer(this));
    }
  }

}
