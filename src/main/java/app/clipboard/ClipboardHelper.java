/*
 * Process-wide helper that reads plain text from the system clipboard. getInstance lazily creates
 * a single instance bound to the application context, and getClipboardText returns the first clip
 * item's text or null.
 */
package app.clipboard;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardHelper {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    public static volatile ClipboardHelper instance;
    public Context mContext;
    public ClipboardManager clipboardManager;

    public ClipboardHelper(Context context) {
        this.mContext = context;
        this.clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * The context argument is used only on the first call; later calls return the existing
     * instance whatever context they pass.
     */
    public static ClipboardHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ClipboardHelper.class) {
                if (instance == null) {
                    // Stores the application context rather than the caller's, so the shared
                    // instance does not keep an activity alive.
                    instance = new ClipboardHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Returns null unless a primary clip exists and its description lists text/plain. A clip
     * described only as text/html, for example, yields null.
     */
    public String getClipboardText() {
        //剪切版为空
        if (clipboardManager == null) {
            return null;
        }
        //剪切版内容为空
        if (!hasPrimaryClip()) {
            return null;
        }

        ClipData clipData = clipboardManager.getPrimaryClip();
        ClipDescription clipDescription = clipboardManager.getPrimaryClipDescription();

        //只读取纯文本内容
        if ((clipData != null && clipDescription != null) && clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            // Only the first item is read; any further items in a multi-item clip are ignored.
            ClipData.Item item = clipData.getItemAt(0);
            if (item != null) {
                CharSequence cs = item.getText();
                if (cs != null) {
                    String content = cs.toString();
                    return content;
                }
            }
        }


        return null;
    }

    public boolean hasPrimaryClip() {
        return clipboardManager.hasPrimaryClip();
    }
}
