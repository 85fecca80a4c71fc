/*
 * Shows the file details of one video in an alert dialog. The constructor turns the raw values of
 * a UIVideoInfo into display strings. onCreate sets the layout, allows closing by an outside touch
 * and then fills the views. An empty value leaves its row's layout text in place, except the
 * format, whose value and label are both hidden. The OK button dismisses the dialog.
 */
package com.galrifen.player.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.util.ScreenUtils;
import app.ui.DrawableFactory;
import app.video.util.TimeUtil;

import com.galrifen.player.bean.ui.UIVideoInfo;

import com.galrifen.videoplayer.R;

import kotlin.jvm.internal.Intrinsics;

public final class VideoInfoDialog extends AlertDialog implements View.OnClickListener {
    public String date;
    public String format;
    public String mLength;
    public String mName;
    public String mSize;
    public String path;
    public String resolution;

    public final void initView() {
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.clRoot);
        Intrinsics.checkExpressionValueIsNotNull(constraintLayout, "clRoot");
        // The root gets a rounded rectangle background with a 4dp size converted to pixels.
        constraintLayout.setBackground(DrawableFactory.createRoundRect(-1, ScreenUtils.dp2px(getContext(), 4.0f)));
        ((Button) findViewById(R.id.btnOk)).setOnClickListener(this);
        // Each value below only replaces the layout's text when it is non-empty.
        if (!TextUtils.isEmpty(this.mName)) {
            TextView textView = (TextView) findViewById(R.id.tvTitle);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvTitle");
            textView.setText(this.mName);
        }
        if (!TextUtils.isEmpty(this.path)) {
            TextView textView2 = (TextView) findViewById(R.id.tvPath);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "tvPath");
            textView2.setText(this.path);
        }
        if (!TextUtils.isEmpty(this.mSize)) {
            TextView textView3 = (TextView) findViewById(R.id.tvSize);
            Intrinsics.checkExpressionValueIsNotNull(textView3, "tvSize");
            textView3.setText(this.mSize);
        }
        if (!TextUtils.isEmpty(this.date)) {
            TextView textView4 = (TextView) findViewById(R.id.tvDate);
            Intrinsics.checkExpressionValueIsNotNull(textView4, "tvDate");
            textView4.setText(this.date);
        }
        // An empty format hides both the value and its label, leaving no blank format row.
        if (!TextUtils.isEmpty(this.format)) {
            TextView textView5 = (TextView) findViewById(R.id.tvFormat);
            Intrinsics.checkExpressionValueIsNotNull(textView5, "tvFormat");
            textView5.setText(this.format);
        } else {
            TextView textView6 = (TextView) findViewById(R.id.tvFormat);
            Intrinsics.checkExpressionValueIsNotNull(textView6, "tvFormat");
            textView6.setVisibility(View.GONE);
            TextView textView7 = (TextView) findViewById(R.id.tvFormatTag);
            Intrinsics.checkExpressionValueIsNotNull(textView7, "tvFormatTag");
            textView7.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(this.resolution)) {
            TextView textView8 = (TextView) findViewById(R.id.tvResolution);
            Intrinsics.checkExpressionValueIsNotNull(textView8, "tvResolution");
            textView8.setText(this.resolution);
        }
        if (!TextUtils.isEmpty(this.mLength)) {
            TextView textView9 = (TextView) findViewById(R.id.tvTime);
            Intrinsics.checkExpressionValueIsNotNull(textView9, "tvTime");
            textView9.setText(this.mLength);
        }
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
        // With a font scale of 1.35 or more the guideline moves to 45% of the width; for example
        // 1.3 leaves it as the layout sets it and 1.5 moves it.
        if (resources.getConfiguration().fontScale >= 1.35d) {
            ((Guideline) findViewById(R.id.guideline)).setGuidelinePercent(0.45f);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "v");
        // Only btnOk has this listener, but the id is still checked before dismissing.
        if (view.getId() == R.id.btnOk) {
            dismiss();
        }
    }

    @Override // androidx.appcompat.app.AlertDialog, android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before initView, because findViewById only finds views once it is
        // inflated.
        setContentView(R.layout.dialog_video_info);
        // A touch outside the dialog closes it.
        setCanceledOnTouchOutside(true);
        initView();
    }

    protected VideoInfoDialog() {
        super(null, 0);
    }

    /**
     * The details of one video as the edit screen shows them.
     */
    public VideoInfoDialog(Context context, UIVideoInfo info) {
        // A theme id of 0 makes AlertDialog use its default theme.
        super(context, 0);
        this.mName = info.getTitle();
        this.path = info.getPath();
        // A null size stays null so its row keeps the layout text; otherwise the byte count
        // becomes a readable size string for the context's locale.
        this.mSize = info.getSize() == null ? null : android.text.format.Formatter.formatFileSize(context, info.getSize());
        // The modification time is formatted only when present.
        this.date = info.getDateModify() == null ? null : TimeUtil.formatDateTime(info.getDateModify());
        this.format = info.getMimeType();
        this.resolution = info.getResolution();
        // A null duration stays null; otherwise it is formatted as a time length.
        this.mLength = info.getDuration() == null ? null : TimeUtil.formatDuration(info.getDuration());
    }
}
