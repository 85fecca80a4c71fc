/*
 * Shows a confirmation dialog with a title, body text and positive and negative buttons, 280dp
 * wide. Texts come from chained setters, either as strings or as resource ids read through
 * AppContext. initView hides the title, body or negative button when their text is empty and wires
 * each button to its own listener class. The callbacks are passed to the constructor or set later,
 * and the listeners read them through the getters. The dialog cannot be closed by touching outside
 * it, and it dismisses itself when the fragment stops.
 */
package com.galrifen.player.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.AppContext;
import app.util.ScreenUtils;
import app.network.dialog.TipNegativeClickListener;
import app.network.dialog.TipPositiveClickListener;

import com.ixnobex.feature.player.base.dialog.BaseDialogFragment;
import com.galrifen.videoplayer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public class CommonTipDialog extends BaseDialogFragment {
    public String content;
    public Function0<Unit> negativeCallback;
    public String negativeText;
    public Function0<Unit> positiveCallback;
    public String positiveText;
    public String title;
    /**
     * Maps view ids to found views, created on first lookup and emptied in onDestroyView.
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
        View view = (View) this.viewCache.get(i);
        // A missing root view returns null uncached, so the lookup is retried once the view
        // exists.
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
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Turns off closing by an outside touch.
            dialog.setCanceledOnTouchOutside(false);
        }
        ((TextView) getViewById(R.id.tvPositive)).setOnClickListener(new TipPositiveClickListener(this));
        ((TextView) getViewById(R.id.tvNegative)).setOnClickListener(new TipNegativeClickListener(this));
        // A null or empty title hides the title row; the else branch sets it visible again, so the
        // row is always shown when there is text.
        if (TextUtils.isEmpty(this.title)) {
            TextView textView = (TextView) getViewById(R.id.tvTitle);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tvTitle");
            textView.setVisibility(View.GONE);
        } else {
            TextView textView2 = (TextView) getViewById(R.id.tvTitle);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "tvTitle");
            textView2.setVisibility(View.VISIBLE);
            TextView textView3 = (TextView) getViewById(R.id.tvTitle);
            Intrinsics.checkExpressionValueIsNotNull(textView3, "tvTitle");
            textView3.setText(this.title);
        }
        if (TextUtils.isEmpty(this.content)) {
            TextView textView4 = (TextView) getViewById(R.id.tvContent);
            Intrinsics.checkExpressionValueIsNotNull(textView4, "tvContent");
            textView4.setVisibility(View.GONE);
        } else {
            TextView textView5 = (TextView) getViewById(R.id.tvContent);
            Intrinsics.checkExpressionValueIsNotNull(textView5, "tvContent");
            textView5.setVisibility(View.VISIBLE);
            TextView textView6 = (TextView) getViewById(R.id.tvContent);
            Intrinsics.checkExpressionValueIsNotNull(textView6, "tvContent");
            textView6.setText(this.content);
        }
        // With no positive text the button keeps its layout text; the positive button is never
        // hidden.
        if (!TextUtils.isEmpty(this.positiveText)) {
            TextView textView7 = (TextView) getViewById(R.id.tvPositive);
            Intrinsics.checkExpressionValueIsNotNull(textView7, "tvPositive");
            textView7.setText(this.positiveText);
        }
        // A null or empty negative text hides the negative button and returns early, so the lines
        // below only run when there is text.
        if (TextUtils.isEmpty(this.negativeText)) {
            TextView textView8 = (TextView) getViewById(R.id.tvNegative);
            Intrinsics.checkExpressionValueIsNotNull(textView8, "tvNegative");
            textView8.setVisibility(View.GONE);
            return;
        }
        TextView textView9 = (TextView) getViewById(R.id.tvNegative);
        Intrinsics.checkExpressionValueIsNotNull(textView9, "tvNegative");
        textView9.setVisibility(View.VISIBLE);
        TextView textView10 = (TextView) getViewById(R.id.tvNegative);
        Intrinsics.checkExpressionValueIsNotNull(textView10, "tvNegative");
        textView10.setText(this.negativeText);
    }

    @Override // com.ixnobex.feature.player.base.dialog.BaseDialogFragment
    public int getLayoutId() {
        return R.layout.dialog_common_tip;
    }

    @Override // com.ixnobex.feature.player.base.dialog.BaseDialogFragment
    public int getWidth() {
        // A fixed width of 280dp, converted to pixels for the current screen.
        return ScreenUtils.dp2px(getContext(), 280.0f);
    }

    @Override // androidx.fragment.app.DialogFragment, com.ixnobex.feature.player.base.dialog.BaseDialogFragment
    public void onStop() {
        super.onStop();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Dismissing on stop means the dialog does not remain open once the fragment stops.
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public final Function0<Unit> getNegativeCallback() {
        return this.negativeCallback;
    }

    public final Function0<Unit> getPositiveCallback() {
        return this.positiveCallback;
    }

    /**
     * These setters do not chain and accept null, which leaves that button with no callback.
     */
    public final void setNegativeCallback(Function0<Unit> function0) {
        this.negativeCallback = function0;
    }

    public final void setPositiveCallback(Function0<Unit> function0) {
        this.positiveCallback = function0;
    }

    public final CommonTipDialog setContent(String str) {
        Intrinsics.checkParameterIsNotNull(str, "content");
        this.content = str;
        return this;
    }

    /**
     * These resource setters read strings through AppContext's context rather than the fragment's.
     * That lets them run before the fragment is attached.
     */
    public final CommonTipDialog setContentRes(int i) {
        Context context = AppContext.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "CommonEnv.getContext()");
        // Throws Resources.NotFoundException when the id names no string.
        this.content = context.getResources().getString(i);
        return this;
    }

    public final CommonTipDialog setNegativeTextRes(int i) {
        Context context = AppContext.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "CommonEnv.getContext()");
        this.negativeText = context.getResources().getString(i);
        return this;
    }

    public final CommonTipDialog setPositiveTextRes(int i) {
        Context context = AppContext.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "CommonEnv.getContext()");
        this.positiveText = context.getResources().getString(i);
        return this;
    }

    public final CommonTipDialog setTitleRes(int i) {
        Context context = AppContext.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "CommonEnv.getContext()");
        this.title = context.getResources().getString(i);
        return this;
    }

    @Override
    public void show(FragmentManager fragmentManager, String str) {
        Intrinsics.checkParameterIsNotNull(fragmentManager, "manager");
        // Adds the fragment under the given tag; commit throws IllegalStateException if the
        // manager has already saved its state.
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        Intrinsics.checkExpressionValueIsNotNull(beginTransaction, "manager.beginTransaction()");
        beginTransaction.add(this, str);
        beginTransaction.commit();
    }

    public CommonTipDialog(Function0<Unit> function0, Function0<Unit> function02) {
        // Either callback may be null.
        this.positiveCallback = function0;
        this.negativeCallback = function02;
    }

    public CommonTipDialog(Function0 function0, Function0 function02, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 of the mask replaces the first callback with null and bit 2 the second; the no-arg
        // constructor passes 3, so both are null.
        this((i & 1) != 0 ? null : function0, (i & 2) != 0 ? null : function02);
    }

    public CommonTipDialog() {
        this(null, null, 3, null);
    }
}
