package com.fenbevia.bestreading.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbevia.bestreading.R;

/**
 * A ListView with a load-more footer. When the user scrolls to the last row and the list comes
 * to rest, the footer shows "正在加载..." and IloadListener.onLoad is called once; further loads
 * wait until loadComplete. loadComplete hides the footer, unless setLoadingText was called for
 * this round (e.g. "已经到底拉"), in which case the footer keeps showing that text without the
 * spinner.
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {
    private static final String DEFAULT_LOADING_TEXT = "正在加载...";

    private View footer;
    private View footerLayout;
    private View footerProgress;
    private TextView footerText;
    private IloadListener iloadListener;
    private boolean isLoading;
    private boolean keepTextAfterLoad;
    private int lastVisibleItem;
    private int totalItemCount;

    public LoadListView(Context context) {
        super(context);
        initView(context);
    }

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        footer = LayoutInflater.from(context).inflate(R.layout.widget_load_footer, this, false);
        footerLayout = footer.findViewById(R.id.load_footer_layout);
        footerProgress = footer.findViewById(R.id.load_footer_progress);
        footerText = (TextView) footer.findViewById(R.id.load_footer_text);
        footerLayout.setVisibility(View.GONE);
        // Not selectable, so a tap on the footer is no item click.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && atEnd(view) && !isLoading && hasRows()) {
            isLoading = true;
            keepTextAfterLoad = false;
            footerText.setText(DEFAULT_LOADING_TEXT);
            footerProgress.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.VISIBLE);
            if (iloadListener != null) {
                iloadListener.onLoad();
            } else {
                loadComplete();
            }
        }
    }

    /**
     * The last data row is on screen and the list cannot scroll further down (a hidden footer has
     * no height and may never be laid out, so it is not required to be visible).
     */
    private boolean atEnd(AbsListView view) {
        return lastVisibleItem >= totalItemCount - getFooterViewsCount() && !view.canScrollList(1);
    }

    /** true when the adapter holds at least one data row (headers and the footer not counted). */
    private boolean hasRows() {
        ListAdapter adapter = getAdapter();
        return adapter != null && adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount() > 0;
    }

    /**
     * Ends the current load: hides the footer and allows the next load.
     */
    public void loadComplete() {
        isLoading = false;
        if (keepTextAfterLoad) {
            footerProgress.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);
        } else {
            footerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the footer text, e.g. "已经到底拉" when there is nothing more; it stays visible after
     * loadComplete until the next load starts.
     */
    public void setLoadingText(String text) {
        footerText.setText(text);
        keepTextAfterLoad = true;
        footerProgress.setVisibility(View.GONE);
        footerLayout.setVisibility(View.VISIBLE);
    }

    public void setInterface(IloadListener iloadListener) {
        this.iloadListener = iloadListener;
    }

    public interface IloadListener {
        void onLoad();
    }
}
