/*
 * Supplies list rows that each show one topic's title, numbered from one, and reuses row views
 * through a ViewHolder kept in each view's tag.
 */
package com.fenbevia.bestreading.Module.Member.Topic.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbevia.bestreading.Model.TopicModel;
import com.fenbevia.bestreading.R;

import java.util.List;

public class TopicAdapter extends BaseAdapter {

    private List<TopicModel> list;
    private Context mContext;
    LayoutInflater layoutInflater;
    public TopicAdapter(Context context, List<TopicModel> list) {
        mContext = context;
        layoutInflater = layoutInflater.from(context);
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated only when the list offers no recycled view, and its holder caches the
        // title view so later binds skip findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_topic, null);
            viewHolder = new ViewHolder();

            viewHolder.tv_Title = (TextView) convertView.findViewById(R.id.tv_Title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TopicModel bean = list.get(position);
        // The number is position plus one, and the markers "android:" and "ios:" are removed
        // wherever they appear in the title, so position 0 with title "android:Login help" shows
        // "1. Login help".
        viewHolder.tv_Title.setText((position+1)+". "+bean.getTitle().replace("android:","").replace("ios:",""));
        return convertView;
    }
    class ViewHolder {
        public TextView tv_Title;
    }
}
