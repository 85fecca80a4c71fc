/*
 * Click handler for the main drawer list that turns the tapped entry into its action: purchase or
 * VIP dialog, favorites list, theme change, feedback, rating, settings, about, update check, app
 * sharing or the WhatsApp group link. The ten reference items come in through the constructor, and
 * each click is matched against them by identity. Most branches close the drawer through
 * MainActivity.toggleDrawer; the favorites branch leaves that to FavoriteVideoListConsumer, which
 * runs once the list has loaded.
 */
package app.ui.animation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.main.ShareLinks;
import app.ads2.AdPlacements;
import app.billing.BillingManager;
import app.billing.VideoListManager;
import app.config2.ConfigManager;
import app.model.VideoEntry;
import app.network.dialog.PurchaseSuccessDialog;
import app.network.dialog.RateDialog;
import app.player.stats.StatsTracker;
import app.ui.ToastUtils;
import app.update.Updater;
import app.util2.DownloadTaskManager;
import app.util2.MediaUiUtils;
import app.video.util.ShareUtils;

import androidx.navigation.NavController;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixnobex.feature.feedback.publish.FeedbackFragment;
import com.galrifen.player.ui.activities.MainActivity;
import com.galrifen.player.ui.adapter.DrawerAdapter.DrawerItem;
import com.galrifen.videoplayer.R;

import io.reactivex.Observable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;
import java.util.List;

