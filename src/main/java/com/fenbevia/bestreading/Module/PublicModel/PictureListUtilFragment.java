/*
 * Shows one page of up to four picture slots from a larger picture list. Each filled slot has a
 * close icon, and an add image appears in the next free slot when it falls on this page. The host
 * supplies the 1-based page number and a listener through setOnDelImaListener, and the page's
 * pictures and overall count through setBytes. Tapping a slot reports add or edit with a list-wide
 * index and opens the crop screen on the host activity. Tapping close removes the picture here and
 * notifies the listener. ShowIma redraws every slot from PicturesBytes after each change.
 */
package com.fenbevia.bestreading.Module.PublicModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.fenbevia.bestreading.R;

import java.util.ArrayList;
import java.util.List;

public class PictureListUtilFragment extends Fragment {
    public static final int Add=1;
    public static final int Edit=2;
    private ImageView iv_Close[]=new ImageView[4];
    private ImageView iv_Ima[]=new ImageView[4];
    /**
     * Pictures of this page only; entry i is drawn in slot i.
     */
    private List<byte[]> PicturesBytes;
    private OnDelImaListener onDelImaListener;
    private View view;
    private int ClickType;
    /**
     * 1-based page number, used for list-wide indices and the add-image range.
     */
    private int position;
    /**
     * Picture count across all pages, used to place the add image.
     */
    private int AllSize;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.addhomework_imafragment,container,false);
        ButterKnife.bind(this,view);
        initVariables();
        initViews(inflater,container);
        loadData();
        return view;
    }

    private void initVariables() {
        // Keeps a list already filled by setBytes before the view existed.
        if (PicturesBytes==null){
            PicturesBytes=new ArrayList<>();
        }
    }

    private void loadData() {
    }

    private void initViews(LayoutInflater inflater, ViewGroup container) {
        iv_Ima[0]=view.findViewById(R.id.iv_1);
        iv_Ima[1]=view.findViewById(R.id.iv_2);
        iv_Ima[2]=view.findViewById(R.id.iv_3);
        iv_Ima[3]=view.findViewById(R.id.iv_4);

        iv_Close[0]=view.findViewById(R.id.iv_Close1);
        iv_Close[1]=view.findViewById(R.id.iv_Close2);
        iv_Close[2]=view.findViewById(R.id.iv_Close3);
        iv_Close[3]=view.findViewById(R.id.iv_Close4);




        for (int i=0;i<iv_Ima.length;i++){
            final int finalI = i;
            iv_Ima[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A slot past the last picture is an add, e.g. with 2 pictures the third slot
                    // gives 3 > 2.
                    if (finalI +1 > PicturesBytes.size()) {//添加图片
                        ClickType=Add;
                    }
                    else {//重新选择图片
                        ClickType=Edit;

                    }
                    // Converts the slot to a list-wide index: page 2, slot 1 gives 5.
                    int Index=(position-1)*4+finalI;
                    // setOnDelImaListener must have been called before any tap.
                    onDelImaListener.Add(ClickType,Index);
                    // Started with the host activity, so the cropped result is delivered to that
                    // activity and not to this fragment.
                    CropImage.activity()
                            .setGuidelines(CropImageView.Guidelines.ON) //设置是否显示指导子线
                            .setRequestedSize(1920,1080) //输出尺寸
                            .start(getActivity());

                }
            });
            final int finalI1 = i;
            iv_Close[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Close icons are shown only on filled slots, so the slot index is a valid
                    // list index here.
                    PicturesBytes.remove(finalI1);
                    // Del carries no index; the host is only told that one picture was removed.
                    onDelImaListener.Del();
                    ShowIma();
                }
            });
        }
        ShowIma();
    }

    public void ShowIma(){

        for (int i=0;i<iv_Ima.length;i++){
            iv_Ima[i].setVisibility(View.GONE);
            iv_Close[i].setVisibility(View.GONE);
        }

        for (int i=0;i<PicturesBytes.size();i++){
            Glide.with(getActivity())
                    .load(PicturesBytes.get(i))
                    .into(iv_Ima[i]);

            iv_Ima[i].setVisibility(View.VISIBLE);
            iv_Close[i].setVisibility(View.VISIBLE);
        }
        // Position of the next free picture within this page: 6 pictures on page 2 give slot 2.
        int Index=AllSize-(position-1)*4;
        // Only the page holding the next free position shows the add image, and only for totals up
        // to 11. With 4 pictures page 1 shows none and page 2 shows it in slot 0.
        if (AllSize>=0&&AllSize<=3&&position==1){//显示加号
            iv_Ima[Index].setVisibility(View.VISIBLE);
            Glide.with(getActivity())
                    .load(R.drawable.image_add)
                    .into(iv_Ima[Index]);
        }
        else if (AllSize>=4&&AllSize<=7&&position==2){//显示加号
            iv_Ima[Index].setVisibility(View.VISIBLE);
            Glide.with(getActivity())
                    .load(R.drawable.image_add)
                    .into(iv_Ima[Index]);
        }
        else if (AllSize>=8&&AllSize<=11&&position==3){//显示加号
            iv_Ima[Index].setVisibility(View.VISIBLE);
            Glide.with(getActivity())
                    .load(R.drawable.image_add)
                    .into(iv_Ima[Index]);
        }

    }



    public void setOnDelImaListener(int position,OnDelImaListener onDelImaListener) {
        this.position=position;
        this.onDelImaListener = onDelImaListener;
    }

    /**
     * Returns the fragment's own list, so changes made by the caller show up here.
     */
    public List<byte[]> getPicturesBytes() {
        return PicturesBytes;
    }

    /**
     * Copies the elements into this fragment's list and redraws only if the view exists; otherwise
     * onCreateView draws them.
     */
    public void setBytes(List<byte[]> Bytes,int AllSize) {
        this.AllSize=AllSize;
        if (PicturesBytes==null){
            PicturesBytes=new ArrayList<>();
        }
        PicturesBytes.clear();
        for (int i=0;i<Bytes.size();i++){
            PicturesBytes.add(Bytes.get(i));
        }
        if (view!=null){
            ShowIma();
        }
    }

    public interface OnDelImaListener{
         void Add(int ClickType,int Index);
         void Del();
    }
}
