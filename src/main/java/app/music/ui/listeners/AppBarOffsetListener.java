/*
 * Drives the collapsing header of the playlist detail screen from the app bar's scroll offset. On
 * each offset change it pins the toolbar by translating it against the offset, turns the offset
 * into a collapse fraction from 0 to 1, and uses that fraction to fade the background in, fade the
 * details block out and switch the title between a generic playlist label and the playlist's own
 * name. Nothing happens until the fragment has both a playlist and a content view.
 */
package app.music.ui.listeners;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.galrifen.player.music.data.entity.Playlist;
import com.galrifen.player.music.ui.fragment.PlayListDetailFragment;
import com.galrifen.videoplayer.R;

import app.util.Logger;
import kotlin.jvm.internal.Intrinsics;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if ((fragment.getPlaylist() != null) && fragment.getContentView() != null) {
            Logger.e(fragment.getLogTag(), String.valueOf(verticalOffset));
            Toolbar toolbar = (Toolbar) fragment.findViewCached(R.id.toolbar);
            if (toolbar != null) {
                // verticalOffset is zero when expanded and negative while collapsing, so negating
                // it moves the toolbar down by the same amount and keeps it visually fixed.
                toolbar.setTranslationY(-verticalOffset);
            }
            float abs = Math.abs(verticalOffset);
            Intrinsics.checkExpressionValueIsNotNull(appBarLayout, "appBarLayout");
            // Collapse fraction: an offset of -300 with a total scroll range of 400 gives 0.75.
            float totalScrollRange = abs / appBarLayout.getTotalScrollRange();
            View findViewCached = fragment.findViewCached(R.id.bg);
            if (findViewCached != null) {
                // The background reaches full opacity only at full collapse.
                findViewCached.setAlpha(totalScrollRange);
            }
            // Past 70% collapse the toolbar shows the playlist name instead of the header details
            if (totalScrollRange > 0.7f) {
                TextView textView = (TextView) fragment.findViewCached(R.id.tvTitle);
                CharSequence text = textView != null ? textView.getText() : null;
                Playlist playlist = fragment.getPlaylist();
                if (playlist == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else if (!Intrinsics.areEqual(text, playlist.getName())) {
                    TextView textView2 = (TextView) fragment.findViewCached(R.id.tvTitle);
                    if (textView2 != null) {
                        Playlist playlist2 = fragment.getPlaylist();
                        if (playlist2 == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        textView2.setText(playlist2.getName());
                    }
                }
                TextView textView3 = (TextView) fragment.findViewCached(R.id.tvTitle);
                if (textView3 != null) {
                    // Maps the band 0.7..1 onto alpha 0..1: at fraction 0.85 the title alpha is
                    // (0.85 - 0.7) / 0.3 = 0.5.
                    textView3.setAlpha((totalScrollRange - 0.7f) / 0.3f);
                }
                ConstraintLayout constraintLayout = (ConstraintLayout) fragment.findViewCached(R.id.clDetail);
                if (constraintLayout != null) {
                    // The details block stays fully hidden throughout the upper band.
                    constraintLayout.setAlpha(0.0f);
                }
            } else {
                TextView textView4 = (TextView) fragment.findViewCached(R.id.tvTitle);
                if (!Intrinsics.areEqual(textView4 != null ? textView4.getText() : null, fragment.getString(R.string.playlist))) {
                    TextView textView5 = (TextView) fragment.findViewCached(R.id.tvTitle);
                    if (textView5 != null) {
                        textView5.setText(fragment.getString(R.string.playlist));
                    }
                }
                TextView textView6 = (TextView) fragment.findViewCached(R.id.tvTitle);
                if (textView6 != null) {
                    // Maps 0..0.7 onto alpha 1..0: at fraction 0.35 both title and details sit at
                    // 0.5, reaching 0 exactly at the 0.7 threshold where the playlist name starts
                    // fading in.
                    textView6.setAlpha(1.0f - (totalScrollRange / 0.7f));
                }
                ConstraintLayout constraintLayout2 = (ConstraintLayout) fragment.findViewCached(R.id.clDetail);
                if (constraintLayout2 != null) {
                    constraintLayout2.setAlpha(1.0f - (totalScrollRange / 0.7f));
                }
            }
            if (((FrameLayout) fragment.findViewCached(R.id.flToolbarContainer)) != null) {
                // Requests a redraw on the next animation frame so the translated toolbar and the
                // changed alphas appear together.
                androidx.core.view.ViewCompat.postInvalidateOnAnimation((FrameLayout) fragment.findViewCached(R.id.flToolbarContainer));
            }
        }
    }

    public AppBarOffsetListener(PlayListDetailFragment fragment) {
        this.fragment = fragment;
    }

    public final PlayListDetailFragment fragment;
}
