/*
 * Rating prompt with a gate, a scheduler and a two-stage dialog. RateDialogHelper.shouldShow
 * checks remote config, stored preferences, play counts and network state. showIfNeeded then posts
 * a ScoreDialogShowTask, which shows the dialog and stores the show time and an incremented count.
 * In the dialog, a rating of 4 or more opens the store listing. A lower rating turns the same
 * views into a feedback prompt (stage 1), whose positive button opens feedback. Each impression
 * and button press is reported to StatisticsTracker with the from tag.
 */
package app.network.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.transition.TransitionManager;

import app.base.AppContext;
import app.util.ScreenUtils;
import app.util.NetworkUtils;
import app.base.util.VersionInfo;
import app.media.base.thread.task.delay.DelayedTaskHelper;
import app.config2.ConfigManager;
import app.dialog.base.BaseDialog;
import app.playback.util.PlayCounter;
import app.util2.Logger;
import app.util2.MediaUiUtils;
import app.util2.PreferenceUtils;
import app.util2.StatisticsTracker;

import com.ixnobex.feature.feedback.publish.FeedbackFragment;
import com.galrifen.player.ui.activities.FeedbackActivity;
import com.galrifen.player.ui.activities.MainActivity;
import com.galrifen.player.ui.widget.SimpleRatingBar;
import com.galrifen.videoplayer.R;

