/*
 * Zero-argument function returning the provider URI for the "update_fail" path; each invoke calls
 * the ipc RemoteConfigManager's buildProviderUri again.
 */
package app.config.ipc;

import android.net.Uri;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UpdateFailUri extends Lambda<Uri> implements Function0<Uri> {
    public static final UpdateFailUri INSTANCE = new UpdateFailUri();

    @Override
    public final Uri invoke() {
        return RemoteConfigManager.INSTANCE.buildProviderUri("update_fail");
    }

    public UpdateFailUri() {
        super(0);
    }
}
