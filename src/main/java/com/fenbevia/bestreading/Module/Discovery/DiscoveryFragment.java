/*
 * Builds a screen with three entry rows, each opening another activity, and a logo image taken
 * from the current school record. onCreateView inflates the layout, binds the annotated views with
 * ButterKnife, then runs initVariables, initViews and loadData in that order. The views must be
 * bound before initViews attaches click listeners and before loadData fills the logo. When
 * SchoolBiz returns no school, the image is left as the layout set it.
 */
package com.fenbevia.bestreading.Module.Discovery;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevia.bestreading.Biz.SchoolBiz;
import com.fenbevia.bestreading.Model.SchoolModel;
import com.fenbevia.bestreading.Module.Discovery.HomeWork.HomeworkListActivity;
import com.fenbevia.bestreading.Module.Discovery.MemberAudio.MemberAudioListActivity;
import com.fenbevia.bestreading.Module.Discovery.Rank.RankActivity;
import com.fenbevia.bestreading.R;

public class DiscoveryFragment extends Fragment {
    View view;

    @BindView(R.id.LL_HomeWork)
    LinearLayout LL_HomeWork;

    @BindView(R.id.img_schoollogo)
    ImageView schoollogoImageView;

    @BindView(R.id.ll_audio)
    LinearLayout llaudio;

    @BindView(R.id.ll_rank)
    LinearLayout llrank;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_discovery, container, false);
        // Binding has to come before initViews and loadData, because both use the bound fields;
        // the Unbinder this call returns is not kept.
        ButterKnife.bind(this, view);
        initVariables();
        initViews();
        loadData();
        return view;
    }


    private void initVariables() {

    }


    private void initViews() {

        llaudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the host activity as the context; getActivity() returns null if the
                // fragment is detached when the click arrives.
                startActivity(new Intent(DiscoveryFragment.this.getActivity(),MemberAudioListActivity.class));
            }
        });

        llrank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DiscoveryFragment.this.getActivity(),RankActivity.class));
            }
        });



        LL_HomeWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), HomeworkListActivity.class);
                startActivity(intent);
            }
        });

    }

    private void loadData() {
        setAppLogoData();
    }


    ///////////////////////////////////////////////////////////////////以下为数据本地化及界面元素赋值部分//////////////////////////////////////////////////////////////////////////////////////////////////////////

    private void setAppLogoData(){
        // A new SchoolBiz is built on each call, with the host activity as its context.
        SchoolBiz schoolBiz=new SchoolBiz(getActivity());
        SchoolModel schoolModel=schoolBiz.getSchoolByUsed(); // 会员所在学校的信息
        // With no school record, the logo view keeps whatever image the layout gives it.
        if(schoolModel!=null) {
            schoolModel.setAppLogoView(getActivity(), schoollogoImageView);
        }
    }
}
