package server;

import java.io.IOException;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host's part for every Robolectric run (tests and the start command): the server replacement
 * is up, and the app pointed at it, before Robolectric creates the Application. One server serves
 * the whole run.
 */
public class ServerPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        synchronized (System.class) {
            if (System.getProperty(LocalServer.SERVER_PROPERTY) == null) {
                try {
                    LocalServer.startForApp();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
