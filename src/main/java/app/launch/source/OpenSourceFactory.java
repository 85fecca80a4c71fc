/*
 * Picks a launch source for an incoming intent. createOpenSource gathers four inputs: the "from"
 * extra, the file name, whether the action is SEND, and, for SEND only, the URI. classify maps
 * these inputs to a type code from 0 to 7, and the switch builds the matching source. classify
 * also stores its result in sourceType, which later calls fall back to.
 */
package app.launch.source;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.base.util.StringUtils;
import app.util2.Logger;
import app.util2.MediaUtils;

public class OpenSourceFactory {
    public static OpenSourceFactory instance;
    /**
     * Holds the last code that classify returned, starting at 0; it becomes the result whenever no
     * rule below applies.
     */
    public int sourceType = 0;

    public static OpenSourceFactory getInstance() {
        if (instance == null) instance = new OpenSourceFactory();
        return instance;
    }

    /**
     * A "vidmate" sender gives 1 for a video file name and 2 otherwise. With neither a sender nor
     * a file name, a SEND with a URI gives 6 for video and 7 otherwise, and everything else gives
     * 0. With only a file name, a video name gives 5 for a YouTube link, 6 for SEND and 3
     * otherwise, while a non-video name gives 7 for SEND and 4 otherwise. Any other sender keeps
     * the previous sourceType.
     */
    public final int classify(String from, String fileName, boolean isSendAction, Uri uri) {
        int result;
        if (!StringUtils.isEmpty(from) || StringUtils.isEmpty(fileName)) {
            result = sourceType;
            if ("vidmate".equals(from)) {
                if (MediaUtils.isVideoFile(fileName)) {
                    result = 1;
                } else {
                    result = 2;
                }
            } else if (StringUtils.isEmpty(from) && StringUtils.isEmpty(fileName)) {
                if (isSendAction) {
                    if (uri != null) {
                        if (MediaUtils.isVideoFile(uri.toString())) {
                            result = 6;
                        } else {
                            result = 7;
                        }
                    } else {
                        result = 0;
                    }
                } else {
                    result = 0;
                }
            }
        } else {
            if (MediaUtils.isVideoFile(fileName)) {
                if (fileName.startsWith("https://youtu.be/") || fileName.contains("youtube.com/watch?v=")) {
                    result = 5;
                } else if (isSendAction) {
                    result = 6;
                } else {
                    result = 3;
                }
            } else if (isSendAction) {
                result = 7;
            } else {
                result = 4;
            }
        }
        sourceType = result;

        return result;
    }

    public OpenSource createOpenSource(Intent intent) {
        AbstractOpenSource openSource = null;

        if (intent == null) {
            Logger.warn("createOpenSource intent is NULL");
        } else {
            String from = intent.getStringExtra("from");
            boolean isSend = false;
            Uri uri = null;
            // Only SEND intents have their URI read, so classify receives a null uri for every
            // other action.
            if ("android.intent.action.SEND".equals(intent.getAction())) {
                uri = AbstractOpenSource.getDataUri(intent);
                isSend = true;
            }
            String fName = MediaUtils.getFileNameFromIntent(intent);
            int sType = classify(from, fName, isSend, uri);

            switch (sType) {
                case 0:
                    openSource = new HomeOpenSource(0);
                    break;
                case 1:
                    openSource = new LocalOpenSource(1);
                    break;
                case 2:
                    openSource = new DefaultOpenSource(2);
                    break;
                case 3:
                    openSource = new FileOpenSource(3);
                    break;
                case 4:
                    openSource = new ActivityOpenSource(4);
                    break;
                case 6:
                    openSource = new PathOpenSource(6);
                    break;
                case 7:
                    openSource = new IntentOpenSource(7);
                    break;
                // Type 5 uses the file name as the link and the EXTRA_SUBJECT text as the title,
                // or "" when the subject is empty or absent.
                case 5: {
                    String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
                    String title = "";
                    if (!TextUtils.isEmpty(subject)) {
                        title = subject;
                    }
                    openSource = new YouTubeLinkLoader(fName, title, 5);
                    break;
                }
                default:
                    break;
            }
        }
        // Returns null when the intent is null.
        return openSource;
    }
}