public final class DrawerItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final MainActivity activity;
    public final DrawerItem aboutItem;
    public final DrawerItem favoriteItem;
    public final DrawerItem feedbackItem;
    public final DrawerItem noAdsItem;
    public final DrawerItem scanItem;
    public final DrawerItem settingItem;
    public final DrawerItem shareItem;
    public final DrawerItem sidebarItem;
    public final DrawerItem updateItem;
    public final DrawerItem whatsAppItem;

    @Override
    public final void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> baseQuickAdapter, View view, int i) {
        // Items are matched by getIdentity, not by position, and the first branch whose item has
        // the same identity wins. A clicked item that matches none of the ten does nothing. i must
        // be a valid index into the activity's current drawer list.
        DrawerItem drawerItem = (DrawerItem) this.activity.getDrawerItems().get(i);
        if (Intrinsics.areEqual(drawerItem.getIdentity(), this.noAdsItem.getIdentity())) {
            // The drawer closes first, whatever the VIP state turns out to be.
            this.activity.toggleDrawer();
            if (this.activity.getVipState()) {
                new PurchaseSuccessDialog(this.activity).show();
            } else {
                // Non-VIP users start the purchase flow for the product id vidlayer_no_ads_0.99.
                // MainStateObserver updates the VIP state when the purchase set changes.
                BillingManager.INSTANCE.launchBillingFlow(this.activity, "vidlayer_no_ads_0.99");
            }
        } else if (Intrinsics.areEqual(drawerItem.getIdentity(), this.favoriteItem.getIdentity())) {
            VideoListManager instance = VideoListManager.getInstance();
            // checkExpressionValueIsNotNull throws IllegalStateException with this text if the
            // value is null, so a null manager or observable ends the click here.
            Intrinsics.checkExpressionValueIsNotNull(instance, "VideoDataControllerManag\u2026           .getInstance()");
            Observable<List<VideoEntry>> collectionVideoList = instance.getCollectionItems();
            Intrinsics.checkExpressionValueIsNotNull(collectionVideoList, "VideoDataControllerManag\u2026     .collectionVideoList");
            // The list loads asynchronously. Navigation, the interstitial task and closing the
            // drawer all happen in FavoriteVideoListConsumer when it emits, so the drawer stays
            // open until then.
            MediaUiUtils.applySchedulers(MediaUiUtils.convertToUIVideoInfos(collectionVideoList), null, true).subscribe(new FavoriteVideoListConsumer(this));
        } else if (Intrinsics.areEqual(drawerItem.getIdentity(), this.scanItem.getIdentity())) {
            // The scan item switches the theme and leaves the drawer as it is.
            this.activity.changeTheme();
        } else if (Intrinsics.areEqual(drawerItem.getIdentity(), this.feedbackItem.getIdentity())) {
            NavController navController = this.activity.getNavigationController();
            // Navigation is skipped when the activity has no NavController. Unlike the settings
            // and about items, this branch neither queues an ad task nor closes the drawer.
            if (navController != null) {
                MediaUiUtils.navigateSafe(navController, R.id.action_feedback, FeedbackFragment.Companion.createArguments("slidebar"), null, null);
            }
        } else if (Intrinsics.areEqual(drawerItem.getIdentity(), this.sidebarItem.getIdentity())) {
            new RateDialog(this.activity, "sidebar").show();
            this.activity.toggleDrawer();
        } else if (Intrinsics.areEqual(drawerItem.getIdentity(), this.settingItem.getIdentity())) {
            NavController navController2 = this.activity.getNavigationController();
            if (navController2 != null) {
                MediaUiUtils.navigateSafe(navController2, R.id.action_setting, null, null, null);
            }
            // Queues the settingBackInterstitial placement when moving to settings; the about
            // branch queues the same placement.
            DownloadTaskManager.addTask(AdPlacements.settingBackInterstitial);
            this.activity.toggleDrawer();
        } else if (Intrinsics.areEqual(drawerItem.getIdentity(), this.aboutItem.getIdentity())) {
            NavController navController3 = this.activity.getNavigationController();
            if (navController3 != null) {
                MediaUiUtils.navigateSafe(navController3, R.id.action_about, null, null, null);
            }
            DownloadTaskManager.addTask(AdPlacements.settingBackInterstitial);
            this.activity.toggleDrawer();
        } else if (Intrinsics.areEqual(drawerItem.getIdentity(), this.updateItem.getIdentity())) {
            if (Updater.needsUpdate(this.activity)) {
                Updater.showUpdateDialog(this.activity);
            } else {
                ToastUtils.showShortResToast(R.string.version_installed);
            }
            // Runs after either the update dialog or the toast.
            this.activity.toggleDrawer();
        } else if (Intrinsics.areEqual(drawerItem.getIdentity(), this.shareItem.getIdentity())) {
            StatsTracker.getInstance().sendSingleEvent("page_view", "page", "share");
            Context applicationContext = this.activity.getApplicationContext();
            String string = this.activity.getResources().getString(R.string.share_play_it);
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String string2 = this.activity.getResources().getString(R.string.share_app_text);
            Intrinsics.checkExpressionValueIsNotNull(string2, "resources.getString(R.string.share_app_text)");
            Object[] objArr = {this.activity.getResources().getString(R.string.app_name)};
            // Fills the share_app_text pattern with the app name. The Play Store URL is then
            // appended directly, with no separator added here.
            String format = String.format(string2, Arrays.copyOf(objArr, objArr.length));
            Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
            // Shares from the application context with the share_play_it title, passing a
            // one-element array that holds the YoutubeShareActivity class name.
            ShareUtils.shareText(applicationContext, string, format + ShareLinks.Companion.getPlayStoreUrl(), new String[]{"com.galrifen.player.ui.activities.YoutubeShareActivity"});
            this.activity.toggleDrawer();
        } else if (Intrinsics.areEqual(drawerItem.getIdentity(), this.whatsAppItem.getIdentity())) {
            StatsTracker.getInstance().sendSingleEvent("gruopchat_whatsapp", "act", "click");
            try {
                // The link comes from the remote config item app_ui/group under what_app_group,
                // with the built-in WhatsApp group URL as the default value.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(ConfigManager.INSTANCE.getItem("app_ui", "group").getString("what_app_group", ShareLinks.Companion.getWhatsappGroupUrl())));
                this.activity.startActivity(intent);
                this.activity.toggleDrawer();
            } catch (Exception e) {
                // Any failure, such as startActivity finding no app for the VIEW intent, shows a
                // "No browser" toast. toggleDrawer is then skipped, so the drawer stays open.
                ToastUtils.showToast$default("No browser", 0, 2, null);
            }
        }
    }

    /**
     * Parameters arrive in the order no-ads, favorite, scan, feedback, sidebar, setting, about,
     * update, share, WhatsApp. That order differs from the field order, and callers must pass the
     * items in it.
     */
    public DrawerItemClickListener(MainActivity mainActivity, DrawerItem drawerItem, DrawerItem drawerItem2, DrawerItem drawerItem3, DrawerItem drawerItem4, DrawerItem drawerItem5, DrawerItem drawerItem6, DrawerItem drawerItem7, DrawerItem drawerItem8, DrawerItem drawerItem9, DrawerItem drawerItem10) {
        this.activity = mainActivity;
        this.noAdsItem = drawerItem;
        this.favoriteItem = drawerItem2;
        this.scanItem = drawerItem3;
        this.feedbackItem = drawerItem4;
        this.sidebarItem = drawerItem5;
        this.settingItem = drawerItem6;
        this.aboutItem = drawerItem7;
        this.updateItem = drawerItem8;
        this.shareItem = drawerItem9;
        this.whatsAppItem = drawerItem10;
    }
}
