/*
 * Builds and updates the ongoing media notification whose two custom layouts show the current
 * track and its control buttons. show must run first: it gets the NotificationManager, creates the
 * builder and both RemoteViews, and wires their buttons to broadcasts. Player events reach
 * onStateChanged, which posts a NotifyStateRunnable; that runnable calls postUpdate, whose
 * NotifyInfoRunnable fills in text and cover and calls updatePlayState, which swaps the state icon
 * and reposts. hide only drops the manager reference, so later posts are skipped until show runs
 * again.
 */
package app.audio.playing;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.player.client.ListenerNotifier;
import app.player.client.PlayerListener;
import app.audio.manager.AudioPlayerManager;
import app.base.util.VersionInfo;
import app.media.base.thread.task.delay.DelayedTaskHelper;

import com.ixnobex.feature.audio.player.R;
import com.ixnobex.feature.audio.player.model.AudioInfoBean;
import com.ixnobex.feature.audio.player.views.AudioNotifyReceiver;

public class NotificationHelper implements PlayerListener {

    /**
     * Null before show and after hide; postNotification uses this to decide whether to post at
     * all.
     */
    public NotificationManager notificationManager;
    /**
     * Created once in show and reused by every postNotification; the RemoteViews are attached to
     * it once, so later edits to them show up on the next build.
     */
    public NotificationCompat.Builder builder;
    /**
     * Last built notification, returned by getNotification; null until the first post.
     */
    public Notification notification;
    /**
     * Large layout; it shares view ids with miniViews, but the app name and artist are set only on
     * this one.
     */
    public RemoteViews expandedViews;
    public RemoteViews miniViews;

    /**
     * A fixed id makes each notify replace the same notification instead of adding another.
     */
    public static int getNotificationId() {
        return 101;
    }

    public static int getSmallIconRes() {
        return R.drawable.audio_notify_small_icon;
    }

    /**
     * Static accessors let NotifyInfoRunnable and NotifyBitmapTarget edit the layouts; they return
     * null until show has built them.
     */
    public static RemoteViews getExpandedViews(NotificationHelper helper) {
        return helper.expandedViews;
    }

    public static RemoteViews getMiniViews(NotificationHelper helper) {
        return helper.miniViews;
    }

