/*
 * Shows presenter-supplied items in a RecyclerView and lets the list switch between layout types
 * while keeping its data. onCreateView finds the RecyclerView, tracks its scroll state, applies
 * the current layout type and calls the presenter's onItemPosition through requestData. Items then
 * arrive through showItems, which stores dataList, creates or refills the adapter and toggles
 * between the list and the empty view. Subclasses supply the adapter for a type, the layout
 * manager and a data hook, while layoutType, dataList, adapter and footerViews are the state these
 * steps share. A "no more" footer is kept per layout type and restyled when the theme is
 * reapplied.
 */
package com.galrifen.player.ui.fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contract.ItemsView;
import app.video.edit.ItemPositionCallback;
import c.g.a.skin.SkinManager;
import app.home.video.AdapterRefreshRunnable;
import app.home.video.BaseMulListAnimationListener;
import app.home.video.BaseMulListClickListener;
import app.home.video.BaseMulListPositionRunnable;
import app.home.video.BaseMulListRunnable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrifen.player.base.BaseMvpFragment;
import com.galrifen.player.common.QuantumApplication;
import com.galrifen.videoplayer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseMulListMvpFragment<T extends ItemPositionCallback, B> extends BaseMvpFragment<T> implements
        ItemsView<B> {

    public static final Companion Companion = new Companion();

    /**
     * Last scroll state reported by the listener set in initRecyclerView; it starts at 0, which is
     * SCROLL_STATE_IDLE, so the first updateLayoutWhenIdle applies at once.
     */
    public int scrollState;
    public RecyclerView recyclerView;
    public BaseQuickAdapter<B, BaseViewHolder> adapter;
    public String emptyText;
    /**
     * Set from the subclass's getDefaultLayoutType while this superclass initialises its fields,
     * before the subclass's own fields are assigned, so the override must not read them.
     */
    public int layoutType = getDefaultLayoutType();
    /**
     * Starts empty so size checks work before the first showItems; afterwards it refers to the
     * list showItems received.
     */
    public List<? extends B> dataList = new ArrayList();
    /**
     * Keyed by layout type, so each type inflates its footer once; the views are kept so
     * applyStatusBarTheme can restyle them.
     */
    public Map<Integer, View> footerViews = new LinkedHashMap();

    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The RecyclerView must be found before updateLayoutWhenIdle runs; on this first pass no
        // adapter is attached, so updateLayout takes its bindAdapter branch.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        initRecyclerView(contentView);
        updateLayoutWhenIdle(layoutType);
        requestData();
        applyStatusBarTheme();
        // Without any stored text the default string is used; otherwise text stored by an earlier
        // setEmptyText, possibly called before this view existed, is applied now.
        if (emptyText == null) {
            setEmptyText(getResources().getString(R.string.no_video));
        } else {
            View view = getContentView();
            if (view != null) {
                TextView tvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
                if (tvEmpty != null) {
                    tvEmpty.setText(emptyText);
                }
            }
        }
        return contentView;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The layout manager outlives the view: it is let go so the next view can take it.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(null);
        }
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public abstract BaseQuickAdapter<B, BaseViewHolder> createAdapter(int type);

    public abstract RecyclerView.LayoutManager getLayoutManager();

    public abstract void onDataChanged(List<? extends B> dataList);

    public abstract int getDefaultLayoutType();

    public abstract void setupViews();

    /**
     * Subclasses return false to skip the near-end check in updateLayout, so the grid path always
     * tries a ranged update.
     */
    public boolean shouldCheckItemCount() {
        return true;
    }

    /**
     * Colours the footer text from the skin's no_more_text colour, shows the footer image only for
     * the default skin, and also swaps the empty-view image to the variant for the current skin.
     */
    public final void styleNoMoreView(View noMorView) {
        ColorStateList colorStateList = skin.support.content.res.SkinCompatResources.getColorStateList(QuantumApplication.getApplication(), R.color.no_more_text);
        ((TextView) noMorView.findViewById(R.id.textView)).setTextColor(colorStateList);
        ImageView ivNoMore = (ImageView) noMorView.findViewById(R.id.ivNoMore);
        ivNoMore.setVisibility(SkinManager.Companion.isDefaultSkin() ? View.VISIBLE : View.GONE);
        ivNoMore.setImageResource(SkinManager.Companion.isDefaultSkin() ? R.drawable.no_more : R.drawable.no_more_white);
        View contentView = getContentView();
        if (contentView != null) {
            ImageView ivEmpty = ((ImageView) contentView.findViewById(R.id.ivEmpty));
            if (ivEmpty != null) {
                ivEmpty.setImageResource(SkinManager.Companion.isDefaultSkin() ? R.drawable.empty : R.drawable.empty_light);
            }
        }
    }

    public final View createNoMoreView() {
        // Inflated from the application context with no parent, so it takes no layout params from
        // a container.
        View noMorView = LayoutInflater.from(QuantumApplication.getApplication()).inflate(R.layout.adapter_no_more,
                null,
                false);
        styleNoMoreView(noMorView);
        return noMorView;
    }

    public final void addFooterIfNeeded() {
        BaseQuickAdapter<B, BaseViewHolder> localAdapter = adapter;
        // One "no more" footer per layout type, only once the list holds more than two items
        if (localAdapter != null && localAdapter.getFooterLayoutCount() <= 0 && footerViews.get(layoutType) == null) {
            int count = dataList != null ? dataList.size() : 0;
            // With 3 items a footer is added; with 2 or fewer there is none.
            if (count > 2) {
                footerViews.put(layoutType, createNoMoreView());
                localAdapter.addFooterView(footerViews.get(layoutType));
            }
        }
    }

    /**
     * A layout switch is not applied mid-scroll: the scroll is stopped and a
     * BaseMulListPositionRunnable carrying the type is posted to the RecyclerView; when idle it
     * applies immediately. Any exception is printed and swallowed.
     */
    public void updateLayoutWhenIdle(int type) {
        try {
            if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                RecyclerView recyclerView = this.recyclerView;
                if (recyclerView != null) {
                    recyclerView.stopScroll();
                }
                ViewGroup viewGroup = this.recyclerView;
                if (viewGroup != null) {
                    viewGroup.post(new BaseMulListPositionRunnable(this, type));
                }
            } else {
                updateLayout(type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With an adapter already attached, the subclass gets the data again and the visible rows are
     * rebound; with none, as on the first call, an adapter is bound, filled with dataList and
     * given its footer.
     */
    public final void updateLayout(int type) {
        layoutType = type;
        if ((recyclerView != null ? recyclerView.getAdapter() : null) != null) {
            if (dataList != null) {
                onDataChanged(dataList);
            }

            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                RecyclerView mRecyclerView = this.recyclerView;
                if (mRecyclerView != null && !mRecyclerView.isComputingLayout()) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
                    RecyclerView.Adapter localAdapter = null;
                    if (shouldCheckItemCount()) {
                        int itemCount = 0;
                        if (recyclerView != null) {
                            localAdapter = recyclerView.getAdapter();
                        }
                        if (localAdapter != null) {
                            itemCount = localAdapter.getItemCount();
                        }

                        // When the last visible row is within one row of the item count, for
                        // example 20 items with row 19 visible, the end of the list is on screen
                        // and a full refresh is used instead of a range.
                        if (itemCount - lastVisibleItem <= 1) {
                            notifyDataChanged();
                            return;
                        }
                    }
                    try {
                        if (recyclerView != null) {
                            localAdapter = recyclerView.getAdapter();
                        }

                        if (localAdapter != null) {
                            // The count is inclusive: first 4 and last 11 rebind 8 rows. If the
                            // ranged notify throws, a full refresh is the fallback.
                            localAdapter.notifyItemRangeChanged(firstVisibleItem,
                                    lastVisibleItem - firstVisibleItem + 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifyDataChanged();
                    }

                    return;
                }
            }

            // Reached for non-grid layout managers or while the RecyclerView is computing layout,
            // so the work is posted instead of done now.
            ViewGroup mRecyclerView = this.recyclerView;
            if (mRecyclerView != null) {
                mRecyclerView.post(new BaseMulListRunnable(this));
            }
        } else {
            adapter = bindAdapter();
            if (adapter != null) {
                adapter.setNewData((List<B>) dataList);
            }

            addFooterIfNeeded();
        }

    }

    /**
     * Passes the current layout type to the presenter's onItemPosition; nothing happens while no
     * presenter is attached.
     */
    public void requestData() {
        T mPresenter = getMPresenter();
        if (mPresenter != null) {
            mPresenter.onItemPosition(layoutType);
        }
    }

    @Override
    public void showItems(List<? extends B> datas) {
        dataList = datas;
        // The subclass hook sees the new list before the adapter is touched.
        onDataChanged(dataList);

        BaseQuickAdapter<B, BaseViewHolder> localAdapter = adapter;
        // The first delivery creates and attaches an adapter through bindAdapter; later ones
        // replace the adapter's data, with failures printed and ignored.
        if (localAdapter == null) {
            adapter = bindAdapter();
        } else if (localAdapter != null) {
            try {
                localAdapter.setNewData((List<B>) datas);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An empty list hides the RecyclerView and shows the empty view, whose image gets a click
        // listener; a non-empty list does the reverse and may add the footer.
        if (datas.isEmpty()) {
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
            View view = getContentView();
            if (view != null) {
                LinearLayout llEmpty = (LinearLayout) view.findViewById(R.id.emptyView);
                if (llEmpty != null) {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }
            View view2 = getContentView();
            if (view2 != null) {
                ImageView view3 = (ImageView) view2.findViewById(R.id.ivEmpty);
                if (view3 != null) {
                    view3.setOnClickListener(new BaseMulListClickListener(this));
                }
            }
        } else {
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            View view = getContentView();
            if (view != null) {
                LinearLayout llEmpty = (LinearLayout) view.findViewById(R.id.emptyView);
                if (llEmpty != null) {
                    llEmpty.setVisibility(View.GONE);
                }
            }
            addFooterIfNeeded();
        }
    }

    public final void initRecyclerView(View contentView) {
        recyclerView = contentView != null ? (RecyclerView) contentView.findViewById(R.id.recyclerView) : null;
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }

        if (recyclerView != null) {
            // Records each scroll-state change so updateLayoutWhenIdle can tell whether the list
            // is idle.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    setScrollState(newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                }
            });
        }

    }

    /**
     * Loads the layout animation with this resource id, applies and starts it, then attaches a
     * BaseMulListAnimationListener; each step is skipped while there is no RecyclerView.
     */
    public final void startGridAnimation(int id) {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), id);
        ViewGroup viewGroup = this.recyclerView;
        if (viewGroup != null) {
            viewGroup.setLayoutAnimation(controller);
        }

        ViewGroup viewGroup2 = this.recyclerView;
        if (viewGroup2 != null) {
            viewGroup2.startLayoutAnimation();
        }

        ViewGroup viewGroup3 = this.recyclerView;
        if (viewGroup3 != null) {
            viewGroup3.setLayoutAnimationListener(new BaseMulListAnimationListener(this));
        }
    }

    /**
     * The adapter is set before the layout manager, and getLayoutManager is called again on every
     * bind.
     */
    public BaseQuickAdapter<B, BaseViewHolder> bindAdapter() {
        BaseQuickAdapter<B, BaseViewHolder> newAdapter = createAdapter(layoutType);
        if (recyclerView != null) {
            recyclerView.setAdapter(newAdapter);
        }

        if (recyclerView != null) {
            recyclerView.setLayoutManager(getLayoutManager());
        }

        return newAdapter;
    }

    /**
     * The text is stored as well as shown, so onCreateView can apply it if the view does not exist
     * yet.
     */
    public final void setEmptyText(String text) {
        emptyText = text;
        View view = getContentView();
        if (view != null) {
            TextView tvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
            if (tvEmpty != null) {
                tvEmpty.setText(text);
            }
        }
    }

    public final int getLayoutType() {
        return layoutType;
    }

    public final BaseQuickAdapter<B, BaseViewHolder> getAdapter() {
        return adapter;
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Refreshes whatever adapter the RecyclerView currently holds, which may differ from the
     * adapter field; exceptions are printed and swallowed.
     */
    public final void notifyDataChanged() {
        try {
            RecyclerView view = this.recyclerView;
            if (view != null) {
                RecyclerView.Adapter viewAdapter = view.getAdapter();
                if (viewAdapter != null) {
                    viewAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On a theme change every stored footer is restyled, and if the adapter has a footer layout an
     * AdapterRefreshRunnable is posted to the RecyclerView.
     */
    @Override
    public void applyStatusBarTheme() {
        super.applyStatusBarTheme();

        for (Map.Entry<Integer, View> item : footerViews.entrySet()) {
            styleNoMoreView((View) item.getValue());
        }

        if ((adapter != null ? adapter.getFooterLayout() : null) != null) {
            ViewGroup viewGroup = recyclerView;
            if (viewGroup != null) {
                viewGroup.post(new AdapterRefreshRunnable(this));
            }
        }

    }

    public final void setScrollState(int newState) {
        this.scrollState = newState;
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
