package com.fenbevia.bestreading.Widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbevia.bestreading.R;

/**
 * Title bar of the homework screens: back arrow on the left, title in the middle and an optional
 * text menu on the right (hidden by default; setMenuText and isShowMenutext show it).
 * <p>
 * XML attribute (declare-styleable TopBar): app:title.
 * <p>
 * Taps go to the OnViewClickListener given to setOnClickListener(OnViewClickListener). Without
 * one, the back arrow finishes the hosting activity.
 */
public class TopBar extends RelativeLayout {
    private FrameLayout fl_Back;
    private TextView tv_Title;
    private TextView tv_Menu;
    private OnViewClickListener onViewClickListener;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_topbar, this);

        fl_Back = (FrameLayout) findViewById(R.id.topbar_back);
        tv_Title = (TextView) findViewById(R.id.topbar_title);
        tv_Menu = (TextView) findViewById(R.id.topbar_menu);

        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
            try {
                String title = a.getString(R.styleable.TopBar_title);
                if (title != null) {
                    tv_Title.setText(title);
                }
            } finally {
                a.recycle();
            }
        }

        fl_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    onViewClickListener.OnGoBackClick();
                } else {
                    Activity activity = findActivity(getContext());
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
        tv_Menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    onViewClickListener.OnMenuClick();
                }
            }
        });
    }

    /**
     * Receives the back-arrow and menu taps (an overload of View.setOnClickListener).
     */
    public void setOnClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public void setTitle(String title) {
        tv_Title.setText(title);
    }

    public void setMenuText(String text) {
        tv_Menu.setText(text);
    }

    /**
     * Shows or hides the right text menu.
     */
    public void isShowMenutext(boolean show) {
        tv_Menu.setVisibility(show ? VISIBLE : GONE);
    }

    public interface OnViewClickListener {
        void OnGoBackClick();

        void OnMenuClick();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
