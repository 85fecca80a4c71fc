/*
 * Drives the network stream dialog inside a Robolectric activity and checks what it starts. Each
 * test opens the dialog through show, clicks its views, then reads the intent the activity
 * recorded and the single item placed in the shared VideoListHolder through playedItem. Float mode
 * is checked for the permission request that must appear before anything starts, and for the
 * stream still playing when that request is refused.
 */
package app.network.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import app.player.model.VideoInfo2;
import app.player.ui.params.PlayerParams;
import app.player.ui.params.VideoListHolder;

import com.galrifen.player.R;
import com.ixnobex.feature.player.ui.PlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import player.setting.dialog.FloatPermissionDialog;

/**
 * The network stream dialog's rules: the two boxes act as a radio pair, OK plays the URL in the
 * chosen mode, a YouTube link plays by its id, and float play asks for the overlay first.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkStreamDialogTest {
    /**
     * Tests compare the played item's path with this URL, so it must pass through the dialog
     * unchanged.
     */
    private static final String STREAM = "http://127.0.0.1:8080/live/stream.m3u8";

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    /**
     * Idling the main looper lets posted setup run before a test touches the views. fullScreen
     * sets the mode chosen at start: false leaves the float box checked.
     */
    private NetworkStreamDialog show(String url, boolean fullScreen) {
        NetworkStreamDialog dialog = new NetworkStreamDialog(activity, url, fullScreen);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Takes the next activity start recorded by the shadow and checks that it targets
     * PlayerActivity. Its "ui_params" extra goes back through the one-element array, because the
     * return value already carries the played item. The holder must hold exactly one item, so a
     * second queued item fails the size check.
     */
    private VideoInfo2 playedItem(PlayerParams.PlayerParamsImpl[] params) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        params[0] = (PlayerParams.PlayerParamsImpl) started.getSerializableExtra("ui_params");
        assertEquals(1, VideoListHolder.getInstance().getVideoList().size());
        return VideoListHolder.getInstance().getVideoList().get(0);
    }

    @Test
    public void boxesActAsOneChoice() {
        NetworkStreamDialog dialog = show(STREAM, false);
        CheckBox fullScreen = dialog.findViewById(R.id.radioFullScreen);
        CheckBox floatPlay = dialog.findViewById(R.id.radioFloatPlay);
        assertTrue(floatPlay.isChecked());
        assertFalse(fullScreen.isChecked());

        // A click on the other box moves the single check to it and switches the dialog's mode.
        fullScreen.performClick();
        assertTrue(fullScreen.isChecked());
        assertFalse(floatPlay.isChecked());
        assertTrue(dialog.isFullScreen());

        // unchecking the only checked box keeps it checked
        fullScreen.performClick();
        assertTrue(fullScreen.isChecked());
        assertTrue(dialog.isFullScreen());
    }

    @Test
    public void fullScreenOkPlaysTheStream() {
        // Started in full-screen mode, OK plays at once with no permission step.
        NetworkStreamDialog dialog = show(STREAM, true);
        dialog.findViewById(R.id.tvOK).performClick();

        PlayerParams.PlayerParamsImpl[] params = new PlayerParams.PlayerParamsImpl[1];
        VideoInfo2 item = playedItem(params);
        assertEquals(STREAM, item.path);
        assertEquals(0, item.type);
        assertEquals("network", params[0].from);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void youtubeLinkPlaysByItsId() {
        // The short-link form: the path after the host becomes the item's video id.
        NetworkStreamDialog dialog = show("https://youtu.be/abcDEF12345", true);
        dialog.findViewById(R.id.tvOK).performClick();

        PlayerParams.PlayerParamsImpl[] params = new PlayerParams.PlayerParamsImpl[1];
        VideoInfo2 item = playedItem(params);
        assertEquals("abcDEF12345", item.videoId);
        assertEquals("youtube", item.mediaSource);
        assertEquals(1, item.type);
        // Both the player type and the item type differ from the plain stream's, whose item type
        // is 0.
        assertEquals(2000, params[0].playerType);
    }

    @Test
    public void floatPlayAsksForTheOverlayThenPlays() {
        NetworkStreamDialog dialog = show(STREAM, false);
        dialog.findViewById(R.id.tvOK).performClick();
        // Idling again lets the permission dialog posted by OK show before it is fetched as the
        // latest dialog.
        shadowOf(Looper.getMainLooper()).idle();

        // no overlay permission: nothing plays until the user answers
        assertNull(shadowOf(activity).getNextStartedActivity());
        FloatPermissionDialog ask = (FloatPermissionDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The request keeps the same "network" origin that the player params carry.
        assertEquals("network", ask.getFrom());

        // refused: the stream plays full screen instead
        ask.findViewById(com.player.ui.R.id.tvNegative).performClick();
        // After a refusal the player starts as in the full-screen case, so playedItem finds one
        // started intent and one listed item.
        PlayerParams.PlayerParamsImpl[] params = new PlayerParams.PlayerParamsImpl[1];
        assertEquals(STREAM, playedItem(params).path);
    }
}
