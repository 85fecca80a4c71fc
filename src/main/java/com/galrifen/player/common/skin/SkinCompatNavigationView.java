/*
 * A NavigationView whose background can be re-skinned at runtime. The SkinCompatBackgroundHelper
 * reads the background from the XML attributes at construction and is told about every later
 * setBackgroundResource. It reapplies the background whenever the skin library calls applySkin.
 */
package com.galrifen.player.common.skin;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.navigation.NavigationView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public final class SkinCompatNavigationView extends NavigationView implements SkinCompatSupportable {

    /**
     * Field initializers run after super(...) returns, so the helper exists by the time the
     * constructor body calls loadFromAttributes.
     */
    public SkinCompatBackgroundHelper skinHelper = new SkinCompatBackgroundHelper(this);

    @Override
    public void applySkin() {
        skinHelper.applySkin();
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        // The superclass applies the resource first, then the helper records the id so later
        // applySkin calls use it.
        skinHelper.onSetBackgroundResource(resId);
    }

    public SkinCompatNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkinCompatNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    /**
     * Mask bits select defaults: bit 2 replaces attrs with null and bit 4 sets defStyleAttr to 0,
     * so mask 6 gives this(context, null, 0).
     */
    public SkinCompatNavigationView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
