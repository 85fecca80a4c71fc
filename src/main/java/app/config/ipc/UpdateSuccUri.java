/*
 * Zero-argument function returning the provider URI for the "update_succ" path; each invoke calls
 * the ipc RemoteConfigManager's buildProviderUri again.
 */
package app.config.ipc;

import android.net.Uri;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UpdateSuccUri extends Lambda<Uri> implements Function0<Uri> {
    public static final UpdateSuccUri INSTANCE = new UpdateSuccUri();

    @Override
    public final Uri invoke() {
        return RemoteConfigManager.INSTANCE.buildProviderUri("update_succ");
    }

    public UpdateSuccUri() {
        super(0);
    }
}
