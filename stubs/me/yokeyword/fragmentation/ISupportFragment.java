// Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves: a fragment
// whose SupportFragmentDelegate tells it when it becomes visible or invisible to the user, when
// its view is first shown (lazy init) and when its enter animation has ended.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportFragment {
    SupportFragmentDelegate getSupportDelegate();

    boolean isSupportVisible();

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    boolean onBackPressedSupport();

    void onSupportVisible();

    void onSupportInvisible();

    void onEnterAnimationEnd(Bundle savedInstanceState);

    void onLazyInitView(Bundle savedInstanceState);

    FragmentAnimator onCreateFragmentAnimator();
}
