/*
 * Base adapter whose subclasses choose a layout for each view type and fill each row's root view.
 * The base inflates that layout and forces the item width to getItemWidth() when each holder is
 * created. The itemWidth field set by setItemWidth is not read here; the width applied always
 * comes from getItemWidth().
 */
package com.ixnobex.feature.player.ui.controller.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 按类型加载布局并设置item宽度的adapter。
 */
public abstract class ZoneAdapter extends RecyclerView.Adapter<ZoneAdapter.ZoneViewHolder> {

    /**
     * 每个Item的宽度
     */
    public int itemWidth;

    /**
     * 设置每个Item的宽度
     */
    public final void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * @param type 从 getItemViewType 返回过来的值
     * @return 需要使用的layoutId
     */
    public abstract int getLayoutId(int type);

    @Override
    public void onBindViewHolder(@NonNull ZoneViewHolder holder, final int position) {
        // The view type is passed along so one subclass can bind several row layouts.
        bindItem(holder.itemView, position, getItemViewType(position));
    }

    /**
     * 绑定数据。
     *
     * @param view     当前的view
     * @param pos      index
     * @param viewType type
     */
    public abstract void bindItem(View view, int pos, int viewType);

    @NonNull
    @Override
    public ZoneViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the view layout params, which the
        // width assignment below needs. Because this runs only at creation, a changed width only
        // affects holders created afterwards.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType),
            parent, false);
        // 设置item的宽度
        itemView.getLayoutParams().width = getItemWidth();
        return new ZoneViewHolder(itemView);
    }

    public abstract int getItemWidth();

    public static final class ZoneViewHolder extends RecyclerView.ViewHolder {

        public ZoneViewHolder(View view) {
            super(view);
        }
    }
}
