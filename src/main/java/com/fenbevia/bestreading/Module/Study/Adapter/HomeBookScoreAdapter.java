/*
 * Supplies list rows, one per score entry, inflating item_homebookscore only when no recycled row
 * is passed in and keeping its three views in a tagged Viewholder. Each row's book name, logo and
 * level text are filled by the model's own setter methods, so what a row shows is decided by the
 * model.
 */
package com.fenbevia.bestreading.Module.Study.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevia.bestreading.Model.HomeBookScoreModel;
import com.fenbevia.bestreading.R;

import java.util.List;

public class HomeBookScoreAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Context context;
    private List<HomeBookScoreModel> homeBookScoreList;

    public HomeBookScoreAdapter(Context context, List<HomeBookScoreModel> homeBookScoreList) {
        this.homeBookScoreList = homeBookScoreList;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The list must be non-null, and the row count equals its size.
        return homeBookScoreList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position rather than the model.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        Viewholder viewholder = null;

        // A new row is inflated and its views are cached in the tag, while a recycled row reuses
        // the cached views.
        if (view == null) {
            viewholder = new Viewholder();
            view = inflater.inflate(R.layout.item_homebookscore, null);
            viewholder.txtHomeBookName = view.findViewById(R.id.txtHomeBookName);
            viewholder.txtLevelData = view.findViewById(R.id.txtLevelData);
            viewholder.imgHomeBookLogo = view.findViewById(R.id.imgHomeBookLogo);
            view.setTag(viewholder);
        } else {
            viewholder = (Viewholder) view.getTag();
        }

        HomeBookScoreModel homeBookScoreModel = homeBookScoreList.get(position);
        // These calls run for recycled rows too, so each row is refilled from its own model.
        homeBookScoreModel.setHomeBookNameView(viewholder.txtHomeBookName);
        homeBookScoreModel.setHomeBookLogoView(context,viewholder.imgHomeBookLogo);
        homeBookScoreModel.setLevelDataView(viewholder.txtLevelData);

        return view;
    }

    class Viewholder{
        TextView txtHomeBookName,txtLevelData;
        ImageView imgHomeBookLogo;
    }
}
