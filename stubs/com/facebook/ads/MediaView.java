// Stand-in for Facebook Audience Network 5.x (com.facebook.ads), which no registry serves.
// The view that shows a native ad's media; the local ads have none, so it stays empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
