/*
 * Lists the playback-speed options in a RecyclerView and reports the chosen speed to a
 * ViewCallback. The option list is a static field, set by the most recent constructor and shared
 * by every instance. setupRecycler creates the adapter that updateRates and selectRate use, so it
 * must run before them. A pick from the adapter reaches the listener as a new View with id 503 and
 * the rate as a Float tag.
 */
package app.player.control.anim;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.player.control.model.VideoInfo2;
import app.ui.ToastUtils;

import com.galrifen.player.utils.crash.CatchLinearLayoutManager;
import com.ixnobex.feature.player.ui.controller.views.VideoRateAdapter;
import com.player.ui.R;

import java.util.List;

/**
 * Rate selector panel that manages speed options list.
 */
public class RateSelectorPanel implements View.OnClickListener {
    public RecyclerView mRecyclerView;
    public VideoRateAdapter rateAdapter;
    /**
     * Static: one list for every instance, replaced by each constructor call.
     */
    public static List<VideoInfo2> rateItems;
    public ViewCallback listener;
    public boolean speedEnabled;

    public RateSelectorPanel(RecyclerView mRecyclerView, List<VideoInfo2> items) {
        rateItems = items;
        this.mRecyclerView = mRecyclerView;
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        Context ctx = v.getContext();
        if (ctx == null) return;
        // A click only matters when speed change is off, and then it shows a toast; when speed
        // change is enabled it does nothing.
        if (!speedEnabled) {
            ToastUtils.showShortToast(ctx.getString(R.string.no_speed));
        }
    }

    public void setupRecycler(Context context) {
        // With no context or RecyclerView, no adapter is created, so rateAdapter stays null for
        // updateRates and selectRate.
        if (context == null || mRecyclerView == null) return;
        rateAdapter = new VideoRateAdapter(rateItems);
        mRecyclerView.setLayoutManager(new CatchLinearLayoutManager(context));
        mRecyclerView.setAdapter(rateAdapter);
        rateAdapter.setOnRateChangeListener(new PlayerCallback() {
            @Override
            public void onPlayerChanged(VideoInfo2 item) {
                Context ctx = mRecyclerView.getContext();
                if (ctx != null) {
                    // The listener takes Views, so a new View carries id 503 and the parsed rate;
                    // for example, title "0.75" arrives as the tag 0.75f.
                    View v = new View(ctx);
                    v.setId(503);
                    v.setTag(Float.valueOf(item.title));
                    if (listener != null) listener.onViewChanged(v);
                }
            }
        });
    }

    public void setSpeedEnabled(boolean enabled) {
        this.speedEnabled = enabled;
    }

    public void setListener(ViewCallback cb) {
        this.listener = cb;
    }

    public List<VideoInfo2> getRateItems() {
        return rateItems;
    }

    public void updateRates(List<VideoInfo2> items) {
        // Passes the list to the adapter; the static rateItems field is not replaced.
        rateAdapter.updateRates(items);
    }

    public void selectRate(float rate) {
        // Marks every entry whose title parses to exactly rate and clears the rest; for example,
        // selectRate(1.0f) marks "1.0". The match uses exact float equality, and entries with a
        // null title are always cleared.
        int size = rateItems.size();
        for (int i = 0; i < size; i++) {
            VideoInfo2 item = rateItems.get(i);
            if (item.title != null && Float.parseFloat(item.title) == rate) {
                item.isHidden = true;
            } else {
                item.isHidden = false;
            }
        }
        rateAdapter.updateRates(rateItems);
    }
}
