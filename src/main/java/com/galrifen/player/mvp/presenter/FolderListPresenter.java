/*
 * Supplies folder lists to a MulListPresenter: when the base class asks for data by position, it
 * returns the model's folder stream with MediaUiUtils schedulers applied. Callers get null instead
 * of a stream when the model or its stream is missing, and the base class then skips the
 * subscription.
 */
package com.galrifen.player.mvp.presenter;

import app.contract.api.FolderListView;
import app.contract.api.PlayableListView;
import app.contract.impl.FolderDataSource;
import app.util2.MediaUiUtils;

import com.galrifen.player.bean.ui.UIFolder;

import io.reactivex.Observable;

import java.util.List;

/**
 * FolderListPresenter
 */
public final class FolderListPresenter extends
    MulListPresenter<FolderListView, FolderDataSource, UIFolder> implements PlayableListView {

  public FolderDataSource model = new FolderDataSource();

  public FolderListPresenter(FolderListView folderView) {
    super(folderView);
  }

  @Override
  public void setModel(FolderDataSource model) {
    this.model = model;
  }

  @Override
  public void onCreate() {
  }

  @Override
  public Observable<List<UIFolder>> loadData(int index) {
    // Every position gets the same folder stream, because the index is not passed on.
    return loadFolders();
  }


  public FolderDataSource getModel() {
    return model;
  }

  /**
   * Returns null if getModel() is null or the model returns a null stream; otherwise the stream is
   * wrapped by applySchedulers without view or flag arguments.
   */
  public Observable<List<UIFolder>> loadFolders() {
    Observable<List<UIFolder>> mObservable = null;
    FolderDataSource localModel = this.getModel();
    if (localModel != null) {
      Observable<List<UIFolder>> o = localModel.loadFolders();
      mObservable = o != null ? MediaUiUtils.applySchedulers(o)
          : null;
    }
    return mObservable;
  }
}
