/*
 * Supplies ViewPager pages that show, one at a time, each sentence of a reading practice. For each
 * ReadingPracticeModel, instantiateItem inflates a fresh page and fetches the matching sentence
 * through BookSentenceBiz by book id and sentence id. The model then loads its picture using the
 * level model hbl, and the page shows the sentence text with an "n/total" counter. Pages are added
 * to and removed from the container directly, and getItemPosition forces all of them to be rebuilt
 * after a data change.
 */
package com.fenbevia.bestreading.Module.Study.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.fenbevia.bestreading.Biz.BookSentenceBiz;
import com.fenbevia.bestreading.Model.BookSentenceModel;
import com.fenbevia.bestreading.Model.HomeBookLevelModel;
import com.fenbevia.bestreading.Model.ReadingPracticeModel;
import com.fenbevia.bestreading.R;

import java.util.List;

//play时显示本课所有句子用的viewpager
public class BookSentencePracticeReadingPlayViewPagerAdapter extends PagerAdapter {
    private LayoutInflater inflater = null;
    private Context context;
    private List<ReadingPracticeModel> readingPracticeModelList;
    BookSentenceBiz bookSentenceBiz=null;
    HomeBookLevelModel hbl;
    public BookSentencePracticeReadingPlayViewPagerAdapter(Context context, List<ReadingPracticeModel> readingPracticeModelList, HomeBookLevelModel hbl) {
        this.context = context;
        this.hbl=hbl;
        this.readingPracticeModelList=readingPracticeModelList;
        inflater = LayoutInflater.from(context);
        bookSentenceBiz=new BookSentenceBiz(context);
    }
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key, so an identity check matches a
        // page to its view.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0 pages.
        if (readingPracticeModelList != null && readingPracticeModelList.size() > 0) {
            return readingPracticeModelList.size();
        } else {
            return 0;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view, so it is removed from the container as it is.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Viewholder holder= new Viewholder();
        View view = inflater.inflate(R.layout.item_viewpager_booksentene_for_reading, null);

        holder.imgPicture=(ImageView) view.findViewById(R.id.img_picture);
        holder.txtDetail=(TextView) view.findViewById(R.id.txt_detail);
        holder.txtPage=(TextView) view.findViewById(R.id.txt_page);

        ReadingPracticeModel readingPracticeModel=readingPracticeModelList.get(position);
        // The sentence is loaded from the book data each time a page is built, not held in the
        // list.
        BookSentenceModel bookSentenceModel=bookSentenceBiz.getBookSentence(readingPracticeModel.getBookid(),readingPracticeModel.getSentenceid());
        bookSentenceModel.setPictureViewForPlay(context,holder.imgPicture,hbl);
        holder.txtDetail.setText(bookSentenceModel.getDetail());
        // The counter uses the page position, not the sentence id; for example, the first of 5
        // pages reads "1/5".
        holder.txtPage.setText((position+1)+"/"+ readingPracticeModelList.size());
        container.addView(view);
        return  view;
    }

    public int getItemPosition(Object object){
      // POSITION_NONE tells the pager that no existing page keeps its place, so
      // notifyDataSetChanged destroys and recreates all live pages with fresh data.
      return POSITION_NONE;
    }



    /**
     * Used only as a local while one page is built; it is not stored on the view.
     */
    class Viewholder {
        ImageView imgPicture;
        TextView txtDetail;
        TextView txtPage;
    }

}
