/*
 * Zero-argument function returning the provider URI for the "reset_config" path; each invoke calls
 * the ipc RemoteConfigManager's buildProviderUri again.
 */
package app.config.ipc;

import android.net.Uri;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResetConfigUri extends Lambda<Uri> implements Function0<Uri> {
    public static final ResetConfigUri INSTANCE = new ResetConfigUri();

    @Override
    public final Uri invoke() {
        return RemoteConfigManager.INSTANCE.buildProviderUri("reset_config");
    }

    public ResetConfigUri() {
        super(0);
    }
}
