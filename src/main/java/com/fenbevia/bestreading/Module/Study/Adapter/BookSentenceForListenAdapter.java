/*
 * Fills rows of a ListView with a book's sentences while listening, and highlights the one
 * sentence whose model reports isCurSentence. getView reuses recycled rows through a ViewHolder
 * kept in the view's tag, lets the model write the sentence text, and then styles the row. The
 * current sentence gets a white background, a page counter and a picture sized by setPicture.
 * Every other row is grey, with the picture and counter hidden. A change to the list or to the
 * current flag shows only after the adapter is refreshed.
 */
package com.fenbevia.bestreading.Module.Study.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbevia.bestreading.Model.BookSentenceModel;
import com.fenbevia.bestreading.R;

import java.util.List;

//听书时显示所有书里句子用的listview
public class BookSentenceForListenAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Context context;
    private List<BookSentenceModel> bookSentenceModelList;
    /**
     * The screen size caps the picture size in setPicture. Passing 0 collapses a sized picture to
     * 0 by 0, because the width cap multiplies the height by 0.
     */
    int screenHeight = 0;
    int screenWidth = 0;
    /**
     * iseasymode is passed unchanged to the model's setDetailView, and the adapter itself never
     * branches on it.
     */
    boolean iseasymode = true;
    public BookSentenceForListenAdapter(Context context,List<BookSentenceModel> bookSentenceModelList,boolean iseasymode,int screenWidth,int screenHeight) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.bookSentenceModelList=bookSentenceModelList;
        this.screenWidth=screenWidth;
        this.screenHeight=screenHeight;
        this.iseasymode = iseasymode;
    }
    public int getCount() {
        return bookSentenceModelList.size();
    }
    /**
     * getItem returns the index boxed as an Integer, not the model, so a caller that needs the
     * sentence must index the list itself.
     */
    public Object getItem(int position) {
        return position;
    }
    public long getItemId(int arg0) {
        return arg0;
    }
    /**
     * A row is inflated only when no recycled view is offered, and its child views are looked up
     * once and cached in the tag; a recycled row reads them back from the tag.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_booksentence_for_listen, null);
            viewHolder.llBackground=(LinearLayout)convertView.findViewById(R.id.ll_background);  //整个view背景的布局，用于改变整体背景颜色
            viewHolder.llPicture=(LinearLayout)convertView.findViewById(R.id.ll_picture);        //图片的布局，用于改变图片大小
            viewHolder.imgPicture=(ImageView)convertView.findViewById(R.id.img_picture);         //图片
            viewHolder.txtDetail=(TextView)convertView.findViewById(R.id.txt_detail);            //英文句子
            viewHolder.txtDetailChinese=(TextView)convertView.findViewById(R.id.txt_detail_chinese); //中文句子
            viewHolder.txtPage=(TextView)convertView.findViewById(R.id.txt_page);            //页码
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The model fills txtDetail first, using the current flag, and the branch below then
        // overrides its colour and size.
        BookSentenceModel bookSentenceModel=bookSentenceModelList.get(position);
        bookSentenceModel.setDetailView(viewHolder.txtDetail,bookSentenceModel.isCurSentence(),iseasymode);
        // Rows are recycled, so each branch must set every visibility, colour and size the other
        // branch changes, or a row would keep the styling of the sentence it last showed.
        if(bookSentenceModel.isCurSentence()){//当前句子，如果是当前句子，加载图片
            viewHolder.llBackground.setBackgroundResource(R.color.white);
            viewHolder.txtPage.setVisibility(View.VISIBLE);
            viewHolder.llPicture.setVisibility(View.VISIBLE);
            setPicture(viewHolder,bookSentenceModel);
            viewHolder.txtDetail.setTextColor(context.getResources().getColor(R.color.textBlack));
            viewHolder.txtDetail.setTextSize(context.getResources().getDimension(R.dimen.textsize22px));
            // The counter is the model's sentence id over the list size, for example id 3 in a
            // 12-item list gives "3/12". It matches the row position only when ids count from 1 in
            // list order.
            viewHolder.txtPage.setText(bookSentenceModel.getSentenceid()+"/"+ bookSentenceModelList.size());
        }else{
            viewHolder.txtDetailChinese.setVisibility(View.GONE);
            viewHolder.llBackground.setBackgroundResource(R.color.backgroundgray);
            viewHolder.txtDetail.setTextColor(context.getResources().getColor(R.color.textGray));
            viewHolder.txtDetail.setTextSize(context.getResources().getDimension(R.dimen.textsize20px));
            viewHolder.txtDetailChinese.setVisibility(View.GONE);
            viewHolder.txtPage.setVisibility(View.GONE);
            viewHolder.llPicture.setVisibility(View.GONE);
        }
        return convertView;
    }

    //设置图片
    private void setPicture(ViewHolder viewHolder, BookSentenceModel bookSentenceModel) {
        // The stored picture size is tripled and then shrunk, keeping its aspect ratio, to fit
        // first the screen width and then 40% of the screen height. For example, 200×100 on a
        // 480×800 screen becomes 600×300, the width cap makes it 480×240, and since 240 is under
        // 320 it stays.
        int picwidth=bookSentenceModel.getPicwidth();
        int picheight=bookSentenceModel.getPicheight();
        if(picwidth>0 && picheight>0 && !bookSentenceModel.getPicture().isEmpty()) {
            int logowidth=picwidth*3;
            int logoheight=picheight*3;
            if(logowidth>screenWidth){
                logoheight=logoheight*screenWidth/logowidth;
                logowidth=screenWidth;
            }
            // The height cap recomputes the width from the original ratio: 100×200 becomes
            // 300×600, which is above 320, so it ends at 160×320.
            if(logoheight>screenHeight*0.4){
                logoheight=(int)(screenHeight*0.4);
                logowidth=(picwidth*3)*logoheight/(picheight*3);
            }
            ViewGroup.LayoutParams layoutParams = viewHolder.llPicture.getLayoutParams();
            layoutParams.width=logowidth;
            layoutParams.height=logoheight;
        }
        else{//如果没有图片尺寸信息，使用默认大小
            // Without a positive size and a picture path, fixed pixel sizes are used: 960×195 when
            // the sentence has no text, otherwise 220×220.
            ViewGroup.LayoutParams layoutParams = viewHolder.llPicture.getLayoutParams();
            if(bookSentenceModel.getDetail().isEmpty()){
                layoutParams.width=960;
                layoutParams.height=195;
            }
            else{
                layoutParams.width=220;
                layoutParams.height=220;
            }
        }
        // In both branches the model loads the image only after the container size has been set.
        bookSentenceModel.setPictureView(context,viewHolder.imgPicture);
    }


    /**
     * Holds a row's child views so findViewById runs once per inflated row; in this adapter
     * txtDetailChinese is only ever hidden.
     */
    class ViewHolder {
        LinearLayout llBackground;
        LinearLayout llPicture;//图片的layout
        ImageView imgPicture;//图片
        TextView txtDetail;
        TextView txtDetailChinese;
        TextView txtPage;
    }
}
