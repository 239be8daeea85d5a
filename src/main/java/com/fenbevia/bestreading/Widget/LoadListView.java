package com.fenbevia.bestreading.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenbevia.bestreading.R;

/**
 * A ListViewForPage with a load-more footer. When the user scrolls to the last row and the list
 * comes to rest, the footer shows "正在加载..." and IloadListener.onLoad is called once; further loads
 * wait until loadComplete. loadComplete hides the footer, unless setLoadingText was called for
 * this round (e.g. "已经到底拉"), in which case the footer keeps showing that text without the
 * spinner.
 */
public class LoadListView extends ListViewForPage {
    private static final String DEFAULT_LOADING_TEXT = "正在加载...";

    private View footer;
    private View footerLayout;
    private View footerProgress;
    private TextView footerText;
    private IloadListener iloadListener;
    private boolean keepTextAfterLoad;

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
        setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onloadMore() {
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
        });
    }

    /**
     * Ends the current load: hides the footer and allows the next load.
     */
    public void loadComplete() {
        setLoadCompleted();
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