import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class RateDialog extends BaseDialog {
    /**
     * Static entry for the show logic. It holds no state of its own; all state lives in
     * preferences and config.
     */
    public static final RateDialogHelper Companion = new RateDialogHelper((DefaultConstructorMarker) null);
    // 0: rating prompt, 1: feedback prompt after a low rating
    public int stage;
    /**
     * Source tag attached to every tracked event and to the stage-1 feedback navigation.
     */
    public String from;

    public static final class RateDialogHelper {
        public RateDialogHelper() {
        }

        /**
         * Returns true only when every gate passes. now is epoch milliseconds, taken from
         * System.currentTimeMillis in showIfNeeded.
         */
        public final boolean shouldShow(long now) {
            // Configured values are in hours; convert them to milliseconds
            double secondsPerHour = (double) 3600;
            Double.isNaN(secondsPerHour);
            double millisPerSecond = (double) 1000;
            Double.isNaN(millisPerSecond);
            // With the default of 24 hours, 24 * 3600 * 1000 gives 86,400,000 ms required between
            // shows.
            double intervalMillis = ConfigManager.INSTANCE.getItem("app_ui", "rate").getDouble("interval", 24.0d) * secondsPerHour * millisPerSecond;
            double firstShowHours = ConfigManager.INSTANCE.getItem("app_ui", "rate").getDouble("first_show_time", 24.0d);
            Double.isNaN(secondsPerHour);
            Double.isNaN(millisPerSecond);
            double firstShowMillis = firstShowHours * secondsPerHour * millisPerSecond;
            // Defaults are at most 3 shows and at least 2 plays before the first show.
            int maxCount = ConfigManager.INSTANCE.getItem("app_ui", "rate").getInt("max_count", 3);
            int minPlayCount = ConfigManager.INSTANCE.getItem("app_ui", "rate").getInt("show_after_play_count", 2);
            Boolean hasSubmitted = PreferenceUtils.getBoolean("has_submit_rate", false);
            // These hard stops are checked first. Once the stored count reaches max_count (for
            // example 3 of 3), or a rating was submitted, nothing else is read.
            if (PreferenceUtils.getInt("score_dialog_show_count", 0) >= maxCount || hasSubmitted) {
                return false;
            }
            long installTime = PreferenceUtils.getLong("app_install_time");
            long lastShowTime = PreferenceUtils.getLong("last_score_dialog_show_time");
            // Two separate play counters are read, and either one reaching show_after_play_count
            // is enough.
            int videoPlayCount = app.video.util.PlayCounter.getCount();
            int playCount = PlayCounter.getCount();
            Context context = AppContext.getContext();
            // Network availability is checked first, and the time gaps are compared strictly. With
            // defaults, a dialog last shown exactly 86,400,000 ms ago still fails, and one ms
            // later passes.
            return NetworkUtils.isNetworkAvailable(context) && ((double) (now - lastShowTime)) > intervalMillis && ((double) (now - installTime)) > firstShowMillis && (videoPlayCount >= minPlayCount || playCount >= minPlayCount);
        }

        public final void scheduleShow(Context context, long showTime, int showCount, String from) {
            // The task captures showTime and showCount now. The dialog appears only after the 500
            // delay given to DelayedTaskHelper, and the stored values change only when it runs.
            DelayedTaskHelper.postDelayed(2, new ScoreDialogShowTask(context, from, showTime, showCount), 500);
        }

        public RateDialogHelper(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The count is read before the gate so the task can store count + 1. The saved time comes
         * from a second currentTimeMillis read, taken just after the one used for gating. The
         * source is always rate_guide.
         */
        public final void showIfNeeded(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            long currentTimeMillis = System.currentTimeMillis();
            int showCount = PreferenceUtils.getInt("score_dialog_show_count", 0);
            if (shouldShow(currentTimeMillis)) {
                scheduleShow(context, System.currentTimeMillis(), showCount, "rate_guide");
            }
        }
    }

    /**
     * Static bridges that let RateDialogNegativeClickListener and RateDialogPositiveClickListener
     * reach the click handlers.
     */
    public static final void access$handleNegativeClick(RateDialog rateDialog) {
        rateDialog.onNegativeClick();
    }

    public static final void access$handlePositiveClick(RateDialog rateDialog) {
        rateDialog.onPositiveClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_guide;
    }

    @Override
    public void initViews() {
        // Touching outside does not close the dialog, leaving the two buttons as the visible way
        // out.
        setCanceledOnTouchOutside(false);
        ((ImageView) findViewById(R.id.ivTop)).setImageResource(R.mipmap.ic_launcher);
        TextView titleView = (TextView) findViewById(R.id.tvTitle);
        Intrinsics.checkExpressionValueIsNotNull(titleView, "tvTitle");
        titleView.setText(getContext().getString(R.string.rate_guide_title));
        TextView contentView = (TextView) findViewById(R.id.tvContent);
        Intrinsics.checkExpressionValueIsNotNull(contentView, "tvContent");
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        String string = getContext().getString(R.string.tip_score_guide1);
        Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.tip_score_guide1)");
        Object[] formatArgs = {getContext().getString(R.string.app_name)};
        // tip_score_guide1 is a format string filled with the app name as its only argument.
        String format = String.format(string, Arrays.copyOf(formatArgs, formatArgs.length));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        contentView.setText(format);
        TextView positiveView = (TextView) findViewById(R.id.tvPositive);
        Intrinsics.checkExpressionValueIsNotNull(positiveView, "tvPositive");
        positiveView.setText(getContext().getString(R.string.submit));
        TextView negativeView = (TextView) findViewById(R.id.tvNegative);
        Intrinsics.checkExpressionValueIsNotNull(negativeView, "tvNegative");
        negativeView.setText(getContext().getString(R.string.cancel));
        ((TextView) findViewById(R.id.tvPositive)).setOnClickListener(new RateDialogPositiveClickListener(this));
        ((TextView) findViewById(R.id.tvNegative)).setOnClickListener(new RateDialogNegativeClickListener(this));
        // An impression event is sent each time the views are built, before any click.
        StatisticsTracker.getInstance().trackEvent("rate_guide", "from", this.from, "act", "imp");
    }

    /**
     * Stages 0 and 1 each track a close event under their own name (rate_guide or rate_feedback)
     * and dismiss. Any other stage value does nothing.
     */
    public final void onNegativeClick() {
        int currentStage = this.stage;
        if (currentStage != 0) {
            if (currentStage == 1) {
                StatisticsTracker.getInstance().trackEvent("rate_feedback", "from", this.from, "act", "close");
                dismiss();
            }
        } else {
            StatisticsTracker.getInstance().trackEvent("rate_guide", "from", this.from, "act", "close");
            dismiss();
        }
    }

    /**
     * Stage 0 handles the rating and stage 1 opens feedback. Any other stage value falls through
     * with no effect.
     */
    public final void onPositiveClick() {
        NavController navController;
        int currentStage = this.stage;
        if (currentStage != 0) {
            if (currentStage == 1) {
                StatisticsTracker.getInstance().trackEvent("rate_feedback", "from", this.from, "act", "feedback");
                Context context = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                Activity activity = MediaUiUtils.getActivity(context);
                // Inside MainActivity, feedback opens as the action_feedback destination with
                // rate_feedback arguments. From any other activity, FeedbackActivity is started.
                // If MainActivity has no nav controller, nothing opens but the dialog still
                // closes.
                if (activity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) activity;
                    if (!(mainActivity == null || (navController = mainActivity.getNavigationController()) == null)) {
                        MediaUiUtils.navigateSafe(navController, R.id.action_feedback, FeedbackFragment.Companion.createArguments("rate_feedback"), null, null);
                    }
                } else {
                    FeedbackActivity.Companion.start(activity);
                }
                dismiss();
            }
        } else {
            // The rating is read twice: once for the event's state field and once for the
            // threshold below.
            StatisticsTracker.getInstance().trackEvent("rate_guide", "from", this.from, "act", "submit", "state", String.valueOf(((SimpleRatingBar) findViewById(R.id.ratingBar)).getCurrentRate()));
            // Threshold 4: a rating of 4 or 5 opens the store and closes the dialog. A rating of 3
            // or below keeps the dialog open and switches it to the feedback stage.
            if (((SimpleRatingBar) findViewById(R.id.ratingBar)).getCurrentRate() >= 4) {
                openMarket();
                dismiss();
            } else {
                ((ImageView) findViewById(R.id.ivTop)).setImageResource(R.drawable.img_feedback);
                // The feedback stage reuses the same views. A new top image fades in over 800 ms,
                // the title and rating bar are hidden, and the content and button texts are
                // replaced.
                ImageView imageView = (ImageView) findViewById(R.id.ivTop);
                Intrinsics.checkExpressionValueIsNotNull(imageView, "ivTop");
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ((ImageView) findViewById(R.id.ivTop)).setPadding(0, 0, 0, 0);
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.ivTop), View.ALPHA, 0.0f, 1.0f);
                Intrinsics.checkExpressionValueIsNotNull(fadeIn, "anim");
                fadeIn.setDuration(800);
                fadeIn.start();
                TextView titleView = (TextView) findViewById(R.id.tvTitle);
                Intrinsics.checkExpressionValueIsNotNull(titleView, "tvTitle");
                titleView.setVisibility(View.GONE);
                SimpleRatingBar simpleRatingBar = (SimpleRatingBar) findViewById(R.id.ratingBar);
                Intrinsics.checkExpressionValueIsNotNull(simpleRatingBar, "ratingBar");
                simpleRatingBar.setVisibility(View.GONE);
                TextView contentView = (TextView) findViewById(R.id.tvContent);
                Intrinsics.checkExpressionValueIsNotNull(contentView, "tvContent");
                contentView.setText(getContext().getString(R.string.tip_feedback));
                ((TextView) findViewById(R.id.tvContent)).setPadding(ScreenUtils.dp2px(getContext(), 24.0f), ScreenUtils.dp2px(getContext(), 16.0f), ScreenUtils.dp2px(getContext(), 24.0f), 0);
                TextView positiveView = (TextView) findViewById(R.id.tvPositive);
                Intrinsics.checkExpressionValueIsNotNull(positiveView, "tvPositive");
                positiveView.setText(getContext().getString(R.string.feedback));
                TextView negativeView = (TextView) findViewById(R.id.tvNegative);
                Intrinsics.checkExpressionValueIsNotNull(negativeView, "tvNegative");
                negativeView.setText(getContext().getString(R.string.not_now));
                // Animates the pending changes in clRoot, such as the hidden title and rating bar,
                // instead of snapping to the new layout.
                TransitionManager.beginDelayedTransition((ConstraintLayout) findViewById(R.id.clRoot));
                // From here on, both buttons route to the stage-1 branches.
                this.stage = 1;
                StatisticsTracker.getInstance().trackEvent("rate_feedback", "from", this.from, "act", "imp");
            }
            // Set after any stage-0 submit, whether the rating was high or low, so shouldShow
            // returns false from then on.
            PreferenceUtils.putBoolean("has_submit_rate", true);
        }
    }

    /**
     * Tries the Play Store app first, then the web listing. If neither resolves, nothing opens and
     * the user sees no error.
     */
    public final void openMarket() {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            Context appContext = AppContext.getContext();
            intent.setData(Uri.parse("market://details?id=" + VersionInfo.getPackageName(appContext)));
            // Pinning the package limits resolution to the Play Store app. If that app is absent,
            // resolveActivity returns null and the web fallback is used.
            intent.setPackage("com.android.vending");
            Context dialogContext = getContext();
            Intrinsics.checkExpressionValueIsNotNull(dialogContext, "context");
            if (intent.resolveActivity(dialogContext.getPackageManager()) != null) {
                getContext().startActivity(intent);
            } else {
                Intent webIntent = new Intent("android.intent.action.VIEW");
                StringBuilder sb = new StringBuilder();
                sb.append("https://play.google.com/store/apps/details?id=");
                Context packageContext = AppContext.getContext();
                sb.append(VersionInfo.getPackageName(packageContext));
                webIntent.setData(Uri.parse(sb.toString()));
                Context currentContext = getContext();
                Intrinsics.checkExpressionValueIsNotNull(currentContext, "context");
                if (webIntent.resolveActivity(currentContext.getPackageManager()) != null) {
                    getContext().startActivity(webIntent);
                }
            }
        } catch (ActivityNotFoundException e) {
            Logger.logMessage("GoogleMarket Intent not found");
        }
    }

    /**
     * from must be non-null, and stage starts at 0, the rating prompt.
     */
    public RateDialog(Context context, String from) {
        super(context, 0, 0, 6, null);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(from, "from");
        this.from = from;
    }
}
