/*
 * Builds one ViewPager page per entry in the level list. Each page shows the level number and book
 * name, the logo, the word count and one of three status panels. The constructor raises the
 * current level to at least 1. It also reads the member's study mode from app config, keeping
 * "level" when the stored value is empty. In "level" mode, instantiateItem compares each entry's
 * level id with the current level to choose the unpassed, in-progress or passed panel, and a
 * passed page also shows its star and best score from BookReadingPracticeBiz. In any other mode
 * every page shows the in-progress panel.
 */
package com.fenbevia.bestreading.Module.Study.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Biz.BookReadingPracticeBiz;
import com.fenbevia.bestreading.Model.AppConfigModel;
import com.fenbevia.bestreading.Model.BookReadingPracticeModel;
import com.fenbevia.bestreading.Model.HomeBookLevelModel;
import com.fenbevia.bestreading.R;

import java.util.List;

public class HomeBookLevelViewPagerAdapter extends PagerAdapter {

    /**
     * Created in the constructor and queried once for each page whose level is below the current
     * level.
     */
    BookReadingPracticeBiz bookReadingPracticeBiz = null;
    public int homebookid = 0;
    private LayoutInflater inflater = null;
    public int memberid = 0;
    private int levelid = 0;
    private Context context;
    private double screenScale = 0;
    private List<HomeBookLevelModel> homebooklevellist;
    /**
     * Decides how pages are marked: "level" enables the locked, in-progress and passed states, and
     * any other value marks every page as in progress.
     */
    String studymodel = "level";

    /**
     * Holds the views looked up from one freshly inflated page; it is not stored as a tag because
     * every page is inflated anew.
     */
    class Viewholder{
        TextView txtbookName;
        ImageView imgBook;
        LinearLayout  llInfoUnPass,llInfoPassed,llInfoPassing;
        TextView txtWordCount;
        TextView txtScore;
        ImageView imgStar;
    }

