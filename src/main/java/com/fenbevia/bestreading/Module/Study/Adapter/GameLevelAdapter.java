/*
 * Lists book levels as rows, each showing the book's logo, which the model loads, and a 1-based
 * numbered name such as "1. " followed by the book name for the first entry. Rows are recycled
 * through a ViewHolder stored in the view's tag, so child views are looked up once per inflated
 * row.
 */
package com.fenbevia.bestreading.Module.Study.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevia.bestreading.Model.HomeBookLevelModel;
import com.fenbevia.bestreading.R;

import java.util.List;

public class GameLevelAdapter extends BaseAdapter {
    private Context mContext;
    private List<HomeBookLevelModel> list;
    LayoutInflater layoutInflater;

    public GameLevelAdapter(Context context,List<HomeBookLevelModel> list){
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        this.list= list;
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int position) {
        // Unlike the sentence adapters, getItem returns the model itself, so a click handler can
        // use it directly.
        return list.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    class ViewHolder {
        public TextView txtName;
        public ImageView imgLogo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_gamelevel, null);
            holder = new ViewHolder();
            holder.imgLogo = convertView.findViewById(R.id.imgBookLogo);
            holder.txtName = convertView.findViewById(R.id.txtBookName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeBookLevelModel homeBookLevelModel=list.get(position);
        homeBookLevelModel.setBookLogoView(mContext,holder.imgLogo);
        // The number comes from the position, so it follows list order rather than any field of
        // the model.
        holder.txtName.setText((position+1)+". "+homeBookLevelModel.getBookname());
        return convertView;
    }
}
