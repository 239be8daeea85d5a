/*
 * Looks up the eight views of HomeworkDetailActivity by id in a root view, assigns them to its
 * fields and clears them again in unbind. The single-argument constructor uses the activity
 * window's decor view as that root. Utils.findRequiredViewAsType fails if a view is missing or has
 * another type, naming the field in its message.
 */
package com.fenbevia.bestreading.Module.Discovery.HomeWork;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.StateView;
import com.fenbevia.bestreading.Widget.TopBar;

public class HomeworkDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state is how a second unbind is detected.
     */
    private HomeworkDetailActivity target;

    public HomeworkDetailActivity_ViewBinding(HomeworkDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HomeworkDetailActivity_ViewBinding(HomeworkDetailActivity target, View source) {
        this.target = target;

        target.mStateView = Utils.findRequiredViewAsType(source, R.id.mStateView, "field 'mStateView'", StateView.class);
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", TopBar.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.tv_Send = Utils.findRequiredViewAsType(source, R.id.txtDo, "field 'tv_Send'", TextView.class);
        target.tv_Honour = Utils.findRequiredViewAsType(source, R.id.tv_Honour, "field 'tv_Honour'", TextView.class);
        target.imgHonour = Utils.findRequiredViewAsType(source, R.id.imgHonour, "field 'imgHonour'", ImageView.class);
        target.txtMyHomework = Utils.findRequiredViewAsType(source, R.id.txtMyHomework, "field 'txtMyHomework'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeworkDetailActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every view field so the activity stops holding references to its views.
        target.mStateView = null;
        target.mTopBar = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.tv_Send = null;
        target.tv_Honour = null;
        target.imgHonour = null;
        target.txtMyHomework = null;
    }
}
