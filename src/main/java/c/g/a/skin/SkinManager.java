package c.g.a.skin;

import android.graphics.Color;
import android.widget.ImageView;

import g.f.b.k_2;
import g.f.b.s;
import g.f.b.y;
import g.f_2;
import g.g_2;
import g.i.i_2;

import java.util.ArrayList;
import java.util.List;

public final class SkinManager {
    public static final Companion Companion = new Companion(null);
    /**
     * Holds the shared manager built by SkinManagerFactory. getInstance() reads it from here.
     */
    public static final g.d_2 holder = f_2.a(g_2.SYNCHRONIZED, SkinManagerFactory.INSTANCE);
    /**
     * Stays null until the first addSkinLoaderListener call, so every reader must check for null.
     */
    public List<n.a.a_2.b_2> listeners;

    /** Skin load listener with empty callbacks. */
    public static class SkinLoaderListener implements n.a.a_2.b_2 {
        @Override
        public void C(String str) {
        }

        @Override
        public void onStart() {
        }
    }

    public static final class Companion {
        public static final i_2[] $$delegatedProperties;

        static {
            i_2[] properties = new i_2[1];
            s property = new s(y.da(Companion.class), "instance", "getInstance()Lcom/galrifen/player/common/skin/SkinManager;");
            y.a(property);
            properties[0] = property;
            $$delegatedProperties = properties;
        }

        public Companion() {
        }

        public Companion(g.f.b.i_2 defaultConstructorMarker) {
            this();
        }

        /**
         * True for any stored skin name except "light".
         */
        public final boolean isNotLightSkin() {
            n.a.f.c_2 instance = n.a.f.c_2.getInstance();
            k_2.i(instance, "SkinPreference.getInstance()");
            return !k_2.o(instance.dHa(), "light");
        }

        public final SkinManager getInstance() {
            g.d_2 access$getHolder$cp = SkinManager.access$getHolder$cp();
            Companion companion = SkinManager.Companion;
            i_2 property = $$delegatedProperties[0];
            return (SkinManager) access$getHolder$cp.getValue();
        }

        /**
         * The light skin gets a fixed dark tint. Any other skin clears the filter so the icon
         * keeps its own colors.
         */
        public final void applyIconTint(ImageView imageView) {
            k_2.j(imageView, "iv");
            if (!isNotLightSkin()) {
                imageView.setColorFilter(Color.parseColor("#212121"));
            } else {
                imageView.clearColorFilter();
            }
        }
    }

    public static final g.d_2 access$getHolder$cp() {
        return holder;
    }

    public static final List access$getListeners$p(SkinManager skinManager) {
        return skinManager.listeners;
    }

    public final void loadDefaultSkin() {
        loadSkin("", 1);
    }

    public final void removeSkinLoaderListener(SkinLoaderListener skinLoaderListener) {
        k_2.j(skinLoaderListener, "skinLoaderListener");
        List<n.a.a_2.b_2> list = this.listeners;
        if (list != null) {
            // Removing a listener that was never added, or removing before any listener exists,
            // does nothing. Only the first occurrence of a duplicate is removed.
            list.remove(skinLoaderListener);
        }
    }

    /**
     * Bit 0 of i2 replaces str and bit 1 replaces i, each with the value stored in the skin
     * preferences. For example, i2 = 3 reloads both stored values and i2 = 0 uses the arguments as
     * given.
     */
    public static void loadSkin$default(SkinManager skinManager, String str, int i, int i2, Object obj) {
        if ((i2 & 1) != 0) {
            n.a.f.c_2 instance = n.a.f.c_2.getInstance();
            k_2.i(instance, "SkinPreference.getInstance()");
            str = instance.dHa();
            k_2.i(str, "SkinPreference.getInstance().skinName");
        }
        if ((i2 & 2) != 0) {
            n.a.f.c_2 instance2 = n.a.f.c_2.getInstance();
            k_2.i(instance2, "SkinPreference.getInstance()");
            i = instance2.eHa();
        }
        skinManager.loadSkin(str, i);
    }

    public final void loadSkin(String str, int i) {
        k_2.j(str, "skinName");
        // The callback reads the listener list each time an event fires, so listeners added after
        // this call still receive events.
        n.a.a_2.getInstance().a(str, new SkinLoadCallback(this), i);
    }

    public final void addSkinLoaderListener(SkinLoaderListener skinLoaderListener) {
        k_2.j(skinLoaderListener, "skinLoaderListener");
        // The list is created on first use. The same listener can be added twice and is then
        // notified twice.
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }
        List<n.a.a_2.b_2> list = this.listeners;
        if (list != null) {
            list.add(skinLoaderListener);
        } else {
            k_2.yBa();
            throw null;
        }
    }
}
