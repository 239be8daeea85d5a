/*
 * Supplies rows for an Android list of class entries from a list of ClassIdModel, each row showing
 * a member's logo, member name and class number. The list view calls getCount and getView. getView
 * reuses a recycled row when one is passed in, and reaches that row's child views through a
 * ViewHolder stored as the row's tag instead of searching the layout again.
 */
package com.fenbevia.bestreading.Module.Member.Login.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenbevia.bestreading.Model.ClassIdModel;
import com.fenbevia.bestreading.R;

import java.util.List;

public class LoggedinSchoolClassAdapter extends BaseAdapter {
    private Context mContext;
    LayoutInflater layoutInflater;
    private List<ClassIdModel> list ;
    /**
     * Keeps the given list by reference, so changes to it show once the list is redrawn; the
     * inflater comes from the same context.
     */
    public LoggedinSchoolClassAdapter(Context context, List<ClassIdModel> models){
        this.mContext=context;
        this.layoutInflater=LayoutInflater.from(context);
        this.list=models;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        // Only a freshly inflated row gets a new holder; a recycled row already carries one in its
        // tag.
        if (convertView==null){
            convertView=layoutInflater.inflate(R.layout.item_classid,null);
            viewHolder=new ViewHolder();
            viewHolder.iv_Ima=(ImageView)convertView.findViewById(R.id.iv_Ima);
            viewHolder.tv_UserName=(TextView)convertView.findViewById(R.id.tv_UserName);
            viewHolder.tv_Classid=(TextView)convertView.findViewById(R.id.tv_Classid);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        ClassIdModel classIdModel=list.get(position);
        // Glide loads the logo URL into the image view and falls back to the image_ls drawable
        // when loading fails.
        Glide.with(mContext).load(classIdModel.getMemberlogoUrl()).error(R.drawable.image_ls).into(viewHolder.iv_Ima);
        viewHolder.tv_UserName.setText(classIdModel.getMembername());
        // Prefixes the class number with a fixed label, so class 3 shows as "班级号: 3".
        viewHolder.tv_Classid.setText("班级号: "+classIdModel.getClassnumber());
        return convertView;
    }
    class ViewHolder{
        public ImageView iv_Ima;
        public TextView tv_UserName;
        public TextView tv_Classid;
    }
}
