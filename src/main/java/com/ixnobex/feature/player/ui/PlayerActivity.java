package com.ixnobex.feature.player.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The full-screen player page. It hosts the player view and forwards the activity lifecycle to it.
 */
public class PlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
