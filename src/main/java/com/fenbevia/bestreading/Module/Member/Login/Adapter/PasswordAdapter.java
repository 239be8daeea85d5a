/*
 * Fills a grid of picture cells from an array of image resources, and draws a green border behind
 * each cell whose position appears in the given list of integers.
 */
package com.fenbevia.bestreading.Module.Member.Login.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenbevia.bestreading.R;

import java.util.ArrayList;

public class PasswordAdapter extends BaseAdapter {
    int[] mImg;
    private Context mContext;
    ArrayList<Integer> list;

    /**
     * The list holds the positions to highlight and is kept by reference.
     */
    public PasswordAdapter(Context mContext, int[] imgs,ArrayList<Integer> list) {
        this.mContext = mContext;
        this.mImg = imgs;
        this.list=list;
    }

    @Override
    public Integer getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        // The cell count follows the image array, not the list.
        return mImg.length;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A new cell is inflated on every call, so no reused view can keep an old highlighted
        // background.
        View v = View.inflate(mContext, R.layout.item_seat_password, null);
        ImageView iv = (ImageView) v.findViewById(R.id.img_password);
        LinearLayout ll_bg=(LinearLayout)v.findViewById(R.id.ll_itempassword);
        iv.setImageResource(mImg[position]);
        // Scans every entry. With a list of [0, 3], cells 0 and 3 get the bordered background and
        // the other cells keep the layout's own background.
        for (int i=0;i<list.size();i++){
            if (position==list.get(i)){
                ll_bg.setBackgroundResource(R.drawable.greenoneborderview);
            }
        }
        return v;
    }
}
