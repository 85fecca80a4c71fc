/*
 * Builds a folder summary from the folder's video list. It counts the entries, adds up their sizes
 * and takes the location from the first usable path. It then fills the four text views and wires
 * the OK button.
 */
package app.network.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galrifen.player.bean.ui.UIFolder;
import com.galrifen.player.bean.ui.UIVideoInfo;
import com.galrifen.videoplayer.R;

import java.io.File;

/**
 * Read-only details of a folder from the edit screen: name, location, number of videos and their
 * total size. The button closes it.
 */
public final class FolderInfoDialog extends AlertDialog {
    public final UIFolder folder;

    public FolderInfoDialog(Context context, UIFolder folder) {
        super(context, 0);
        this.folder = folder;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_folder_info);
        // A tap outside the dialog closes it too, not only the button.
        setCanceledOnTouchOutside(true);
        long size = 0;
        String location = null;
        int count = 0;
        // With no video list, the dialog shows a count of 0, a size of 0 bytes and an empty
        // location.
        if (folder.getVideoList() != null) {
            for (UIVideoInfo info : folder.getVideoList()) {
                count++;
                // A video with no known size adds nothing, so the total only covers the sizes that
                // are known.
                size += info.getSize() == null ? 0 : info.getSize();
                // The location is the parent directory of the first video with a non-empty path.
                // For example, "/sdcard/Movies/a.mp4" gives "/sdcard/Movies". Later videos are not
                // checked, even if they lie elsewhere.
                if (location == null && !TextUtils.isEmpty(info.getPath())) {
                    location = new File(info.getPath()).getParent();
                }
            }
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(folder.getName());
        ((TextView) findViewById(R.id.tvPath)).setText(location);
        ((TextView) findViewById(R.id.tvCount)).setText(getContext().getString(R.string.folder_info_count, count));
        ((TextView) findViewById(R.id.tvSize)).setText(getContext().getString(R.string.folder_info_size, Formatter.formatFileSize(getContext(), size)));
        findViewById(R.id.btnOk).setOnClickListener(new CloseClickListener(this));
    }
}
