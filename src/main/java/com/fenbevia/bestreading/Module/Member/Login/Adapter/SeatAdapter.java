/*
 * Builds the seat cells for a seat-choosing screen from a list of StudentModel, showing each
 * student's name over a coloured seat with a shape icon. The position decides both decorations.
 * Its integer quotient by five picks the seat colour, so cells come in bands of five. Its
 * remainder by five picks the shape, so the five shapes repeat within each band. Recycled cells
 * are reused through a ViewHolder kept in the view tag, and every decoration is reset on each bind
 * so a reused cell never keeps the previous student's look.
 */
package com.fenbevia.bestreading.Module.Member.Login.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevia.bestreading.Model.StudentModel;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.RoundCornersImageView;

import java.util.List;

/**
 * Function：大屏选座适配器
 */

public class SeatAdapter extends BaseAdapter {

    private Context context = null;
    private LayoutInflater inflater = null;
    private List<StudentModel> studentlist;

    /**
     * Keeps the student list by reference and takes the inflater from the given context's system
     * service.
     */
    public SeatAdapter(Context context,List<StudentModel> books) {
        this.studentlist = books;
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * @说明： 获取个数
     * */
    @Override
    public int getCount() {
        return studentlist.size();
    }
    /**
     * @说明： 获取指定数据的信息
     * */
    @Override
    public Object getItem(int arg0) {
        // Returns the position index itself as the item, not a StudentModel.
        return arg0;
    }
    /**
     * @说明： 获取指定数据的id
     * */
    @Override
    public long getItemId(int arg0) {
        // The position also serves as the id.
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The student is read before any inflation, so a position past the end of the list throws
        // before any view work is done.
        StudentModel student = studentlist.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_seat,null);
            holder = new ViewHolder();
// 获取所要绑定的元素视图
            holder.seatImageView = (RoundCornersImageView) convertView.findViewById(R.id.img_seat);
            holder.membernameTextView = (TextView) convertView.findViewById(R.id.txt_name);
            holder.shapeImageView = (ImageView) convertView.findViewById(R.id.shape);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 绑定数据内容到元素上
        holder.membernameTextView.setText(student.getStudentname());
        // Bands 0 to 6 map to seatbgcolor1 through seatbgcolor7, and bands 7 to 13 repeat that
        // cycle. Every band from 14 upward, which means position 70 and beyond, falls to the
        // default seatbgcolor1. For position 37, 37/5 is 7, which gives seatbgcolor1.
        switch (position/5){
            case 0:
                holder.seatImageView.setBackgroundResource(R.drawable.seatbgcolor1);break;
            case 1:
                holder.seatImageView.setBackgroundResource(R.drawable.seatbgcolor2);break;
            case 2:
                holder.seatImageView.setBackgroundResource(R.drawable.seatbgcolor3);break;
            case 3:
                holder.seatImageView.setBackgroundResource(R.drawable.seatbgcolor4);break;
            case 4:
                holder.seatImageView.setBackgroundResource(R.drawable.seatbgcolor5);break;
            case 5:
                holder.seatImageView.setBackgroundResource(R.drawable.seatbgcolor6);break;
            case 6:
                holder.seatImageView.setBackgroundResource(R.drawable.seatbgcolor7);break;
            case 7:
                holder.seatImageView.setBackgroundResource(R.drawable.seatbgcolor1);break;
            case 8:
                holder.seatImageView.setBackgroundResource(R.drawable.seatbgcolor2);break;
            case 9:
                holder.seatImageView.setBackgroundResource(R.drawable.seatbgcolor3);break;
            case 10:
                holder.seatImageView.setBackgroundResource(R.drawable.seatbgcolor4);break;
            case 11:
                holder.seatImageView.setBackgroundResource(R.drawable.seatbgcolor5);break;
            case 12:
                holder.seatImageView.setBackgroundResource(R.drawable.seatbgcolor6);break;
            case 13:
                holder.seatImageView.setBackgroundResource(R.drawable.seatbgcolor7);break;
            default:
                holder.seatImageView.setBackgroundResource(R.drawable.seatbgcolor1);break;
        }
        //设置文字颜色
        holder.membernameTextView.setTextColor(context.getResources().getColor(R.color.textBlack));
        // Positions are never negative, so the remainder is always 0 to 4 and one of the five
        // cases always runs. Position 37 gives a remainder of 2, which is the plus sign.
        switch (position%5){
            case 0:
                holder.shapeImageView.setBackgroundResource(R.mipmap.seat_circle);break;
            case 1:
                holder.shapeImageView.setBackgroundResource(R.mipmap.seat_heart);break;
            case 2:
                holder.shapeImageView.setBackgroundResource(R.mipmap.seat_plussign);break;
            case 3:
                holder.shapeImageView.setBackgroundResource(R.mipmap.seat_triangle);break;
            case 4:
                holder.shapeImageView.setBackgroundResource(R.mipmap.seat_diamond);break;
        }
        return convertView;
    }
    /**
     * Holds the three child views found once for each inflated cell.
     */
    class ViewHolder {
        RoundCornersImageView seatImageView;
        TextView membernameTextView;
        ImageView shapeImageView;
    }
}
