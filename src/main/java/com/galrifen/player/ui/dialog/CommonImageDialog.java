/*
 * Shows a dialog fragment with an optional image, optional text and two buttons. Chained setters
 * fill the fields before showing, and initView applies them and wires each button to its own
 * listener class built with this fragment. Those listeners read the callbacks through the static
 * accessors. View lookups go through a per-fragment cache that is emptied when the view is
 * destroyed.
 */
package com.galrifen.player.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.network.dialog.CommonImageClickListener;
import app.network.dialog.CommonImageDialogClickListener;

import com.ixnobex.feature.player.base.dialog.BaseDialogFragment;
import com.galrifen.videoplayer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class CommonImageDialog extends BaseDialogFragment {
    public String content;
    public Integer iconRes;
    public Function0<Unit> negativeCallback;
    public Function0<Unit> positiveCallback;
    /**
     * Maps view ids to found views; created on first lookup.
     */
    public HashMap viewCache;

    @Override // com.ixnobex.feature.player.base.dialog.BaseDialogFragment
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Looks up a view of this fragment by id, caching the result.
    public View getViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        // A cache miss with no root view returns null without caching anything, so a later call
        // made once the view exists looks the id up again.
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override // com.ixnobex.feature.player.base.dialog.BaseDialogFragment
    public void initView() {
        ((TextView) getViewById(R.id.tvPositive)).setOnClickListener(new CommonImageDialogClickListener(this));
        ((TextView) getViewById(R.id.tvNegative)).setOnClickListener(new CommonImageClickListener(this));
        Integer num = this.iconRes;
        // A null icon leaves whatever image the layout already shows.
        if (num != null) {
            ((ImageView) getViewById(R.id.ivTop)).setImageResource(num.intValue());
        }
        // A null content leaves the layout's default text in place.
        String str = this.content;
        if (str != null) {
            TextView textView = (TextView) getViewById(R.id.tvContent);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvContent");
            textView.setText(str);
        }
    }

    @Override // com.ixnobex.feature.player.base.dialog.BaseDialogFragment
    public int getLayoutId() {
        return R.layout.dialog_image_common;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is gone stops a later view hierarchy from being given views of
        // the destroyed one.
        clearViewCache();
    }

    public final CommonImageDialog setContent(String str) {
        Intrinsics.checkParameterIsNotNull(str, "content");
        this.content = str;
        return this;
    }

    public final CommonImageDialog setNegativeCallback(Function0<Unit> function0) {
        Intrinsics.checkParameterIsNotNull(function0, "negativeClickCallback");
        this.negativeCallback = function0;
        return this;
    }

    public final CommonImageDialog setIconRes(int i) {
        // Stored boxed so that null can mean no icon was chosen.
        this.iconRes = Integer.valueOf(i);
        return this;
    }

    /**
     * Returns the current field, which is null when no negative callback was set.
     */
    public static final Function0 access$getNegativeCallback$p(CommonImageDialog commonImageDialog) {
        return commonImageDialog.negativeCallback;
    }

    public static final Function0 access$getPositiveCallback$p(CommonImageDialog commonImageDialog) {
        return commonImageDialog.positiveCallback;
    }
}
