/*
 * Dialog fragment that takes part in the Fragmentation library's navigation by implementing
 * ISupportFragment and passing each call to a SupportFragmentDelegate bound to itself. Visibility,
 * back press, result, animation and lazy-init calls go straight to the delegate. Lifecycle
 * callbacks go to both: on the way in (attach, create, activity created, resume, save state,
 * hidden and hint changes) super runs first and then the delegate. On the way out (destroy view,
 * destroy) the delegate runs before super, but onPause calls super first. After onAttach the
 * hosting activity is cached from the delegate.
 */
package com.ixnobex.feature.base.publish.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * 通用的DialogFragment
 */
public class SupportDialogFragment extends AppCompatDialogFragment implements ISupportFragment {

    /**
     * Built at construction with this fragment, and final, so the same delegate serves the whole
     * lifetime.
     */
    public final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate(this);

    /**
     * Null until onAttach has run.
     */
    public FragmentActivity activity;

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return mDelegate;
    }


    @Override
    public final boolean isSupportVisible() {
        // Final, so subclasses cannot change how visibility is reported.
        return mDelegate.isSupportVisible();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        mDelegate.onFragmentResult(requestCode, resultCode, bundle);
    }

    @Override
    public boolean onBackPressedSupport() {
        return mDelegate.onBackPressedSupport();
    }

    @Override
    public void onSupportInvisible() {
        mDelegate.onSupportInvisible();
    }

    @Override
    public void onSupportVisible() {
        mDelegate.onSupportVisible();
    }

    @Override
    public void onEnterAnimationEnd(Bundle bundle) {
        mDelegate.onEnterAnimationEnd(bundle);
    }

    @Override
    public void onLazyInitView(Bundle bundle) {
        mDelegate.onLazyInitView(bundle);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return mDelegate.onCreateFragmentAnimator();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return mDelegate.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mDelegate.onAttach(activity);
        // Read only after the delegate's own onAttach, so it holds whatever activity the delegate
        // recorded.
        this.activity = mDelegate.getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Delegate cleanup runs before the framework's destroy.
        mDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        mDelegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mDelegate.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        mDelegate.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwarded so the delegate can count the visibility hint when it works out whether the
        // page is visible.
        mDelegate.setUserVisibleHint(isVisibleToUser);
    }
}
