/*
 * Kotlin Function1 that, when invoked with a numeric value, calls loadAllPlaylists on the
 * fragment's presenter and returns Unit. The number is converted to long but otherwise ignored,
 * and nothing happens when the presenter is null.
 */
package app.music.ui.listeners;

import com.galrifen.player.music.mvp.presenter.PlayListPresenter;
import com.galrifen.player.music.ui.fragment.PlayListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlayListRefreshAction extends Lambda implements Function1 {
    public final PlayListFragment fragment;

    public PlayListRefreshAction(PlayListFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    public final void refresh(long value) {
        PlayListPresenter mPresenter = fragment.getMPresenter();
        if (mPresenter != null) {
            mPresenter.loadAllPlaylists();
        }
    }

    @Override
    public Object invoke(Object obj) {
        refresh(((Number) obj).longValue());
        return Unit.INSTANCE;
    }
}
