/*
 * Builds an honour-wall screen from the logged-in member's running-day counts. initVariables reads
 * eight fixed thresholds (7 to 365 days) into a list, wraps the list in an adapter and counts how
 * many thresholds have a positive count. initViews then inflates the layout, binds the views,
 * shows that count and attaches the adapter to the grid. initViews depends on initVariables having
 * run first, because it reads HonourCount and mBaseAdapter.
 */
package com.fenbevia.bestreading.Module.Study.Honour;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Model.HonourWallModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.Module.Study.Adapter.HonourWallAdapter;
import com.fenbevia.bestreading.R;

import java.util.ArrayList;
import java.util.List;

public class HonourActivity extends BaseActivity {

    @BindView(R.id.iv_Break)
    ImageView iv_Break;

    @BindView(R.id.tv_HonourCount)
    TextView tv_HonourCount;

    /**
     * Number of thresholds whose count is above zero. initVariables fills it in and initViews
     * displays it.
     */
    int HonourCount = 0;
    @BindView(R.id.mGridView)
    GridView mGridView;

    List<HonourWallModel> mList;
    HonourWallAdapter mBaseAdapter;

    @Override
    protected void initVariables() {
        mList = new ArrayList<HonourWallModel>();
        MemberBiz biz = new MemberBiz(this);

        // A logged-in member is needed here, because a null result would fail at the first getter
        // call below.
        MemberModel model = biz.getLoginMember();

        // Each entry pairs a threshold label with the member's count for it. The order of the adds
        // sets the grid order, from 7 up to 365.
        mList.add(new HonourWallModel("7", model.getRunningDay7()));
        mList.add(new HonourWallModel("14", model.getRunningDay14()));
        mList.add(new HonourWallModel("21", model.getRunningDay21()));
        mList.add(new HonourWallModel("30", model.getRunningDay30()));
        mList.add(new HonourWallModel("60", model.getRunningDay60()));
        mList.add(new HonourWallModel("90", model.getRunningDay90()));
        mList.add(new HonourWallModel("180", model.getRunningDay180()));
        mList.add(new HonourWallModel("365", model.getRunningDay365()));

        mBaseAdapter = new HonourWallAdapter(this, mList);
        //小计
        for (int i = 0; i < mList.size(); i++) {
            // A threshold adds one no matter how large its count is. For example, counts 3, 1 and
            // then six zeros give HonourCount 2.
            if (mList.get(i).getHonourCount() > 0) {
                HonourCount = HonourCount + 1;
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, so that the bound ids exist in the
        // window.
        setContentView(R.layout.honourwallactivity);
        ButterKnife.bind(this);

        // Appending "" turns the int into text. Passing an int directly would be treated as a
        // string resource id.
        tv_HonourCount.setText(HonourCount + "");
        mGridView.setAdapter(mBaseAdapter);

        iv_Break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the back image closes the activity.
                finish();
            }
        });
    }

    @Override
    protected void loadData() {

    }
}
