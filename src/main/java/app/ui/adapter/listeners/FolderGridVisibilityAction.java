/*
 * One-argument Kotlin function that rebinds one folder grid cell for one video when given a
 * Boolean. True binds the duration and false binds the collect state, both through the captured
 * adapter. The adapter, layout and video are fixed at construction, so each instance serves a
 * single cell.
 */
package app.ui.adapter.listeners;

import android.widget.FrameLayout;

import com.galrifen.player.bean.ui.UIVideoInfo;
import com.galrifen.player.ui.adapter.FolderGridAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FolderGridVisibilityAction extends Lambda implements Function1 {
    public final FolderGridAdapter adapter;
    public final FrameLayout layout;
    public final UIVideoInfo videoInfo;

    public FolderGridVisibilityAction(FolderGridAdapter folderGridAdapter, FrameLayout frameLayout, UIVideoInfo info) {
        super(1);
        this.adapter = folderGridAdapter;
        this.layout = frameLayout;
        this.videoInfo = info;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a non-null Boolean; anything else fails on the cast or the
        // unboxing.
        applyVisibility(((Boolean) obj).booleanValue());
        return Unit.INSTANCE;
    }

    public final void applyVisibility(boolean z) {
        if (z) {
            this.adapter.bindDuration(this.layout, this.videoInfo);
        } else {
            this.adapter.bindCollectState(this.layout, this.videoInfo);
        }
    }
}
