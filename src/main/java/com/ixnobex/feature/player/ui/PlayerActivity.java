package com.ixnobex.feature.player.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.galrifen.videoplayer.R;
import com.ixnobex.feature.player.ui.publish.PlayerView;
import com.ixnobex.library.player.MediaPlayerCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

import app.player.model.VideoPlayerController;
import app.player.ui.params.PlayerParams;
import app.player.ui2.BasePlayerView;
import app.util.Logger;

/**
 * The full-screen player page. It hosts the player view and forwards the activity lifecycle to it.
 * The params come in the "ui_params" extra (a PlayerParams); a new intent switches the media in
 * the running player. The settings' subtitle item picks a file with request code 0, and the
 * result comes back here.
 */
public class PlayerActivity extends AppCompatActivity {
    private static final String TAG = "PlayerActivity";
    private static final int REQUEST_SUBTITLE = 0;

    private PlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_player);
        playerView = findViewById(R.id.playerView);
        // After recreation the params come from the state saved in onSaveInstanceState.
        Serializable params = savedInstanceState != null
                ? savedInstanceState.getSerializable("ui_params")
                : getIntent().getSerializableExtra("ui_params");
        playerView.setData((PlayerParams) params);
        playerView.onCreate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        playerView.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        playerView.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        playerView.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playerView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        playerView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        playerView.onStop();
    }

    @Override
    protected void onDestroy() {
        playerView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("ui_params", playerView.getData());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; the page closes only when it did not use it.
        if (!playerView.handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SUBTITLE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = resolveSubtitlePath(data.getData());
        VideoPlayerController wrapper = BasePlayerView.getPlayerWrapper(BasePlayerView.getInstance());
        MediaPlayerCore core = wrapper != null && wrapper.player != null ? wrapper.player.getPlayerInstance() : null;
        if (path != null && core != null) {
            core.addTimedTextSource(path, "smi", "UTF-8");
        }
    }

    /**
     * The subtitle loader reads files, so a picked document is copied into the cache under its
     * display name; a file uri is used as it is.
     */
    private String resolveSubtitlePath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            Logger.e(TAG, "subtitle name: " + e);
        }
        if (TextUtils.isEmpty(name)) {
            name = "subtitle.smi";
        }
        File dir = new File(getCacheDir(), "subtitle");
        File out = new File(dir, new File(name).getName());
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null || (!dir.isDirectory() && !dir.mkdirs())) {
                return null;
            }
            try (OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            Logger.e(TAG, "subtitle copy: " + e);
            return null;
        }
    }
}
