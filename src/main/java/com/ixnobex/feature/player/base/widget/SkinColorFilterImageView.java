package com.ixnobex.feature.player.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import c.g.a.skin.SkinManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

import skin.support.widget.SkinCompatSupportable;

/**
 * Icon that follows the skin: tinted dark under the light skin, its own colours otherwise.
 */
public class SkinColorFilterImageView extends AppCompatImageView implements SkinCompatSupportable {

    public SkinColorFilterImageView(Context context) {
        this(context, null);
    }

    public SkinColorFilterImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinColorFilterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applySkin();
    }

    // Bits 2 and 4 of the mask select the defaults for attrs and defStyleAttr
    public SkinColorFilterImageView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public void applySkin() {
        SkinManager.Companion.applyIconTint(this);
    }
}
