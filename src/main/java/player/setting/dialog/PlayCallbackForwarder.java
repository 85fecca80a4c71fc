/*
 * Passes a FloatPermissionDialog result on to the result callback of the guide dialog behind the
 * given FloatPlayOkListener, and does nothing when that callback is null.
 */
package player.setting.dialog;

import app.video.util.AuthResultListener;

public final class PlayCallbackForwarder implements AuthResultListener {
    public final FloatPlayOkListener owner;

    public PlayCallbackForwarder(FloatPlayOkListener floatPlayOkListener) {
        this.owner = floatPlayOkListener;
    }

    @Override
    public void onAuthResult(boolean result) {
        kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> resultCallback = this.owner.dialog.getResultCallback();
        if (resultCallback != null) {
            resultCallback.invoke(Boolean.valueOf(result));
        }
    }
}
