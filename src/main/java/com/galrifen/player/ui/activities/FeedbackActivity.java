/*
 * Hosts the feedback screen by placing a FeedbackFragment, created with the "rate_feedback"
 * argument, into the layout's flContainer. Callers open it through Companion.start, which uses
 * fade transitions.
 */
package com.galrifen.player.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.ixnobex.feature.feedback.publish.FeedbackFragment;
import com.galrifen.player.base.BaseActivity;
import com.galrifen.videoplayer.R;

public final class FeedbackActivity extends BaseActivity {

   public static final FeedbackActivity.Companion Companion = new FeedbackActivity.Companion();

   @Override
   public int getLayoutId() {
      return R.layout.activity_feedback;
   }

   @Override
   public void initContentView() {
      FeedbackFragment fragment = new FeedbackFragment();
      fragment.setArguments(FeedbackFragment.Companion.createArguments("rate_feedback"));
      FragmentTransaction trans = this.getSupportFragmentManager().beginTransaction();
      trans.replace(R.id.flContainer, fragment);
      trans.commit();
   }

   @Override
   public ViewGroup getToolBarContainer() {
      // Returning null gives the base activity no toolbar container for this screen.
      return (ViewGroup)null;
   }

   public static final class Companion {
      public final void start(Activity activity) {
         // A null activity is ignored instead of causing a crash.
         if (activity != null) {
            Intent intent = new Intent(activity, FeedbackActivity.class);
            activity.startActivity(intent);
            // This must follow startActivity to replace the default transition with the fade
            // animations.
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
         }
      }

      public Companion() {
      }
   }
}
