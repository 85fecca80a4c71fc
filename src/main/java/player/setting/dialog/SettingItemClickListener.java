/*
 * Routes taps on SettingsDialog's list to actions by comparing the tapped item's identity with
 * items captured at construction and items read from the dialog. Loop and floatItem go to the
 * presenter. Forward, audio track, A-B repeat, screenshot, zoom, subtitle and origin hand the
 * tapped view to the dialog's ItemClickCallback, most after rewriting its id. Equalizer and
 * decoder each open a new dialog, store it on the settings dialog and dismiss the settings dialog.
 * Every branch that does not throw ends by redrawing the tapped row.
 */
package player.setting.dialog;

import android.content.Context;
import android.view.View;

import app.player.ui2.BasePlayerView;
import app.player.equalizer.EqualizerDialog;
import app.player.setting.dialog.SettingsDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixnobex.feature.player.ui.ui.adapter.VideoSettingAdapter;
import com.player.ui.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SettingItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final SettingsDialog dialog;
    public final VideoSettingAdapter.SettingItem floatItem;
    public final VideoSettingAdapter.SettingItem forward;
    public final VideoSettingAdapter.SettingItem loop;
    public final VideoSettingAdapter.SettingItem origin;
    public final VideoSettingAdapter.SettingItem subtitle;
    public final VideoSettingAdapter.SettingItem zoom;

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i2) {
        // Position i2 indexes the dialog's item list, which must line up with the adapter's rows.
        // The branch is chosen by null-safe equality of identity strings, not by object reference.
        VideoSettingAdapter.SettingItem settingItem = (VideoSettingAdapter.SettingItem) SettingsDialog.getItems(this.dialog).get(i2);
        String identity = settingItem.getIdentity();
        // Checks run in a fixed order and the first match wins, so if two items shared an identity
        // the earlier branch would handle it.
        if (Intrinsics.areEqual(identity, this.loop.getIdentity())) {
            BasePlayerView presenter = SettingsDialog.getPresenter(this.dialog);
            if (presenter != null) {
                presenter.toggleLoopMode("more");
            }
        } else if (Intrinsics.areEqual(identity, this.forward.getIdentity())) {
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
            // The view must be non-null here, or the Kotlin check throws. It is given the
            // movie_collection id and sent through onItemLongClick instead of onItemClick.
            view.setId(R.id.movie_collection);
            SettingsDialog.ItemClickCallback callback = this.dialog.getItemClickCallback();
            if (callback != null) {
                callback.onItemLongClick(view);
            }
        } else {
            // From here the dialog-held items are compared in turn. A null audio track, A-B
            // repeat, screenshot, equalizer or decoder item, reached before a match, throws
            // NullPointerException.
            VideoSettingAdapter.SettingItem audioTrackItem = SettingsDialog.getAudioTrackItem(this.dialog);
            if (audioTrackItem != null) {
                if (Intrinsics.areEqual(identity, audioTrackItem.getIdentity())) {
                    // The audio track passes the view to onItemDoubleClick unchanged, and the view
                    // is checked only when a callback exists.
                    SettingsDialog.ItemClickCallback callback = this.dialog.getItemClickCallback();
                    if (callback != null) {
                        Intrinsics.checkExpressionValueIsNotNull(view, "view");
                        callback.onItemDoubleClick(view);
                    }
                } else {
                    VideoSettingAdapter.SettingItem abRepeatItem = SettingsDialog.getAbRepeatItem(this.dialog);
                    if (abRepeatItem != null) {
                        if (Intrinsics.areEqual(identity, abRepeatItem.getIdentity())) {
                            Intrinsics.checkExpressionValueIsNotNull(view, "view");
                            // A-B repeat and screenshot set an id from R.id on the tapped view
                            // before calling onItemClick, so the callback receives that id on the
                            // view.
                            view.setId(R.id.player_ab_repeat);
                            SettingsDialog.ItemClickCallback callback = this.dialog.getItemClickCallback();
                            if (callback != null) {
                                callback.onItemClick(view);
                            }
                        } else {
                            // The captured floatItem, zoom, subtitle and origin are compared only
                            // after the screenshot item, so a null screenshot item throws before
                            // they are reached.
                            VideoSettingAdapter.SettingItem screenshotItem = SettingsDialog.getScreenshotItem(this.dialog);
                            if (screenshotItem != null) {
                                if (Intrinsics.areEqual(identity, screenshotItem.getIdentity())) {
                                    Intrinsics.checkExpressionValueIsNotNull(view, "view");
                                    view.setId(R.id.player_screenshot);
                                    SettingsDialog.ItemClickCallback callback = this.dialog.getItemClickCallback();
                                    if (callback != null) {
                                        callback.onItemClick(view);
                                    }
                                } else if (Intrinsics.areEqual(identity, this.floatItem.getIdentity())) {
                                    // The third item is mute, which the presenter toggles, so it is
                                    // a no-op without one.
                                    BasePlayerView presenter = SettingsDialog.getPresenter(this.dialog);
                                    if (presenter != null) {
                                        presenter.toggleMute();
                                    }
                                } else if (Intrinsics.areEqual(identity, this.zoom.getIdentity())) {
                                    Intrinsics.checkExpressionValueIsNotNull(view, "view");
                                    view.setId(R.id.player_share);
                                    SettingsDialog.ItemClickCallback callback = this.dialog.getItemClickCallback();
                                    if (callback != null) {
                                        callback.onItemClick(view);
                                    }
                                } else if (Intrinsics.areEqual(identity, this.subtitle.getIdentity())) {
                                    Intrinsics.checkExpressionValueIsNotNull(view, "view");
                                    view.setId(R.id.subtitle);
                                    SettingsDialog.ItemClickCallback callback = this.dialog.getItemClickCallback();
                                    if (callback != null) {
                                        callback.onItemClick(view);
                                    }
                                } else if (Intrinsics.areEqual(identity, this.origin.getIdentity())) {
                                    Intrinsics.checkExpressionValueIsNotNull(view, "view");
                                    view.setId(R.id.tutorials);
                                    SettingsDialog.ItemClickCallback callback = this.dialog.getItemClickCallback();
                                    if (callback != null) {
                                        callback.onItemClick(view);
                                    }
                                } else {
                                    VideoSettingAdapter.SettingItem equalizerItem = SettingsDialog.getEqualizerItem(this.dialog);
                                    if (equalizerItem != null) {
                                        if (Intrinsics.areEqual(identity, equalizerItem.getIdentity())) {
                                            // The settings dialog is held in a local so the
                                            // equalizer can be stored on it as the anchor dialog.
                                            // The new dialog is shown before the settings dialog
                                            // is dismissed.
                                            SettingsDialog settingsDialog = this.dialog;
                                            Context context = settingsDialog.getContext();
                                            Intrinsics.checkExpressionValueIsNotNull(context, "context");
                                            EqualizerDialog equalizerDialog = new EqualizerDialog(context, this.dialog, false);
                                            equalizerDialog.show();
                                            SettingsDialog.setAnchorDialog(settingsDialog, equalizerDialog);
                                            this.dialog.dismiss();
                                        } else {
                                            VideoSettingAdapter.SettingItem decoderItem = SettingsDialog.getDecoderItem(this.dialog);
                                            if (decoderItem != null) {
                                                // If this last comparison fails too, the tap has no
                                                // effect beyond the row refresh below.
                                                if (Intrinsics.areEqual(identity, decoderItem.getIdentity())) {
                                                    SettingsDialog settingsDialog2 = this.dialog;
                                                    Context context2 = settingsDialog2.getContext();
                                                    Intrinsics.checkExpressionValueIsNotNull(context2, "context");
                                                    // Same show, store, dismiss order as the equalizer,
                                                    // but stored through setControlPanel.
                                                    DecoderDialog decoderDialog = new DecoderDialog(context2, this.dialog);
                                                    decoderDialog.show();
                                                    SettingsDialog.setControlPanel(settingsDialog2, decoderDialog);
                                                    this.dialog.dismiss();
                                                }
                                            } else {
                                                Intrinsics.throwNpe();
                                                throw null;
                                            }
                                        }
                                    } else {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                }
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        // Runs after every branch that does not throw, including those that have just dismissed
        // the dialog.
        baseQuickAdapter.notifyItemChanged(i2);
    }

    /**
     * The arguments after the dialog bind to loop, forward, floatItem, zoom, subtitle and origin
     * in that order.
     */
    public SettingItemClickListener(SettingsDialog settingsDialog, VideoSettingAdapter.SettingItem settingItem, VideoSettingAdapter.SettingItem settingItem2, VideoSettingAdapter.SettingItem settingItem3, VideoSettingAdapter.SettingItem settingItem4, VideoSettingAdapter.SettingItem settingItem5, VideoSettingAdapter.SettingItem settingItem6) {
        this.dialog = settingsDialog;
        this.loop = settingItem;
        this.forward = settingItem2;
        this.floatItem = settingItem3;
        this.zoom = settingItem4;
        this.subtitle = settingItem5;
        this.origin = settingItem6;
    }
}
