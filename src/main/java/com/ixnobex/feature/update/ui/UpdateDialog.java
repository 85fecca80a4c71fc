/*
 * Dialog fragment that shows an update offer. Callers fill in the text, banner and listeners
 * through chained setters before the dialog builds its view. initView then copies the fields into
 * the layout and gives each of the three buttons a click listener that receives the dialog. The
 * static a and b accessors expose the stored listeners to those click-listener classes.
 */
package com.ixnobex.feature.update.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.update.ui.ConfirmClickListener;
import app.update.ui.DismissClickListener;
import app.update.ui.SkipClickListener;

import com.bumptech.glide.Glide;
import com.galrifen.videoplayer.R;
import com.ixnobex.feature.player.base.dialog.BaseDialogFragment;

import kotlin.jvm.functions.Function1;

/**
 * Update offer: banner, title and description, "update now" (the upgrade listener), "later" (the
 * download listener) and a close button. A listener that answers true closes the dialog.
 */
public final class UpdateDialog extends BaseDialogFragment {
    /**
     * The text fields and the banner URL are read only in initView, so values set after the view
     * is built do not appear.
     */
    public String title;
    public String bannerUrl;
    public String description;
    /**
     * The listeners take the dialog itself and return a Boolean.
     */
    public Function1<UpdateDialog, Boolean> onDownloadListener;
    public Function1<UpdateDialog, Boolean> onUpgradeListener;

    // The listener of the confirm button.
    public static Function1 a(UpdateDialog dialog) {
        return dialog.onUpgradeListener;
    }

    // The listener of the skip button.
    public static Function1 b(UpdateDialog dialog) {
        return dialog.onDownloadListener;
    }

    /**
     * Each setter returns this, so a dialog can be configured in one chained expression.
     */
    public UpdateDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public UpdateDialog setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
        return this;
    }

    public UpdateDialog setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * The raw Function1 parameter is stored unchecked into a field typed Function1<UpdateDialog,
     * Boolean>.
     */
    public UpdateDialog setOnDownloadListener(Function1 listener) {
        this.onDownloadListener = listener;
        return this;
    }

    public UpdateDialog setOnUpgradeListener(Function1 listener) {
        this.onUpgradeListener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update;
    }

    @Override
    public void initView() {
        // requireView throws an IllegalStateException if the fragment has no view yet, so this
        // must run after the view is created.
        View root = requireView();
        ((TextView) root.findViewById(R.id.tvTitle)).setText(this.title);
        ((TextView) root.findViewById(R.id.tvDescription)).setText(this.description);
        ImageView banner = root.findViewById(R.id.ivBanner);
        // A null or empty URL leaves the banner with the visibility the layout gives it, and
        // nothing is loaded.
        if (!TextUtils.isEmpty(this.bannerUrl)) {
            banner.setVisibility(View.VISIBLE);
            // Glide is tied to this fragment, so the load follows the fragment's lifecycle.
            Glide.with(this).load(this.bannerUrl).into(banner);
        }
        // Each click listener gets the dialog and reaches its callback through a or b. The close
        // button gets no listener field.
        root.findViewById(R.id.tvConfirm).setOnClickListener(new ConfirmClickListener(this));
        root.findViewById(R.id.tvSkip).setOnClickListener(new SkipClickListener(this));
        root.findViewById(R.id.ivClose).setOnClickListener(new DismissClickListener(this));
    }
}
