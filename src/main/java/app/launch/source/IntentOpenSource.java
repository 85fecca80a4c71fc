/*
 * Plays the launching intent as audio through openFromIntent, but returns null instead of itself.
 */
package app.launch.source;

import android.app.Activity;

public class IntentOpenSource extends AbstractOpenSource {

    public IntentOpenSource(int type) {
        super(type);
    }

    @Override
    public OpenSource open(Activity activity) {
        openFromIntent(activity, activity.getIntent());
        return null;
    }
}
