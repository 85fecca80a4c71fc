/*
 * Singleton that binds ProviderFactory to PlacementConfigManager, initialises AdManager with the
 * application context and sets the initialized flag. It then posts PreloadPlacementsTask through
 * DelayedTaskHelper with 2 as the first argument.
 */
package app.startup;

import android.app.Application;
import android.content.Context;

import ad.mediation.provider.ProviderFactory;
import app.ads.mediator.loader.PlacementConfigManager;
import app.ads2.AdManager;
import app.media.base.thread.task.delay.DelayedTaskHelper;
import app.service.ServiceLocator;

import com.galrifen.player.common.QuantumApplication;

public final class SdkInitializer {

    public static final SdkInitializer INSTANCE = new SdkInitializer();

    /**
     * Static, so it is shared across instances and stays true once init() has run.
     */
    public static boolean initialized;

    public final void init() {
        ServiceLocator.register(ProviderFactory.class, PlacementConfigManager.class);
        AdManager adManager = AdManager.INSTANCE;
        Application application = QuantumApplication.getApplication();
        Context applicationContext = application.getApplicationContext();
        adManager.init(applicationContext);
        initialized = true;

        DelayedTaskHelper.post(2, PreloadPlacementsTask.INSTANCE);
    }

    public final boolean isInitialized() {
        return initialized;
    }
}
