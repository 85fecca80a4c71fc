/*
 * Presenter shell for search that holds a TabMarker model set from outside; its lifecycle methods
 * do nothing. It is built through a protected constructor with a null view, and the static
 * Companion holds no state.
 */
package com.galrifen.player.mvp.presenter;

import app.contract.LifecycleCallbacks;
import app.contract.MessageView;
import app.contract.api.GenericView;
import app.contract.api.TabMarker;
import app.model.BaseAudioEntity;

import com.galrifen.player.mvp.BasePresenter;

/**
 * SearchPresenter
 *
 * @param <PlaylistData> 搜索列表数据
 */
public final class SearchPresenter<PlaylistData extends BaseAudioEntity> extends
    BasePresenter<MessageView, TabMarker> implements LifecycleCallbacks,
    GenericView<PlaylistData> {

  /**
   * Has no initializer, so it stays null until setModel is called.
   */
  public TabMarker model;
  public static final SearchCompanion Companion
      = new SearchCompanion();

  protected SearchPresenter() {
    // Passes a null view to the base class, so any base logic that uses the view gets null.
    super(null);
  }

  @Override
  public void onCreate() {
  }

  @Override
  public void setModel(TabMarker model) {
    this.model = model;
  }

  @Override
  public void onDestroy() {
  }

  public static final class SearchCompanion {

    public SearchCompanion() {
    }
  }
}
