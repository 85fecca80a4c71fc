/*
 * Drives the app's main-screen jobs under Robolectric on a 1000dp-tall screen. Before each test, a
 * fresh AppHost registers the media store and grants permissions before launch, so startup sees
 * both, and the launch settles on MainActivity. Each test acts as a user would, through drawer
 * rows, back presses, switches, dialog buttons or posted EventBus events. It calls host.settle so
 * queued main-thread work and started activities are processed. It then checks preferences, the
 * navigation destination, toasts, dialogs, or intents that AppHost recorded in outside because
 * they resolved to another package or to none.
 */
package com.galrifen.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ads2.AdPlacements;
import app.billing.BillingManager;
import app.config3.DevSettings;
import app.interstitial.util.SpStore;
import app.startup.AppBoot;
import app.startup.SdkInitializer;
import app.util2.PreferenceUtils;

import com.galrifen.player.ui.activities.MainActivity;
import com.galrifen.player.ui.dialog.CommonTipDialog;
import com.galrifen.player.ui.widget.SimpleRatingBar;
import com.galrifen.videoplayer.R;
import com.ixnobex.feature.update.ui.UpdateDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import skin.support.utils.SkinPreference;

/** The shell's jobs S1–S9, B1, B4, B5, each started as a user starts it on the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ShellJobsTest {
    private AppHost host;
    private MainActivity main;

    @Before
    public void startApp() {
        host = new AppHost().registerDevices().grantPermissions();
        // The cast assumes startup settles on MainActivity; any other top activity fails here with
        // a ClassCastException.
        main = (MainActivity) host.launch();
    }

    /** Opens the drawer and taps the row showing the text. */
    private void tapDrawer(int titleRes) {
        main.toggleDrawer();
        // Lets the drawer's opening run on the main looper before its rows are searched.
        host.settle();
        RecyclerView rows = main.findViewById(R.id.rvDrawer);
        View row = rowWithText(rows, main.getString(titleRes));
        assertNotNull("drawer row " + main.getString(titleRes), row);
        row.performClick();
        // Settling afterwards processes the navigation, dialogs or started activities the click
        // queued.
        host.settle();
    }

    /**
     * Depth-first search for a TextView whose text matches. At the RecyclerView level it returns
     * the whole row item holding the match, so performClick reaches the row's listener. Example:
     * RecyclerView > row layout > TextView gives the row layout.
     */
    private static View rowWithText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // contentEquals compares the CharSequence's characters, so styled text matches as well
            // as plain text.
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
            if (child instanceof ViewGroup && rowWithText((ViewGroup) child, text) != null) {
                // Below the RecyclerView level, the search recurses again to return the innermost
                // matching view.
                return group instanceof RecyclerView ? child : rowWithText((ViewGroup) child, text);
            }
        }
        return null;
    }

    private int destination() {
        return main.getNavigationController().getCurrentDestination().getId();
    }

    /** A device app that answers the intent (a browser, the store, a messenger). */
    private void installAppFor(Intent intent, String packageName) {
        // The package differs from the app's, so AppHost.start records an intent resolving here in
        // outside instead of starting an activity.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private Intent lastOutside() {
        // Throws IndexOutOfBoundsException when nothing was recorded, which fails the calling
        // test.
        return host.outside.get(host.outside.size() - 1);
    }

    @Test
    public void s1_launcherTapReachesTheMainScreenWithDrawerAndBothTabs() {
        List<String> texts = host.visibleTexts();
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.video)));
        assertTrue(texts.toString(), texts.contains(main.getString(R.string.music)));
        RecyclerView rows = main.findViewById(R.id.rvDrawer);
        assertNotNull(rowWithText(rows, main.getString(R.string.settings)));
    }

    @Test
    public void s2_backTwiceOnTheMainScreenExits() {
        host.back();
        // The first back only shows the exit tip; the activity is still open.
        assertEquals(main.getString(R.string.tip_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        host.back();
        assertTrue(main.isFinishing());
    }

    @Test
    public void s3_changeThemeSwitchesToTheLightSkinAndBackAndKeepsIt() {
        // this channel starts on the light skin; the other one is the default ("")
        String first = SkinPreference.getInstance().getSkinName();
        // The expected skin is derived from the starting one, so the test holds on either channel;
        // two taps must return to the start.
        String other = "light".equals(first) ? "" : "light";
        tapDrawer(R.string.change_theme);
        assertEquals(other, SkinPreference.getInstance().getSkinName());
        tapDrawer(R.string.change_theme);
        assertEquals(first, SkinPreference.getInstance().getSkinName());
    }

    @Test
    public void s4_settingsSwitchesAreKeptAndFloatingPlayAsksForTheOverlay() {
        tapDrawer(R.string.settings);
        assertEquals(R.id.settingFragment, destination());
        ((SwitchCompat) main.findViewById(R.id.sw_gesture_operation)).performClick();
        // The default given is the opposite of the expected value, so the assertion passes only if
        // the click wrote the preference.
        assertFalse(PreferenceUtils.getBoolean("sw_gesture_operation", true));
        ((SwitchCompat) main.findViewById(R.id.sw_history)).performClick();
        assertTrue(PreferenceUtils.getBoolean("sw_not_show_history", false));
        ((SwitchCompat) main.findViewById(R.id.sw_query_video_file)).performClick();
        host.settle();
        assertTrue(PreferenceUtils.getBoolean("sw_show_hide_videos", false));

        // no overlay permission yet: the permission prompt comes and the switch stays off
        ((SwitchCompat) main.findViewById(R.id.sw_floating_play)).performClick();
        host.settle();
        // Matched by simple class name, since only the dialog's type is checked.
        assertEquals("FloatPermissionDialog", ShadowDialog.getLatestDialog().getClass().getSimpleName());
        assertFalse(((SwitchCompat) main.findViewById(R.id.sw_floating_play)).isChecked());
        ShadowDialog.getLatestDialog().dismiss();
        // With overlay permission granted, the next click stores the preference without the
        // prompt.
        ShadowSettings.setCanDrawOverlays(true);
        ((SwitchCompat) main.findViewById(R.id.sw_floating_play)).performClick();
        assertTrue(PreferenceUtils.getBoolean("sw_floting_play", false));
    }

    @Test
    public void s4_backFromSettingsShowsTheMainScreenAsItWasAndTheQueuedInterstitial() {
        // Waits until the SDK is initialized and the stored ad config names the settings-back
        // placement; before that, no interstitial can be queued.
        AppBoot.waitFor("ad placements", () -> SdkInitializer.INSTANCE.isInitialized() && host.app.getSharedPreferences("ad_sp", 0)
                .getString("ad_config_key", "").contains(AdPlacements.settingBackInterstitial));
        tapDrawer(R.string.settings);
        host.back();
        assertEquals(R.id.mainFragment, destination());
        // Exactly one folder label means the main screen came back once, not stacked over itself.
        assertEquals(1, Collections.frequency(host.visibleTexts(), main.getString(R.string.folder)));
        // The placement's "_max" counter at 1 shows the back press queued the interstitial once.
        assertEquals(1, SpStore.INSTANCE.getLong(AdPlacements.settingBackInterstitial + "_max", 0));
    }

    @Test
    public void s5_aboutShowsTheVersionAndSixQuickTapsUnlockDevMode() {
        tapDrawer(R.string.about_us);
        assertEquals(R.id.aboutFragment, destination());
        assertTrue(host.visibleTexts().contains("1.0"));
        assertFalse(DevSettings.isDevMode());
        View name = main.findViewById(R.id.lin_name);
        // Exactly six clicks are made; dev mode must be off before and on after.
        for (int i = 0; i < 6; i++) {
            name.performClick();
        }
        assertTrue(DevSettings.isDevMode());
        main.findViewById(R.id.private_policy).performClick();
        host.settle();
        // The privacy page resolves to no activity of this app, so its view intent ends up last in
        // outside.
        assertEquals(Uri.parse("http://www.beta-media.example/privacy.html"), lastOutside().getData());
    }

    @Test
    public void s6_shareOffersTheStoreLinkToOtherApps() {
        installAppFor(new Intent(Intent.ACTION_SEND).setType("text/plain"), "com.example.messenger");
        tapDrawer(R.string.share_play_it);
        // The chooser itself is recorded in outside, and the share intent is carried inside it as
        // EXTRA_INTENT.
        Intent chooser = lastOutside();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share intent is addressed to the one installed handler's package.
        assertEquals("com.example.messenger", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + main.getPackageName()));
    }

    @Test
    public void s7_joinGroupOpensTheGroupLink() {
        installAppFor(new Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.whatsapp.com/")), "com.example.browser");
        tapDrawer(R.string.join_group);
        assertEquals(Intent.ACTION_VIEW, lastOutside().getAction());
        assertTrue(lastOutside().getDataString().startsWith("https://"));
    }

    @Test
    public void s7_joinGroupWithoutABrowserSaysSo() {
        // Makes startActivity throw for intents no activity resolves, the path on which the app
        // shows its no-browser toast.
        shadowOf(main.getApplication()).checkActivities(true);
        tapDrawer(R.string.join_group);
        assertEquals("No browser", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void s8_fourStarsOrMoreGoToTheStoreFewerOfferFeedback() {
        // A handler for the store link, so the rating path's view intent resolves outside the app.
        installAppFor(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + main.getPackageName())), "com.example.browser");
        tapDrawer(R.string.rate_us);
        Dialog rate = ShadowDialog.getLatestDialog();
        SimpleRatingBar stars = rate.findViewById(R.id.ratingBar);
        // getChildAt is zero-based: child 4 is the fifth star, which takes the store path.
        stars.getChildAt(4).performClick();
        rate.findViewById(R.id.tvPositive).performClick();
        host.settle();
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), lastOutside().getDataString());

        tapDrawer(R.string.rate_us);
        rate = ShadowDialog.getLatestDialog();
        ((SimpleRatingBar) rate.findViewById(R.id.ratingBar)).getChildAt(1).performClick();
        rate.findViewById(R.id.tvPositive).performClick();
        assertEquals(main.getString(R.string.tip_feedback), ((TextView) rate.findViewById(R.id.tvContent)).getText().toString());
        rate.findViewById(R.id.tvPositive).performClick();
        host.settle();
        assertEquals(R.id.feedbackFragment, destination());
    }

    @Test
    public void s9_theFirstFloatingWindowShowsTheTipOnce() {
        // The first such event shows CommonTipDialog under tag "tag"; after its negative button
        // closes it, the same event shows nothing.
        EventBus.getDefault().post("first_enter_float_window");
        host.settle();
        DialogFragment tip = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("tag");
        assertTrue(tip instanceof CommonTipDialog);
        tip.getDialog().findViewById(R.id.tvNegative).performClick();
        host.settle();
        EventBus.getDefault().post("first_enter_float_window");
        host.settle();
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("tag"));
    }

    @Test
    public void b1_noAdsIsNotOfferedOnThisChannelAndTheFlowEndsUnpaid() {
        RecyclerView rows = main.findViewById(R.id.rvDrawer);
        // No remove-ads row is shown on this channel.
        assertEquals(null, rowWithText(rows, main.getString(R.string.remove_ads)));
        // The flow is started directly, since no drawer row offers it; after settling, no purchase
        // is recorded and the VIP state stays off.
        BillingManager.INSTANCE.launchBillingFlow(main, "vidlayer_no_ads_0.99");
        host.settle();
        assertFalse(BillingManager.isNoAdsPurchased());
        assertFalse(main.getVipState());
    }

    @Test
    public void b4_versionUpdateSaysTheLatestIsInstalledWhenNoUpdateIsOffered() {
        tapDrawer(R.string.version_update);
        assertEquals(main.getString(R.string.version_installed), ShadowToast.getTextOfLatestToast());
        // Passes when no update dialog is shown, or when the fragment under that tag is not an
        // UpdateDialog.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("update_dialog") == null
                || !(main.getSupportFragmentManager().findFragmentByTag("update_dialog") instanceof UpdateDialog));
    }

    @Test
    public void b5_feedbackIsSentToTheServer() {
        tapDrawer(R.string.feed_back);
        assertEquals(R.id.feedbackFragment, destination());
        EditText text = main.findViewById(R.id.etAdVise);
        text.setText("The player stops after ten minutes");
        // The counter shows the typed length: "The player stops after ten minutes" has 34
        // characters, spaces included.
        assertEquals("34", ((TextView) main.findViewById(R.id.tvCurTextNum)).getText().toString());
        main.findViewById(R.id.tvSubmit).performClick();
        host.settle();
        assertEquals(main.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        // A successful send returns navigation to the main screen.
        assertEquals(R.id.mainFragment, destination());
    }

    @Test
    public void b5_anAnswerArrivingAfterTheScreenIsRecreatedIsStillShown() {
        tapDrawer(R.string.feed_back);
        ((EditText) main.findViewById(R.id.etAdVise)).setText("The player stops after ten minutes");
        main.findViewById(R.id.tvSubmit).performClick();
        // The activity is recreated after the submit and before settling, so the answer is handled
        // only after recreation. The check reads the global latest toast, so it does not depend on
        // which instance main refers to.
        host.controllerOf(main).recreate();
        host.settle();
        assertEquals(main.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
    }
}
