// Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves: follows the
// androidx Fragment lifecycle of an ISupportFragment (the fragment forwards its callbacks here)
// and calls the fragment's onSupportVisible / onSupportInvisible as it becomes visible to the
// user or stops being so (resumed, not hidden, user-visible hint set, parent visible), its
// onLazyInitView before it is first visible with a view, and its onEnterAnimationEnd once the
// enter animation of its transaction has ended (at once when there is none). The other methods
// are the defaults the fragment's own versions fall back to.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class SupportFragmentDelegate {
    private final ISupportFragment support;
    private final Fragment fragment;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FragmentActivity activity;
    private Bundle savedInstanceState;
    private boolean resumed;
    private boolean supportVisible;
    private boolean lazyInitDone;
    private boolean enterAnimationRunning;
    private final Runnable enterAnimationEnd = this::notifyEnterAnimationEnd;

    public SupportFragmentDelegate(ISupportFragment support) {
        if (!(support instanceof Fragment)) {
            throw new IllegalArgumentException("an ISupportFragment must be a Fragment");
        }
        this.support = support;
        this.fragment = (Fragment) support;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    public void onAttach(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    public void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        if (!enterAnimationRunning) {
            handler.post(enterAnimationEnd);
        }
    }

    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (!enter || nextAnim == 0 || activity == null) {
            return null;
        }
        // the animation the transaction names, watched for its end
        Animation animation = AnimationUtils.loadAnimation(activity, nextAnim);
        enterAnimationRunning = true;
        handler.removeCallbacks(enterAnimationEnd);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                enterAnimationRunning = false;
                handler.post(enterAnimationEnd);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }

    public void onResume() {
        resumed = true;
        updateVisibility();
    }

    public void onPause() {
        resumed = false;
        updateVisibility();
    }

    public void onHiddenChanged(boolean hidden) {
        updateVisibility();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        updateVisibility();
    }

    public void onSaveInstanceState(Bundle outState) {
        // the fragment manager keeps the hidden state and the arguments; nothing else to keep
    }

    public void onDestroyView() {
        handler.removeCallbacks(enterAnimationEnd);
        enterAnimationRunning = false;
        // a new view is initialised again when it is first shown
        lazyInitDone = false;
    }

    public void onDestroy() {
        handler.removeCallbacks(enterAnimationEnd);
    }

    // The defaults of the ISupportFragment methods.

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public boolean onBackPressedSupport() {
        return false;
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    public FragmentAnimator onCreateFragmentAnimator() {
        return new FragmentAnimator();
    }

    private void notifyEnterAnimationEnd() {
        if (fragment.getView() != null) {
            support.onEnterAnimationEnd(savedInstanceState);
        }
    }

    /** Tells the fragment, then its child fragments, when its visibility to the user changes. */
    void updateVisibility() {
        boolean visible = resumed && fragment.isAdded() && !fragment.isHidden()
                && fragment.getUserVisibleHint() && isParentVisible();
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone && fragment.getView() != null) {
                lazyInitDone = true;
                support.onLazyInitView(savedInstanceState);
            }
            support.onSupportVisible();
        } else {
            support.onSupportInvisible();
        }
        if (fragment.isAdded()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof ISupportFragment) {
                    ((ISupportFragment) child).getSupportDelegate().updateVisibility();
                }
            }
        }
    }

    private boolean isParentVisible() {
        Fragment parent = fragment.getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof ISupportFragment) {
            return ((ISupportFragment) parent).isSupportVisible();
        }
        return parent.isResumed() && !parent.isHidden() && parent.getUserVisibleHint();
    }
}
