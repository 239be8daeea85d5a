package com.fenbevia.bestreading.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that asks for the next page: when the user scrolls to the last row and the list
 * comes to rest, OnLoadMoreListener.onloadMore is called once. The next request waits until the
 * host calls setLoadCompleted (after success or failure). The hosts show their own progress
 * indicator and count the pages themselves; touch listeners set by the hosts are not affected.
 */
public class ListViewForPage extends ListView implements AbsListView.OnScrollListener {
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;
    private int lastVisibleItem;
    private int totalItemCount;

    public ListViewForPage(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public ListViewForPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public ListViewForPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && atEnd(view) && !isLoading
                && hasRows() && onLoadMoreListener != null) {
            isLoading = true;
            onLoadMoreListener.onloadMore();
        }
    }

    /**
     * The last data row is on screen and the list cannot scroll further down (a hidden footer has
     * no height and may never be laid out, so it is not required to be visible).
     */
    private boolean atEnd(AbsListView view) {
        return lastVisibleItem >= totalItemCount - getFooterViewsCount() && !view.canScrollList(1);
    }

    /** true when the adapter holds at least one data row (header views not counted). */
    private boolean hasRows() {
        ListAdapter adapter = getAdapter();
        return adapter != null && adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount() > 0;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * The page request has finished (either way); the next scroll to the end may load again.
     */
    public void setLoadCompleted() {
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onloadMore();
    }
}
