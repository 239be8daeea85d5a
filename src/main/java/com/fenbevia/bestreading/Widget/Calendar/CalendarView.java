/*
 * A compound view that pages through twelve month calendars, with a title and left and right
 * arrows. show builds one CalendarFragment per index from the parallel year, month and record-list
 * inputs, hands them to a ViewPager and opens on the last page. Each page change updates the title
 * and swaps the arrow images, and tapping an arrow area moves the pager by one page.
 */
package com.fenbevia.bestreading.Widget.Calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.fenbevia.bestreading.Model.ReadModel;
import com.fenbevia.bestreading.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends LinearLayout {
    /**
     * RL_Left and RL_Right are the tap targets; iv_Left and iv_Right show their arrow images.
     */
    RelativeLayout RL_Left, RL_Right;
    TextView tv_Title;
    ImageView iv_Left, iv_Right;
    ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    /**
     * The twelve fragments built by show; mList holds the same instances in the same order for the
     * adapter.
     */
    private CalendarFragment[] item_f = new CalendarFragment[12];
    private List<CalendarFragment> mList;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.calendarview, this);

        RL_Left = (RelativeLayout) findViewById(R.id.RL_Left);
        iv_Left = (ImageView) findViewById(R.id.iv_Left);
        tv_Title = (TextView) findViewById(R.id.tv_Title);
        RL_Right = (RelativeLayout) findViewById(R.id.RL_Right);
        iv_Right = (ImageView) findViewById(R.id.iv_Right);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);


    }

    /**
     * item_Year, item_Month and lists must each hold at least 12 entries, and index i of all three
     * describes page i.
     */
    public void show(FragmentManager fragmentManager, Context context, int[] item_Year, int[] item_Month, List<List<ReadModel>> lists) {
        mList = new ArrayList<>();

        for (int i = 0; i < 12; i++) {
            item_f[i] = new CalendarFragment();
            item_f[i].setStudentModel(item_Year[i], item_Month[i], lists.get(i));
            mList.add(item_f[i]);
        }


        // getItem returns the fragments already built above by position instead of creating new
        // ones.
        mPagerAdapter = new FragmentPagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return mList.get(position);
            }

            @Override
            public int getCount() {
                return mList.size();
            }
        };
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The year comes from the fragment and the month from item_Month at the same
                // index, which is the month that fragment was given in show.
                tv_Title.setText(mList.get(position).getYear() + "年" + item_Month[position] + "月");

                // On the first page the left arrow gets the hidden image, and on the last page the
                // right arrow does; every page in between shows both.
                if (position == 0) {
                    Glide.with(context).load(R.drawable.icon_rl_left_hide).into(iv_Left);
                    Glide.with(context).load(R.drawable.icon_rl_right_show).into(iv_Right);
                } else if (position == mList.size() - 1) {
                    Glide.with(context).load(R.drawable.icon_rl_left_show).into(iv_Left);
                    Glide.with(context).load(R.drawable.icon_rl_right_hide).into(iv_Right);

                } else {
                    Glide.with(context).load(R.drawable.icon_rl_left_show).into(iv_Left);
                    Glide.with(context).load(R.drawable.icon_rl_right_show).into(iv_Right);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the last page, index 11.
        mViewPager.setCurrentItem(mList.size() - 1);

        RL_Left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ViewPager clamps the index to the adapter range, so a tap at either end stays on
                // the edge page.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
            }
        });

        RL_Right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);

            }
        });
    }

}
