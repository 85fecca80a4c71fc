/*
 * Lists selectable languages with a check icon and handles single-choice selection on click. The
 * list is a static field, so every adapter instance reads and writes the same items. A click marks
 * one item selected, records a setting_action analytics event, redraws all rows and then hands the
 * clicked item to the optional listener; onBindViewHolder paints the label and the icon from each
 * item's selected flag.
 */
package com.galrifen.player.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.SelectableItem;
import app.ui.adapter.listeners.FolderActionCallback;
import app.video.feature.analytics.tracker.EventTracker;
import app.video.feature.analytics.event.EventBuilder;

import com.galrifen.videoplayer.R;

import java.util.List;

public class SelectorLanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared by all adapter instances; null is treated as an empty list.
     */
    public static List<SelectableItem> languageList;
    public FolderActionCallback listener;

    class LanguageViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivCheck;
        public TextView tvLanguage;

        public LanguageViewHolder(View view) {
            super(view);
            this.tvLanguage = (TextView) view.findViewById(R.id.text_selecotr_lan);
            this.ivCheck = (ImageView) view.findViewById(R.id.ic_lan_check);
            view.setOnClickListener(clickedView -> {
                // getAdapterPosition returns -1 (NO_POSITION) while the holder has no bound
                // position, which the check below rejects.
                int adapterPosition = getAdapterPosition();
                if (SelectorLanguageAdapter.languageList != null && SelectorLanguageAdapter.languageList.size() > adapterPosition
                        && !SelectorLanguageAdapter.languageList.isEmpty() && adapterPosition >= 0) {
                    SelectableItem clickedItem = SelectorLanguageAdapter.languageList.get(adapterPosition);
                    int size = SelectorLanguageAdapter.languageList.size();
                    // Mark only the clicked language as selected
                    for (int index = 0; index < size; index++) {
                        SelectableItem item = SelectorLanguageAdapter.languageList.get(index);
                        // Selection compares each item's id with the clicked position, so it
                        // relies on ids equalling list indices: with ids 0, 1, 2 and a click on
                        // row 1, only the second item becomes selected. If no id matches, every
                        // item ends up unselected.
                        if (item.id == adapterPosition) {
                            item.selected = true;
                        } else {
                            item.selected = false;
                        }
                    }
                    EventBuilder event = EventTracker.newEvent("setting_action");
                    event.put("object", "language");
                    // The state value is the clicked row's position as a string, for example "1".
                    event.put("state", "" + adapterPosition);
                    event.send();
                    // A full refresh is needed because the previously selected row changes its
                    // icon too, not just the clicked one.
                    SelectorLanguageAdapter.this.notifyDataSetChanged();
                    // The listener is optional and is notified last, after the selection flags and
                    // rows are updated.
                    if (SelectorLanguageAdapter.access$000(SelectorLanguageAdapter.this) != null) {
                        SelectorLanguageAdapter.access$000(SelectorLanguageAdapter.this).onAction(clickedItem);
                    }
                }
            });
        }
    }

    public static FolderActionCallback access$000(SelectorLanguageAdapter selectorLanguageAdapter) {
        return selectorLanguageAdapter.listener;
    }

    @Override
    public int getItemCount() {
        return languageList == null ? 0 : languageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Mirrors the click handler's bounds checks, so a position outside the static list binds
        // nothing.
        if (getItemViewType(position) == 0 && languageList != null && languageList.size() > position && !languageList.isEmpty() && position >= 0) {
            LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
            SelectableItem selectableItem = languageList.get(position);
            languageViewHolder.tvLanguage.setText(selectableItem.label);
            if (selectableItem.selected) {
                languageViewHolder.ivCheck.setImageResource(R.drawable.ic_lan_dialog_selector);
            } else {
                languageViewHolder.ivCheck.setImageResource(R.drawable.ic_lan_dialog_unselector);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selector_language, parent, false));
    }
}
