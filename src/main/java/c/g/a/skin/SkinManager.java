/*
 * Holds the app's single skin manager and its skin queries. SkinManagerFactory creates the
 * instance lazily, under synchronization, on the first getInstance. Skin loads go through
 * SkinCompatManager with a fresh SkinLoadCallback, which fans the start, success and failure
 * events out to the listeners added with addSkinLoaderListener. Every skin query comes down to one
 * test: whether the saved SkinPreference skin name differs from "light".
 */
package c.g.a.skin;

import android.graphics.Color;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.reflect.KProperty;

import java.util.ArrayList;
import java.util.List;

public final class SkinManager {
    public static final Companion Companion = new Companion(null);
    /**
     * SYNCHRONIZED mode means concurrent first calls still create only one SkinManager.
     */
    public static final kotlin.Lazy holder = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, SkinManagerFactory.INSTANCE);
    /**
     * Stays null until the first listener is added; SkinLoadCallback and removal both treat null
     * as having no listeners.
     */
    public List<skin.support.SkinCompatManager.SkinLoaderListener> listeners;

    /** Skin load listener with empty callbacks. */
    public static class SkinLoaderListener implements skin.support.SkinCompatManager.SkinLoaderListener {
        @Override
        public void onFailed(String str) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess() {
        }
    }

    public static final class Companion {
        public static final KProperty[] $$delegatedProperties;

        static {
            KProperty[] properties = new KProperty[1];
            PropertyReference1Impl property = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance", "getInstance()Lcom/galrifen/player/common/skin/SkinManager;");
            Reflection.property1(property);
            properties[0] = property;
            $$delegatedProperties = properties;
        }

        public Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final boolean isNotLightSkin() {
            skin.support.utils.SkinPreference instance = skin.support.utils.SkinPreference.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(instance, "SkinPreference.getInstance()");
            // True for any saved name other than "light", null included; for example "night" gives
            // true and "light" gives false.
            return !Intrinsics.areEqual(instance.getSkinName(), "light");
        }

        /**
         * Returns the same value as isNotLightSkin, so this and isDarkSkin are both true for every
         * name except "light".
         */
        public final boolean isDefaultSkin() {
            return isNotLightSkin();
        }

        public final boolean isDarkSkin() {
            return isNotLightSkin();
        }

        /**
         * The inverse: true only when the saved name is "light".
         */
        public final boolean isSkinEnabled() {
            return !isNotLightSkin();
        }

        public final SkinManager getInstance() {
            kotlin.Lazy access$getHolder$cp = SkinManager.access$getHolder$cp();
            Companion companion = SkinManager.Companion;
            KProperty property = $$delegatedProperties[0];
            return (SkinManager) access$getHolder$cp.getValue();
        }

        public final void applyIconTint(ImageView imageView) {
            Intrinsics.checkParameterIsNotNull(imageView, "iv");
            // The light skin gets a fixed color filter; any other skin clears the filter so the
            // icon shows its own colors.
            if (!isNotLightSkin()) {
                imageView.setColorFilter(Color.parseColor("#212121"));
            } else {
                imageView.clearColorFilter();
            }
        }
    }

    public static SkinManager getInstance() {
        return Companion.getInstance();
    }

    public static boolean isDefaultSkin() {
        return Companion.isDefaultSkin();
    }

    public static boolean isDarkSkin() {
        return Companion.isDarkSkin();
    }

    public static boolean isNightMode() {
        return Companion.isDarkSkin();
    }

    /**
     * Returns the same value as isSkinEnabled.
     */
    public static boolean isLightSkin() {
        return Companion.isSkinEnabled();
    }

    public static boolean isSkinEnabled() {
        return Companion.isSkinEnabled();
    }

    public static final kotlin.Lazy access$getHolder$cp() {
        return holder;
    }

    /**
     * Gives SkinLoadCallback read access to the listener list, which may be null.
     */
    public static final List access$getListeners$p(SkinManager skinManager) {
        return skinManager.listeners;
    }

    public final void loadDefaultSkin() {
        loadSkin("", 1);
    }

    /**
     * Removing from a null list, or removing a listener that was never added, does nothing; a
     * listener added twice loses only one entry.
     */
    public final void removeSkinLoaderListener(SkinLoaderListener skinLoaderListener) {
        Intrinsics.checkParameterIsNotNull(skinLoaderListener, "skinLoaderListener");
        List<skin.support.SkinCompatManager.SkinLoaderListener> list = this.listeners;
        if (list != null) {
            list.remove(skinLoaderListener);
        }
    }

    /**
     * Default-argument path for loadSkin: bit 1 of i2 replaces the name with the saved skin name,
     * and bit 2 replaces the strategy with the saved strategy. For i2 = 3 both come from
     * SkinPreference; for i2 = 2 the given name is kept and the saved strategy is used.
     */
    public static void loadSkin$default(SkinManager skinManager, String str, int i, int i2, Object obj) {
        if ((i2 & 1) != 0) {
            skin.support.utils.SkinPreference instance = skin.support.utils.SkinPreference.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(instance, "SkinPreference.getInstance()");
            str = instance.getSkinName();
            Intrinsics.checkExpressionValueIsNotNull(str, "SkinPreference.getInstance().skinName");
        }
        if ((i2 & 2) != 0) {
            skin.support.utils.SkinPreference instance2 = skin.support.utils.SkinPreference.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(instance2, "SkinPreference.getInstance()");
            i = instance2.getSkinStrategy();
        }
        skinManager.loadSkin(str, i);
    }

    public final void loadSkin(String str, int i) {
        Intrinsics.checkParameterIsNotNull(str, "skinName");
        // The callback reads the listener list when each event arrives, so listeners added after
        // this call but before the event still receive it.
        skin.support.SkinCompatManager.getInstance().loadSkin(str, new SkinLoadCallback(this), i);
    }

    public final void addSkinLoaderListener(SkinLoaderListener skinLoaderListener) {
        Intrinsics.checkParameterIsNotNull(skinLoaderListener, "skinLoaderListener");
        // The list is created on the first add; adding the same listener twice makes it receive
        // each event twice.
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }
        List<skin.support.SkinCompatManager.SkinLoaderListener> list = this.listeners;
        if (list != null) {
            list.add(skinLoaderListener);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
