/*
 * Startup task that sets up the skin library for all activities, leaves the status bar colour and
 * window background unskinned, and adds the AppCompat and app skin view inflaters. On a light-skin
 * channel, the first run loads the "light" skin and clears the first-install flag; every other run
 * falls through to the default skin load.
 */
package app.startup;

import android.app.Application;

import app.config3.DevSettings;
import c.g.a.skin.SkinManager;
import c.g.a.skin.SkinViewInflater;
import app.player.core.setup.task.BaseTask;
import app.util2.PreferenceUtils;

public final class SkinTask extends BaseTask {

    public final Application application;

    public SkinTask(Application applicaion) {
        super("SkinTask", true);
        this.application = applicaion;
    }

    @Override
    public void run() {
        skin.support.SkinCompatManager skinLoader = skin.support.SkinCompatManager.withoutActivity(this.application);
        skinLoader.setSkinAllActivityEnable(true);
        skinLoader.setSkinStatusBarColorEnable(false);
        skinLoader.setSkinWindowBackgroundEnable(false);
        skinLoader.addInflater(new skin.support.app.SkinAppCompatViewInflater());
        skinLoader.addInflater(new SkinViewInflater());

        if (DevSettings.isLightSkinChannel()) {
            Boolean isFirst = PreferenceUtils.getBoolean("first_install_vdmplayer2", true);
            if (isFirst.booleanValue()) {
                SkinManager.Companion.getInstance().loadSkin("light", 1);
                PreferenceUtils.putBoolean("first_install_vdmplayer2", false);
                // Returns here so the default load below does not replace the light skin just
                // loaded.
                return;
            }
        }

        // Reached on non-light channels, and on light channels after the first-install flag has
        // been cleared.
        SkinManager.loadSkin$default(SkinManager.Companion.getInstance(), null, 0, 3, null);
    }
}
