/*
 * Presenter for the settings screen that owns a BindableMarker model, which defaults to a
 * BinderSource built around this presenter and can be replaced with setModel. onCreate does
 * nothing.
 */
package com.galrifen.player.mvp.presenter;

import app.contract.api.BindableMarker;
import app.contract.api.DeleteView;
import app.contract.api.ViewHolderMarker;
import app.contract.impl.BinderSource;

import com.galrifen.player.mvp.BasePresenter;

/**
 * SettingPresenter
 */
public final class SettingPresenter extends BasePresenter<DeleteView, BindableMarker> implements ViewHolderMarker {

  /**
   * Field initializers run after the base constructor, so BinderSource receives a presenter whose
   * view is already set.
   */
  public BindableMarker model = new BinderSource(this);

  public SettingPresenter(DeleteView mView) {
    super(mView);
  }

  @Override
  public void setModel(BindableMarker model) {
    this.model = model;
  }

  @Override
  public void onCreate() {
  }

}
