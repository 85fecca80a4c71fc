/*
 * Shows the update dialog built from an UpdateInfo and routes its two buttons to a click callback.
 * setConfig must supply that callback before a button is pressed. The download button then calls
 * onDownload and the upgrade button calls onUpgrade, both with the activity passed to show.
 */
package app.update.dialog;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.ixnobex.feature.update.ui.UpdateDialog;

import app.update.api.UpdateDisplay;
import app.update.model.UpdateInfo;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateDialogPresenter implements UpdateDisplay {
    public UpdateDisplay.Callback clickCallback;

    @Override
    public void setConfig(UpdateDisplay.Callback cb) {
        Intrinsics.checkParameterIsNotNull(cb, "cb");
        this.clickCallback = cb;
    }

    @Override
    public void show(Activity activity, UpdateInfo info) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(info, "info");
        // Only a FragmentActivity has the support fragment manager the dialog needs; any other
        // activity raises IllegalStateException.
        if (activity instanceof FragmentActivity) {
            new UpdateDialog()
                    .setTitle(info.getTitle())
                    .setBannerUrl(info.getBannerUrl())
                    .setDescription(info.getDescription())
                    .setOnDownloadListener(new DialogCancelAction(this, activity))
                    .setOnUpgradeListener(new DialogDismissAction(this, activity))
                    .show(((FragmentActivity) activity).getSupportFragmentManager(), "update_dialog");
            return;
        }
        throw new IllegalStateException("context is not FragmentActivity");
    }

    /**
     * Returns the callback, or throws an uninitialized-property error naming clickCb when
     * setConfig has not run.
     */
    public static final UpdateDisplay.Callback requireClickCallback(UpdateDialogPresenter $this) {
        UpdateDisplay.Callback callback = $this.clickCallback;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("clickCb");
            throw null;
        }
        return callback;
    }
}
