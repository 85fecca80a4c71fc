/*
 * Launch source contract: a type code, finished and opened flags, and open, which acts on the
 * activity and returns a source or null.
 */
package app.launch.source;

import android.app.Activity;

public interface OpenSource {

    int getType();

    boolean isFinished();

    void setFinished(boolean finished);

    boolean isOpened();

    void setOpened(boolean opened);

    OpenSource open(Activity activity);
}
