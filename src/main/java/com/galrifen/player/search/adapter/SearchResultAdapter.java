/*
 * Shows audio entities as search results, one text row each, and highlights the part of the file
 * name that matches the current query. Callers assign context, items, query and itemClickListener
 * directly; context must be set before the first row is created. A tap on a row's name passes the
 * whole list and the row's position to the listener.
 */
package com.galrifen.player.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback2.ListSelectionListener;
import app.model.BaseAudioEntity;
import app.util2.HighlightUtils;
import app.util2.StorageUtils;

import com.galrifen.videoplayer.R;

import java.util.List;

public class SearchResultAdapter<T extends BaseAudioEntity> extends RecyclerView.Adapter {

    public Context context;
    public List<T> items;
    public ListSelectionListener itemClickListener;
    public String query;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the layout params of the row's root are not
        // resolved against the RecyclerView.
        return new SearchResultViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_search_list, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchResultViewHolder resultVideoVH = (SearchResultViewHolder) holder;
        if (items == null || items.size() == 0)
            return;
        // StorageUtils turns the title into a file name before it is displayed and matched.
        String name = StorageUtils.getFileName(items.get(position).getTitle());


        // Matching ignores case: the query "abc" against the name "My ABC.mp3" takes the highlight
        // branch. An empty query or no match shows the plain name, and a null or empty name shows
        // "".
        if (!TextUtils.isEmpty(query) && name != null && name.toLowerCase().contains(query.toLowerCase())){
            resultVideoVH.nameView.setText(HighlightUtils.highlightKeyword(name, query));
        }else {
            resultVideoVH.nameView.setText(TextUtils.isEmpty(name) ? "" : name);
        }


        // position is captured when the row is bound, so the listener receives the index as it was
        // at bind time.
        resultVideoVH.nameView.setOnClickListener(view -> {
            if (itemClickListener != null)
                itemClickListener.onSelected(items, position);
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private class SearchResultViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public SearchResultViewHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.txt_search_name);
        }
    }
}
