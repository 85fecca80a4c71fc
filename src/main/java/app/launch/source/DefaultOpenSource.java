/*
 * Plays the launching activity's intent as audio through openFromIntent and returns this source.
 */
package app.launch.source;

import android.app.Activity;

public class DefaultOpenSource extends AbstractOpenSource {

    public DefaultOpenSource(int type) {
        super(type);
    }

    @Override
    public OpenSource open(Activity activity) {
        openFromIntent(activity, activity.getIntent());
        return this;
    }
}
