/*
 * Fills a ListView with every sentence of a book for reading, styling each row the way the
 * listening adapter styles its current sentence: white background, page counter and a picture
 * sized from the model. In easy mode the model writes the sentence into txtDetail; otherwise the
 * text is blanked. When the app config's dictionary setting is "1", Tool.getDictionary splits the
 * shown text into ranges that become clickable spans. A tap sends the trimmed word back to the
 * caller through IReturnMessage. The caller supplies the list, the screen size and the callback at
 * construction.
 */
package com.fenbevia.bestreading.Module.Study.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Common.Tool;
import com.fenbevia.bestreading.Model.BookSentenceModel;
import com.fenbevia.bestreading.R;

import java.util.List;
import java.util.Map;

//阅读时显示书里句子用的listview
public class BookSentenceForReadAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Context context;
    private List<BookSentenceModel> bookSentenceModelList;
    int screenHeight = 0;
    int screenWidth = 0;
    boolean iseasymode = true;
    /**
     * Receives the word from a tapped span, so it must be non-null whenever the dictionary setting
     * is "1".
     */
    private IReturnMessage iReturnMessage;
    public BookSentenceForReadAdapter(Context context, List<BookSentenceModel> bookSentenceModelList, boolean iseasymode, int screenWidth, int screenHeight, IReturnMessage iReturnMessage) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.bookSentenceModelList=bookSentenceModelList;
        this.screenWidth=screenWidth;
        this.screenHeight=screenHeight;
        this.iseasymode = iseasymode;
        this.iReturnMessage = iReturnMessage;
    }
    public int getCount() {
        return bookSentenceModelList.size();
    }
    /**
     * getItem returns the index boxed as an Integer, not the model.
     */
    public Object getItem(int position) {
        return position;
    }
    public long getItemId(int arg0) {
        return arg0;
    }
    /**
     * Rows reuse the listening row layout and are recycled through the ViewHolder kept in the
     * view's tag.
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
        final BookSentenceModel bookSentenceModel=bookSentenceModelList.get(position);
        //困难模式下不显示句子
        if(iseasymode)
            bookSentenceModel.setDetailView(viewHolder.txtDetail,true,iseasymode);
        else{
            // In hard mode the text is cleared, which also drops any spans left from the row's
            // previous use.
            viewHolder.txtDetail.setText("");
        }
            // Every row is styled as the current sentence, so no per-row branch is needed to reset
            // a recycled view.
            viewHolder.llBackground.setBackgroundResource(R.color.white);
            viewHolder.txtPage.setVisibility(View.VISIBLE);
            viewHolder.llPicture.setVisibility(View.VISIBLE);
            setPicture(viewHolder,bookSentenceModel);
            viewHolder.txtDetail.setTextColor(context.getResources().getColor(R.color.textBlack));
            viewHolder.txtDetail.setTextSize(context.getResources().getDimension(R.dimen.textsize22px));
            viewHolder.txtPage.setText(bookSentenceModel.getSentenceid()+"/"+ bookSentenceModelList.size());
        // A new AppConfigBiz is built and the setting re-read for each row, so a changed setting
        // applies on the next getView without recreating the adapter.
        AppConfigBiz appConfigBiz=new AppConfigBiz(context);
        if(appConfigBiz.getDictionary().equals("1")) {
            // Spans are computed over the text already in the TextView, so in easy mode they
            // follow what setDetailView wrote. Each map's "start" and "end" must lie within that
            // text, or setSpan throws.
            String detail = viewHolder.txtDetail.getText().toString();
            final List<Map<String, Object>> mList = Tool.getDictionary(detail);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(detail);
            for (int i = 0; i < mList.size(); i++) {
                // finalI copies the loop index because the anonymous span can capture only
                // effectively final locals, so each span keeps its own entry.
                final int finalI = i;
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The "Dictionary" value is trimmed and stripped of newlines before it
                        // reaches the callback; for example, " apple\n" becomes "apple".
                        String words = ((String) mList.get(finalI).get("Dictionary")).trim();
                        words = words.replace("\n","");
                        iReturnMessage.onReturnDictionaryMessage(words);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // The base method is not called, so the words draw black without the usual
                        // link colour and underline.
                        ds.setColor(Color.BLACK);
                    }
                }, (Integer) mList.get(i).get("start"), (Integer) mList.get(i).get("end"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // LinkMovementMethod routes taps on the text to the spans' onClick; without it the
            // spans would not respond.
            viewHolder.txtDetail.setMovementMethod(LinkMovementMethod.getInstance());
            viewHolder.txtDetail.setText(spannableString);
        }

        return convertView;
    }

    //设置图片
    private void setPicture(ViewHolder viewHolder, BookSentenceModel bookSentenceModel) {
        // Same scaling as the listening adapter: the stored size is tripled, then fitted to the
        // screen width and to 40% of the screen height while keeping the ratio, so 200×100 on
        // 480×800 ends as 480×240.
        int picwidth=bookSentenceModel.getPicwidth();
        int picheight=bookSentenceModel.getPicheight();
        if(picwidth>0 && picheight>0 && !bookSentenceModel.getPicture().isEmpty()) {
            int logowidth=picwidth*3;
            int logoheight=picheight*3;
            if(logowidth>screenWidth){
                logoheight=logoheight*screenWidth/logowidth;
                logowidth=screenWidth;
            }
            if(logoheight>screenHeight*0.4){
                logoheight=(int)(screenHeight*0.4);
                logowidth=(picwidth*3)*logoheight/(picheight*3);
            }
            ViewGroup.LayoutParams layoutParams = viewHolder.llPicture.getLayoutParams();
            layoutParams.width=logowidth;
            layoutParams.height=logoheight;
        }
        else{//如果没有图片尺寸信息，使用默认大小
            // Without size data the fallback is 960×195 for a sentence with no text, otherwise
            // 220×220.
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
        bookSentenceModel.setPictureView(context,viewHolder.imgPicture);
    }


    class ViewHolder {
        LinearLayout llBackground;
        LinearLayout llPicture;//图片的layout
        ImageView imgPicture;//图片
        TextView txtDetail;
        TextView txtDetailChinese;
        TextView txtPage;
    }

    /**
     * Implemented by the screen hosting the list to receive a looked-up word;
     * onReturnTextViewClick takes a sentence id.
     */
    public interface IReturnMessage {
        //查字典返回的message
        void onReturnDictionaryMessage(String message);
        void onReturnTextViewClick(int sentenceid);
    }
}
