/*
 * Supplies VideoCliperView with durations and per-slot thumbnail views for an ABRepeatView. Both
 * durations are read back from the owning view through its static accessors. Each slot's image is
 * loaded by Glide from a VideoFrameKey built from the file path, the slot's timestamp and its
 * index.
 */
package app.player.control.anim;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ScreenUtils;
import app.player.ui.glide.VideoFrameKey;

import com.bumptech.glide.Glide;
import com.ixnobex.feature.player.ui.controller.views.ABRepeatView;
import com.ixnobex.feature.player.ui.controller.views.VideoCliperView;
import com.player.ui.R;

public final class ClipFrameProvider extends VideoCliperView.VideoCliperBuilder {
    public final ABRepeatView this$0;
    /**
     * Video file the thumbnails are taken from. It is passed unchanged into every VideoFrameKey.
     */
    public final String filePath;

    public ClipFrameProvider(ABRepeatView aBRepeatView, String str) {
        this.this$0 = aBRepeatView;
        this.filePath = str;
    }

    @Override
    public long getCursorDuration() {
        return ABRepeatView.getCursorDuration(this.this$0);
    }

    @Override
    public long getVideoDuration() {
        return ABRepeatView.getVideoDuration(this.this$0);
    }

    @Override
    public int getDisplayCount() {
        return ScreenUtils.dpToPx(this.this$0.getContext(), 48.0f);
    }

    @Override
    public int getLayoutId(int index) {
        // Every index inflates the same item layout, so that layout must contain the imageView and
        // textView ids that bindItem looks up.
        return R.layout.layout_item_frame;
    }

    @Override
    public void bindItem(View view, int index, long timeStamp) {
        // Glide loads the frame asynchronously into the slot's imageView. The slot's own timestamp
        // and index go into the key.
        Glide.with(this.this$0.getContext()).load(new VideoFrameKey(this.filePath, timeStamp, index)).into((ImageView) view.findViewById(R.id.imageView));
        TextView textView = (TextView) view.findViewById(R.id.textView);
        // The label shows the slot's index, for example "0" for the first slot.
        textView.setText(String.valueOf(index));
    }
}
