/*
 * Abstract list page that inflates a layout holding a swipe-refresh container and a RecyclerView,
 * wires an adapter, load-more and pull-to-refresh, and drives loading through a presenter.
 * onViewCreated runs initData, then initViews, then createPresenter. initViews must find both
 * views before setupRecyclerView and setupSwipeLayout use them. onLazyInitView calls refresh,
 * which attaches an empty view if the list has no data, shows the spinner and asks the presenter
 * to load from the first page. Subclasses supply the adapter, the presenter and the data setup.
 */
package com.ixnobex.feature.base.publish.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.library.base.page.PagePresenter;
import app.core.library.base.page.PageView;

import app.core.feature.base.track.list.CustomLoadMoreView;
import app.core.feature.base.track.list.LoadMoreListener;
import app.core.feature.base.track.list.RefreshListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ixnobex.library.base.R;

//通用的RecyclerView子类Fragment 实现通用的Presenter以及下拉刷新, 上拉加载更多等逻辑
public abstract class BaseListFragment<T> extends BaseFragment implements PageView<T> {

    public SwipeRefreshLayout swipeLayout;
    public RecyclerView recyclerView;
    public BaseQuickAdapter<T, BaseViewHolder> adapter;
    public RecyclerView.LayoutManager layoutManager;
    public PagePresenter presenter;

    /**
     * Returns null until onViewCreated has created the presenter.
     */
    public static PagePresenter getPresenter(BaseListFragment fragment) {
        return fragment.presenter;
    }

    //是否需要在初始化时自动刷新数据
    public boolean shouldRefreshOnStart() {
        return true;
    }

    //是否开启上拉加载更多
    public boolean isLoadMoreEnabled() {
        return true;
    }

    //是否开启下拉刷新
    public boolean isRefreshEnabled() {
        return true;
    }

    //创建Presenter
    public abstract PagePresenter createPresenter();

    //添加loadMoreView
    public LoadMoreView createLoadMoreView() {
        return new CustomLoadMoreView();
    }

    //设置RecyclerView, 配置动画等
    public void setupRecyclerView() {
        // Replaces the adapter field with whatever getAdapter returns at this point.
        adapter  = getAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The first 5 items skip the fade-in animation, and load-more fires when 2 items remain
        // before the end.
        adapter.setNotDoAnimationCount(5);
        adapter.setPreLoadNumber(2);
        if (isLoadMoreEnabled()) {
            adapter.setLoadMoreView(createLoadMoreView());
            // Load-more starts disabled in both branches; only the listener and footer view
            // differ, so something outside this class must enable it.
            adapter.setEnableLoadMore(false);
            adapter.setOnLoadMoreListener(new LoadMoreListener(this), recyclerView);
        } else {
            adapter.setEnableLoadMore(false);
        }
        layoutManager = getLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Final, so subclasses shape this only through isRefreshEnabled; with refresh off the whole
     * swipe gesture is disabled.
     */
    public final void setupSwipeLayout() {
        swipeLayout.setColorSchemeResources(R.color.base_color_accent);
        if (isRefreshEnabled()) {
            swipeLayout.setOnRefreshListener(new RefreshListener(this));
        } else {
            swipeLayout.setEnabled(false);
        }
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    //设置空白页, 可重写子类自定义
    public View getEmptyView() {
        return null;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // If presenter is still null at this point, refresh only shows the spinner and loads
        // nothing.
        if (shouldRefreshOnStart()) {
            refresh();
        }
    }

    public abstract BaseQuickAdapter<T, BaseViewHolder> getAdapter();

    public abstract void initData(Bundle savedInstanceState);

    public void initViews(View view) {
        swipeLayout = view.findViewById(R.id.swipeLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        swipeLayout.setProgressBackgroundColorSchemeResource(R.color.base_bg_swipe_progress);
        setupRecyclerView();
        setupSwipeLayout();

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Does not call super, so BaseFragment's reset of viewDestroyed happens only through
        // onViewCreated.
        return inflater.inflate(R.layout.base_fragment_base_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first so viewDestroyed is reset before any setup.
        super.onViewCreated(view, savedInstanceState);
        initData(savedInstanceState);
        initViews(view);
        // Created last, after the views and adapter exist; any refresh before this line loads
        // nothing.
        presenter = createPresenter();
    }


    public void onPageHidden() {

    }

    public void refresh() {
        // The empty view is attached only when the adapter holds no items at the moment of
        // refresh.
        if (adapter != null && adapter.getData().isEmpty()) {
            View emptyView = getEmptyView();
            if (emptyView != null) {
                adapter.setEmptyView(emptyView);
            }
        }
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(true);
        }
        if (presenter != null) {
            presenter.loadData(true);
        }
    }

    public void onRefreshComplete() {

    }
}
