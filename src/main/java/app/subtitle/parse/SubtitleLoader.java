/*
 * Loads one subtitle file on its own thread and reports the result to the listener, which is
 * called on that thread. An empty path ends run with no callback, and a path that is not a regular
 * file reports null. A mime type containing smi, in any case, is parsed by SmiParser; any other
 * type, xml included, reports null.
 */
package app.subtitle.parse;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class SubtitleLoader extends Thread {

    public String path;
    public String mimeType;
    public String encoding;
    public SubtitleListener listener;
    public Context context;

    public SubtitleLoader(Context context, String subPath, String subMimeType, String subEncoding, SubtitleListener  sourcesListener) {
        super();
        this.path = subPath;
        this.mimeType = subMimeType;
        this.encoding = subEncoding;
        this.listener = sourcesListener;
        this.context = context;
    }

    @Override
    public void run() {
        super.run();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File subFile = new File(path);
        if (!subFile.isFile()) {
            if (listener != null) {
                listener.onSubtitleLoaded(null);
            }
            return;
        }
        CaptionData captionData = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(subFile);
            if (mimeType != null && mimeType.toLowerCase().contains("smi")) {
                SmiParser parser = new SmiParser();
                // The cast holds because SmiParser.parse builds a SubtitleDocument.
                captionData = (SubtitleDocument) parser.parse(fis, encoding, subFile.getName());
            } else if (mimeType != null && mimeType.toLowerCase().contains("xml")) {
                // xml subtitles are not parsed
            }
        } catch (Exception e) {
            // Any failure, such as an unknown encoding or a malformed Start= value, is printed,
            // and the listener then gets null because captionData stays unset.
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
        if (listener != null) {
            listener.onSubtitleLoaded(captionData);
        }
    }
}
