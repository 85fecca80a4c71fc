/*
 * Presenter for the About screen that only keeps a model, which starts as a PlaceholderPresenter
 * until setModel swaps it. onCreate does nothing, so nothing is loaded when the screen is created.
 */
package com.galrifen.player.mvp.presenter;

import app.contract.api.FolderMarker;
import app.contract.api.VideoMarker;
import app.contract.api.VideoMessageView;
import app.contract.impl.PlaceholderPresenter;

import com.galrifen.player.mvp.BasePresenter;

/**
 * About页面Presenter
 */
public final class AboutPresenter extends BasePresenter<VideoMessageView, FolderMarker> implements VideoMarker {

  /**
   * Shadows nothing in the base class as far as shown; getModel returns this field, so
   * setModel(null) makes getModel return null.
   */
  public FolderMarker model = new PlaceholderPresenter();

  public AboutPresenter(VideoMessageView mView) {
    super(mView);
  }


  @Override
  public void setModel(FolderMarker model) {
    this.model = model;
  }

  @Override
  public FolderMarker getModel() {
    return model;
  }

  @Override
  public void onCreate() {
  }
}
