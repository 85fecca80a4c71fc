/*
 * Base for dialogs built from a layout id. onCreateDialog supplies a FragmentDialog bound to this
 * fragment, onCreateView inflates getLayoutId(), initView runs in onViewCreated, and
 * clearViewCache runs after the view is torn down. The size and colour getters use requireContext,
 * so call them only while the fragment is attached.
 */
package com.ixnobex.feature.player.base.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import app.dialog.base.FragmentDialog;
import app.util.ScreenUtils;

import com.ixnobex.feature.player.base.R;

import skin.support.content.res.SkinCompatResources;

/**
 * Dialog fragment that inflates getLayoutId() and calls initView() once its view exists. Its window
 * (a FragmentDialog) takes background colour, corner radius and size from the getters here.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public abstract int getLayoutId();

    public abstract void initView();

    /**
     * Empty hook that lets subclasses drop references to views; it is called after
     * super.onDestroyView.
     */
    public void clearViewCache() {
    }

    public int getBackgroundColor() {
        return SkinCompatResources.getColor(requireContext(), R.color.player_base_secondPageBackgroundColor);
    }

    public int getCornerRadius() {
        return ScreenUtils.dp2px(requireContext(), 4.0F);
    }

    // 80% of the screen width
    public int getWidth() {
        return (int) (ScreenUtils.getScreenWidth(requireContext()) * 0.8D);
    }

    // WRAP_CONTENT
    public int getHeight() {
        return -2;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new FragmentDialog(this, requireContext(), R.style.float_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog, not the inflater, places the view.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so subclasses can look up views from getView().
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
