/*
 * Draws one month as a 42-cell grid (six rows of seven) of day labels and marks the days that have
 * reading records. A host must call setStudentModel with the year, month and records before the
 * view is built, because onCreateView runs initVariables, then initViews, which writes the day
 * numbers and then calls setDay to highlight the recorded days. Year and Month are also written to
 * the saved-state bundle and read back in onCreate.
 */
package com.fenbevia.bestreading.Widget.Calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Common.Tool;
import com.fenbevia.bestreading.Model.ReadModel;
import com.fenbevia.bestreading.R;

import java.util.List;

public class CalendarFragment extends Fragment {
    private View view;

    /**
     * Number of days in the displayed month, taken from the per-month table for Year.
     */
    private int MonthCount;//本月天数
    private int Year;
    private int Month;
    /**
     * Grid offset for day 1: day d is drawn in cell d + Week - 2, so a value of 1 puts day 1 in
     * the first cell.
     */
    private int Week;//1号的周
    /**
     * Day counts for each month of Year, indexed by Month - 1.
     */
    private int[] MonthCounts;
    /**
     * Cells in row-major order, filled by initViews from the ids tv_Item1 to tv_Item42.
     */
    private TextView[] tv_Item = new TextView[42];
    /**
     * Records for this month; setDay reads only each record's read date.
     */
    private List<ReadModel> readModelList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each default is the current field value, so a missing key keeps whatever setStudentModel
        // set.
        if (savedInstanceState != null) {
            Year = savedInstanceState.getInt("Year", Year);
            Month = savedInstanceState.getInt("Month", Month);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("Year", Year);
        outState.putInt("Month", Month);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain tv_Item1 to tv_Item42, because initViews looks up each of them.
        view = inflater.inflate(R.layout.dialog_item_rl, container, false);
        ButterKnife.bind(this, view);
        // Order matters: initViews needs MonthCount and Week from initVariables to place the day
        // numbers.
        initVariables();
        initViews();
        loadData();
        return view;
    }


    private void initVariables() {
        MonthCounts = Tool.getMonthCount(Year);
        // Month is 1-based here, so for Month 2 the count comes from MonthCounts[1].
        MonthCount = MonthCounts[Month - 1];
        Week = Tool.getWeek(Year, Month, 1);
    }

    private void initViews() {
        tv_Item[0] = (TextView) view.findViewById(R.id.tv_Item1);
        tv_Item[1] = (TextView) view.findViewById(R.id.tv_Item2);
        tv_Item[2] = (TextView) view.findViewById(R.id.tv_Item3);
        tv_Item[3] = (TextView) view.findViewById(R.id.tv_Item4);
        tv_Item[4] = (TextView) view.findViewById(R.id.tv_Item5);
        tv_Item[5] = (TextView) view.findViewById(R.id.tv_Item6);
        tv_Item[6] = (TextView) view.findViewById(R.id.tv_Item7);
        tv_Item[7] = (TextView) view.findViewById(R.id.tv_Item8);
        tv_Item[8] = (TextView) view.findViewById(R.id.tv_Item9);
        tv_Item[9] = (TextView) view.findViewById(R.id.tv_Item10);
        tv_Item[10] = (TextView) view.findViewById(R.id.tv_Item11);
        tv_Item[11] = (TextView) view.findViewById(R.id.tv_Item12);
        tv_Item[12] = (TextView) view.findViewById(R.id.tv_Item13);
        tv_Item[13] = (TextView) view.findViewById(R.id.tv_Item14);
        tv_Item[14] = (TextView) view.findViewById(R.id.tv_Item15);
        tv_Item[15] = (TextView) view.findViewById(R.id.tv_Item16);
        tv_Item[16] = (TextView) view.findViewById(R.id.tv_Item17);
        tv_Item[17] = (TextView) view.findViewById(R.id.tv_Item18);
        tv_Item[18] = (TextView) view.findViewById(R.id.tv_Item19);
        tv_Item[19] = (TextView) view.findViewById(R.id.tv_Item20);
        tv_Item[20] = (TextView) view.findViewById(R.id.tv_Item21);
        tv_Item[21] = (TextView) view.findViewById(R.id.tv_Item22);
        tv_Item[22] = (TextView) view.findViewById(R.id.tv_Item23);
        tv_Item[23] = (TextView) view.findViewById(R.id.tv_Item24);
        tv_Item[24] = (TextView) view.findViewById(R.id.tv_Item25);
        tv_Item[25] = (TextView) view.findViewById(R.id.tv_Item26);
        tv_Item[26] = (TextView) view.findViewById(R.id.tv_Item27);
        tv_Item[27] = (TextView) view.findViewById(R.id.tv_Item28);
        tv_Item[28] = (TextView) view.findViewById(R.id.tv_Item29);
        tv_Item[29] = (TextView) view.findViewById(R.id.tv_Item30);
        tv_Item[30] = (TextView) view.findViewById(R.id.tv_Item31);
        tv_Item[31] = (TextView) view.findViewById(R.id.tv_Item32);
        tv_Item[32] = (TextView) view.findViewById(R.id.tv_Item33);
        tv_Item[33] = (TextView) view.findViewById(R.id.tv_Item34);
        tv_Item[34] = (TextView) view.findViewById(R.id.tv_Item35);
        tv_Item[35] = (TextView) view.findViewById(R.id.tv_Item36);
        tv_Item[36] = (TextView) view.findViewById(R.id.tv_Item37);
        tv_Item[37] = (TextView) view.findViewById(R.id.tv_Item38);
        tv_Item[38] = (TextView) view.findViewById(R.id.tv_Item39);
        tv_Item[39] = (TextView) view.findViewById(R.id.tv_Item40);
        tv_Item[40] = (TextView) view.findViewById(R.id.tv_Item41);
        tv_Item[41] = (TextView) view.findViewById(R.id.tv_Item42);


        // Writes 1 to MonthCount starting at cell Week - 1; with Week 3 and 30 days, cells 2
        // through 31 are filled and the rest stay blank.
        for (int i = 0; i < MonthCount; i++) {
            tv_Item[i + Week - 1].setText((i + 1) + "");
        }

        setDay();


    }

    /**
     * Marks each record's day with a background and black text, using the same cell formula as the
     * number loop in initViews.
     */
    public void setDay() {
        // A null record or date, or a day whose cell falls outside 0 to 41, throws inside the loop
        // and is swallowed, so any records after it are not marked.
        try {
            if (readModelList != null) {
                for (int i = 0; i < readModelList.size(); i++) {
                    // The read date is reduced to its day-of-month text and parsed to an int.
                    int result = Integer.parseInt(DateUtil.getDayToDate(readModelList.get(i).getReadDate()));

                    // result - 2 + Week equals (result - 1) + (Week - 1), the cell where day
                    // result was written; with Week 3, day 5 lands in cell 6.
                    tv_Item[result - 2 + Week].setBackgroundResource(R.drawable.icon_yuan4);
                    tv_Item[result - 2 + Week].setTextColor(getResources().getColor(R.color.textBlack));

                }
            }
        } catch (NullPointerException | ArrayIndexOutOfBoundsException ignored) {

        }

    }

    private void loadData() {


    }


    /**
     * Sets the month to show and its records; it must run before onCreateView, which is the only
     * place Year and Month are read to draw the grid.
     */
    public void setStudentModel(int year, int month, List<ReadModel> readModelList) {
        this.readModelList = readModelList;
        Year = year;
        Month = month;
    }

    /**
     * Read by CalendarView to build the page title.
     */
    public int getYear() {
        return Year;
    }
}
