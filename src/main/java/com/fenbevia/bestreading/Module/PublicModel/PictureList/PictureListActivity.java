/*
 * Shows a swipeable gallery of images whose URLs arrive in the launching Intent, one
 * PictureListFragment per URL, with a "current / total" page counter. initVariables reads the
 * "Now" start index and the "ImaList" URL list, builds one fragment per URL and wraps them in a
 * FragmentPagerAdapter. initViews then inflates the layout, binds the views, attaches that
 * adapter, jumps to the start page and keeps the counter in step with page changes. Because
 * initViews uses mPagerAdapter and mList, initVariables has to run before it.
 */
package com.fenbevia.bestreading.Module.PublicModel.PictureList;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseFragmentActivity;
import com.fenbevia.bestreading.R;

import java.util.ArrayList;
import java.util.List;

public class PictureListActivity extends BaseFragmentActivity {
    @BindView(R.id.iv_Break)
    ImageView iv_Break;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_Now)
    TextView tv_Now;
    @BindView(R.id.tv_All)
    TextView tv_All;

    /**
     * Zero-based index of the page to open first, taken from the "Now" extra and 0 when the extra
     * is absent.
     */
    private int Now;
    private List<String> mList_Ima;
    private List<Fragment> mList;
    private PagerAdapter mPagerAdapter;

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        Now = intent.getIntExtra("Now", 0);
        mList_Ima = intent.getStringArrayListExtra("ImaList");
        // A missing "ImaList" extra yields null; swapping in an empty list lets the gallery open
        // with zero pages instead of failing on size().
        if (mList_Ima == null) {
            mList_Ima = new ArrayList<>();
        }
        mList = new ArrayList<>();
        // Page i gets its own fragment carrying mList_Ima.get(i) as the "ImaUrl" argument, so list
        // order becomes page order.
        for (int i = 0; i < mList_Ima.size(); i++) {
            PictureListFragment fragment = new PictureListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ImaUrl", mList_Ima.get(i));
            fragment.setArguments(bundle);
            mList.add(fragment);
        }
        // The adapter only hands out the prebuilt fragments by position, so getCount and getItem
        // stay consistent as long as mList is not changed afterwards.
        mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mList.get(position);
            }

            @Override
            public int getCount() {
                return mList.size();
            }
        };
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.photoview);
        ButterKnife.bind(this);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(Now);
        // The counter is one-based: with Now = 2 and five images, tv_Now shows "3" and tv_All
        // shows "/5", reading "3/5".
        tv_Now.setText(Now + 1 + "");
        tv_All.setText("/" + mList.size());
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}

            @Override
            public void onPageSelected(int position) {
                // Applies the same one-based conversion each time the user swipes to a new page,
                // while tv_All stays fixed.
                tv_Now.setText(position + 1 + "");
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });
        //点击返回功能。
        iv_Break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {

    }
}
