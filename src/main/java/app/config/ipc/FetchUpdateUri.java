/*
 * Zero-argument function that builds the provider URI for the "fetch_update" path, calling the ipc
 * RemoteConfigManager's buildProviderUri anew on each invoke.
 */
package app.config.ipc;

import android.net.Uri;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FetchUpdateUri extends Lambda<Uri> implements Function0<Uri> {
    public static final FetchUpdateUri INSTANCE = new FetchUpdateUri();

    @Override
    public final Uri invoke() {
        return RemoteConfigManager.INSTANCE.buildProviderUri("fetch_update");
    }

    public FetchUpdateUri() {
        super(0);
    }
}
