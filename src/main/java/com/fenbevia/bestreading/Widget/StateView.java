package com.fenbevia.bestreading.Widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbevia.bestreading.Common.Tool;
import com.fenbevia.bestreading.Config.StateType;
import com.fenbevia.bestreading.R;

/**
 * Covers a screen's content while it loads: a spinner for StateType.Loading, a tip with a
 * "重新加载" button for StateType.NullNetwork, nothing for StateType.ShowView (the content is
 * there). The hosts switch its visibility themselves. The retry button calls the
 * OnBtnClickListener; the hosts then load again.
 */
public class StateView extends FrameLayout {
    private static final String TIP_NO_NETWORK = "网络连接失败，请检查网络设置后重试";
    private static final String TIP_LOAD_FAILED = "加载失败，请点击重新加载";

    private LinearLayout ll_Loading;
    private LinearLayout ll_Error;
    private TextView tv_TiShi;
    private Button btn_Retry;
    private OnBtnClickListener onBtnClickListener;
    /** The background given in the layout, if any; kept in every state. */
    private Drawable xmlBackground;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_stateview, this);
        ll_Loading = (LinearLayout) findViewById(R.id.stateview_loading);
        ll_Error = (LinearLayout) findViewById(R.id.stateview_error);
        tv_TiShi = (TextView) findViewById(R.id.stateview_tip);
        btn_Retry = (Button) findViewById(R.id.stateview_retry);
        tv_TiShi.setText(TIP_NO_NETWORK);
        xmlBackground = getBackground();


        btn_Retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnClickListener != null) {
                    onBtnClickListener.OnBtnClick();
                }
            }
        });
    }

    /**
     * Switches to the given state. For NullNetwork the tip says whether the device is offline or
     * the request failed; setTiShiText can replace it afterwards.
     */
    public void ShowStateView(StateType stateType, Context context) {
        if (stateType == null) {
            return;
        }
        switch (stateType) {
            case Loading:
                // Touches pass through to the content while it loads, and it stays visible.
                setClickable(false);
                setBackground(xmlBackground);
                ll_Loading.setVisibility(VISIBLE);
                ll_Error.setVisibility(GONE);
                break;
            case NullNetwork:
                Context ctx = context != null ? context : getContext();
                boolean online;
                try {
                    online = Tool.hasNetwork(ctx);
                } catch (RuntimeException e) {
                    online = false;
                }
                tv_TiShi.setText(online ? TIP_LOAD_FAILED : TIP_NO_NETWORK);
                // The error page lies over stale content, which must neither show through nor take
                // touches.
                setClickable(true);
                if (xmlBackground == null) {
                    setBackgroundColor(0xFFFFFFFF);
                }
                ll_Loading.setVisibility(GONE);
                ll_Error.setVisibility(VISIBLE);
                break;
            case ShowView:
                setClickable(false);
                setBackground(xmlBackground);
                ll_Loading.setVisibility(GONE);
                ll_Error.setVisibility(GONE);
                break;
        }
    }

    /**
     * Replaces the tip (提示) text, e.g. with the server's error message.
     */
    public void setTiShiText(String text) {
        tv_TiShi.setText(text);
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void OnBtnClick();
    }
}