    public void show(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a manager nothing is built, so builder and both layouts stay null.
        if (notificationManager == null) return;
        // From API 26 a notification must belong to a channel; creating a channel with an id that
        // already exists does not make a second one, so show can run again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("audio_channel_id_101", "audio_channel_name_101", NotificationManager.IMPORTANCE_LOW);
            notificationManager
                    .createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, "audio_channel_id_101");
        } else {
            // Older releases have no channels, so the channel-less builder constructor is used.
            builder = new NotificationCompat.Builder(context);
        }
        builder.setSmallIcon(getSmallIconRes());

        // Create notification RemoteViews
        //custom view
        expandedViews = new RemoteViews(context.getPackageName(), R.layout.audio_notification_view);
        miniViews = new RemoteViews(context.getPackageName(), R.layout.audio_notification_mini_view);
        expandedViews.setTextViewText(R.id.audio_notify_app_name, VersionInfo.getAppName(context));
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        Bitmap bitmap = VersionInfo.getAppIcon(context);
        // If no app icon bitmap is available, both layouts keep the image from their layout files.
        if (null != bitmap) {
            expandedViews.setImageViewBitmap(R.id.audio_notify_icon, bitmap);
            miniViews.setImageViewBitmap(R.id.audio_notify_icon, bitmap);
        }

        // Both layouts get the same five click actions, since either one may be the one on screen.
        bindActions(expandedViews, context);
        bindActions(miniViews, context);

        // Apply the remoteViews
        builder.setCustomBigContentView(expandedViews);

        // Nothing is posted here; the first post happens on the next updatePlayState.
        builder.setContent(miniViews);
    }

    public void updatePlayState(int state) {
        //play state
        if (null != expandedViews) {
            // States 1 and 3 get the stop icon, the same two states for which
            // PlayPauseClickListener pauses; every other value, unknown ones included, gets the
            // start icon.
            if (1 == state || 3 == state) {
                expandedViews.setImageViewResource(R.id.audio_notify_state, R.drawable.audio_ic_notify_stop);
                miniViews.setImageViewResource(R.id.audio_notify_state, R.drawable.audio_ic_notify_stop);
            } else {
                expandedViews.setImageViewResource(R.id.audio_notify_state, R.drawable.audio_ic_notify_start);
                miniViews.setImageViewResource(R.id.audio_notify_state, R.drawable.audio_ic_notify_start);
            }
        }
        // The repost runs even when the layouts were never built, but postNotification does
        // nothing until show has set the manager.
        postNotification();
    }

    public Notification getNotification() {
        return notification;
    }

    public void hide() {
        notificationManager = null;
    }


    public void postNotification() {
        if (null != notificationManager) {
            // Building again picks up every RemoteViews change made since the last post.
            notification = builder.build();
            // The no-clear flag keeps the notification from being removed by the user's clear-all
            // action.
            notification.flags = Notification.FLAG_NO_CLEAR;
            notificationManager.notify(getNotificationId(), notification);
        }
    }

    @Override
    public void onProgress(long progress) {
        //not support
    }

    public void showCurrent() {
        // The last played track, if any, is shown with state 2, which gives it the start icon.
        AudioInfoBean bean = AudioPlayerManager.getInstance().restoreLastPlayed();
        if (bean == null) return;
        postUpdate(bean, 2);
    }

    /**
     * Static entry point used by NotifyStateRunnable to reach postUpdate.
     */
    public static void delegateUpdate(NotificationHelper helper, AudioInfoBean bean, int state) {
        helper.postUpdate(bean, state);
    }

    public final void postUpdate(AudioInfoBean bean, int state) {
        // Deferred through DelayedTaskHelper, with the same first argument as every other post in
        // this package.
        DelayedTaskHelper.post(2, new NotifyInfoRunnable(this, bean, state));
    }

    public final void bindActions(RemoteViews remoteViews, Context context) {
        // Each action targets AudioNotifyReceiver explicitly; the receiver tells the buttons apart
        // only by the action string.
        Intent intentClose = new Intent(context, AudioNotifyReceiver.class);
        intentClose.setAction("audio_notify_close");
        // All five broadcasts share request code 0 with FLAG_UPDATE_CURRENT (immutable, as API 31+
        // requires). They stay separate PendingIntents only because their actions differ.
        PendingIntent pIntentColse = PendingIntent
                .getBroadcast(context.getApplicationContext(), 0, intentClose,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.audio_notify_close, pIntentColse);

        Intent intentNext = new Intent(context, AudioNotifyReceiver.class);
        intentNext.setAction("audio_notify_next");
        PendingIntent pIntentNext = PendingIntent
                .getBroadcast(context.getApplicationContext(), 0, intentNext,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.audio_notify_next, pIntentNext);

        Intent intentPre = new Intent(context, AudioNotifyReceiver.class);
        intentPre.setAction("audio_notify_pre");
        PendingIntent pIntentPre = PendingIntent
                .getBroadcast(context.getApplicationContext(), 0, intentPre,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.audio_notify_prev, pIntentPre);

        Intent intentState = new Intent(context, AudioNotifyReceiver.class);
        intentState.setAction("audio_notify_state");
        PendingIntent pIntentState = PendingIntent
                .getBroadcast(context.getApplicationContext(), 0, intentState,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.audio_notify_state, pIntentState);

        Intent intentClick = new Intent(context, AudioNotifyReceiver.class);
        intentClick.setAction("audio_notify_click");
        PendingIntent pIntentClick = PendingIntent
                .getBroadcast(context.getApplicationContext(), 0, intentClick,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The click action is bound to the background view, so a tap outside the buttons sends
        // audio_notify_click.
        remoteViews.setOnClickPendingIntent(R.id.audio_notify_bg, pIntentClick);
    }

    @Override
    public void onStateChanged(int state, AudioInfoBean bean) {
        // The listener call only queues a NotifyStateRunnable; what to do with the state is
        // decided when it runs.
        DelayedTaskHelper.post(2, new NotifyStateRunnable(this, state, bean));
    }

    @Override
    public void onVisualizerData(byte[] bytes) {
        // Visualizer bytes are forwarded to ListenerNotifier with this helper as the listener.
        ListenerNotifier.notifyVisualizer(this, bytes);
    }
}
