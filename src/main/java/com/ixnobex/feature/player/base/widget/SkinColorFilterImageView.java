package com.ixnobex.feature.player.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import skin.support.utils.SkinPreference;
import skin.support.widget.SkinCompatSupportable;

/**
 * Icon that follows the skin: dark-tinted under the "light" skin, untinted under the others.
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

    @Override
    public void applySkin() {
        if ("light".equals(SkinPreference.getInstance().getSkinName())) {
            setColorFilter(Color.parseColor("#212121"));
        } else {
            clearColorFilter();
        }
    }
}