    public HomeBookLevelViewPagerAdapter(Context context,
                                         int memberid,
                                         List<HomeBookLevelModel> homeBookLevelList,
                                         int homebookid,
                                         int levelid,
                                         double screenScale) {
        // A level below 1 is raised to 1, so with levelid 0 level 1 is shown as in progress and no
        // level is shown as passed.
        if (levelid < 1) {
            levelid = 1;
        }
        this.context = context;
        this.screenScale = screenScale;
        this.memberid = memberid;
        this.homebooklevellist = homeBookLevelList; //课外书数据
        this.homebookid = homebookid;
        this.levelid = levelid;
        inflater = LayoutInflater.from(context);

        bookReadingPracticeBiz = new BookReadingPracticeBiz(context);

        AppConfigBiz appConfigBiz = new AppConfigBiz(context);
        // The key is built per member, e.g. memberid 12 reads "StudyModel-12".
        AppConfigModel appConfigModel = appConfigBiz.getByItem("StudyModel-" + memberid);
        if (appConfigModel.getValue().isEmpty()){
            studymodel = "level";
        }else{
            studymodel = appConfigModel.getValue();
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes a notifyDataSetChanged call destroy and rebuild every
        // page, so changed data is shown in full.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero pages, so instantiateItem is never asked for a
        // position.
        if (this.homebooklevellist == null || this.homebooklevellist.size() <= 0) {
            return 0;
        } else {
            return this.homebooklevellist.size();
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        Viewholder viewholder = new Viewholder();
        View itemView;
        // A scale above 1.45 picks the standard layout and 1.45 or less picks the wide one, e.g.
        // 1.78 gives item_viewpager_homebooklevel and 1.33 gives
        // item_viewpager_homebooklevel_wide.
        if (screenScale > 1.45) {
            itemView = inflater.inflate(R.layout.item_viewpager_homebooklevel, null);
        } else {
            itemView = inflater.inflate(R.layout.item_viewpager_homebooklevel_wide, null);
        }
        // The position indexes the list directly and stays below getCount.
        HomeBookLevelModel homeBookLevelModel = homebooklevellist.get(position);

        viewholder.txtbookName = itemView.findViewById(R.id.txt_bookname);
        viewholder.imgBook = itemView.findViewById(R.id.img_booklogo);

        viewholder.llInfoUnPass = itemView.findViewById(R.id.ll_level_info_unpass); //未通关
        viewholder.llInfoPassed = itemView.findViewById(R.id.ll_level_info_passed); //已通关
        viewholder.llInfoPassing = itemView.findViewById(R.id.ll_level_info_passing); //闯关中

        viewholder.txtWordCount = itemView.findViewById(R.id.txt_wordcount);
        viewholder.txtScore = itemView.findViewById(R.id.txt_score);
        viewholder.imgStar = itemView.findViewById(R.id.img_star);

        // Shows the level number before the name, e.g. level 3 of "Book" becomes "3. Book".
        viewholder.txtbookName.setText(homeBookLevelModel.getLevelid() + ". " + homeBookLevelModel.getBookname());
        homeBookLevelModel.setBookLogoView(context,viewholder.imgBook);
        viewholder.txtWordCount.setText(homeBookLevelModel.getWord()+ "");

        if (studymodel.equals("level")){
            // With a current level of 5, levels 6 and up get the unpassed panel, level 5 the
            // in-progress panel and levels 1 to 4 the passed panel.
            if (homeBookLevelModel.getLevelid() > levelid) {
                //未通关
                viewholder.llInfoUnPass.setVisibility(View.VISIBLE);
                viewholder.llInfoPassing.setVisibility(View.GONE);
                viewholder.llInfoPassed.setVisibility(View.GONE);
            } else {

                if (homeBookLevelModel.getLevelid() == levelid) {
                    //闯关中
                    viewholder.llInfoUnPass.setVisibility(View.GONE);
                    viewholder.llInfoPassing.setVisibility(View.VISIBLE);
                    viewholder.llInfoPassed.setVisibility(View.GONE);

                    viewholder.txtWordCount.setText(homeBookLevelModel.getWord() + "");

                } else {
                    //已经通关
                    viewholder.llInfoUnPass.setVisibility(View.GONE);
                    viewholder.llInfoPassing.setVisibility(View.GONE);
                    viewholder.llInfoPassed.setVisibility(View.VISIBLE);

                    BookReadingPracticeModel bookReadingPracticeModel;
                    // Looks up the practice record for this member, this book and this page's
                    // level.
                    bookReadingPracticeModel = bookReadingPracticeBiz.getBookReadingPracticeModel(memberid, homebookid, homeBookLevelModel.getLevelid());
                    //未闯关、已闯关
                    if (bookReadingPracticeModel.getMaxscore() <= 0) {
                        viewholder.imgStar.setVisibility(View.GONE);
                        viewholder.txtScore.setText("");
                    } else {
                        // Star values 1 to 3 pick the matching icon, and any other value sets no
                        // icon.
                        switch (bookReadingPracticeModel.getStar()) {
                            case 1:
                                viewholder.imgStar.setBackgroundResource(R.mipmap.icon_star_1);
                                break;
                            case 2:
                                viewholder.imgStar.setBackgroundResource(R.mipmap.icon_star_2);
                                break;
                            case 3:
                                viewholder.imgStar.setBackgroundResource(R.mipmap.icon_star_3);
                                break;
                        }
                        viewholder.txtScore.setText(bookReadingPracticeModel.getMaxscore() + "");
                    }

                }

            }
        }else{
            //阅读模式
            //闯关中
            viewholder.llInfoUnPass.setVisibility(View.GONE);
            // Outside "level" mode no page is locked or marked passed.
            viewholder.llInfoPassing.setVisibility(View.VISIBLE);
            viewholder.llInfoPassed.setVisibility(View.GONE);

        }
        // Adding the view and returning that same view lets isViewFromObject match by identity,
        // and lets destroyItem cast the object back to View to remove it.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
