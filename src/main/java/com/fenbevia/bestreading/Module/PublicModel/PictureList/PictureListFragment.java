/*
 * Displays one zoomable image from the "ImaUrl" argument, loaded with Glide into a PhotoView;
 * tapping the photo closes the hosting activity. onCreateView inflates the layout, binds the view,
 * then runs initVariables before initViews, so the URL is read before Glide loads it.
 */
package com.fenbevia.bestreading.Module.PublicModel.PictureList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenbevia.bestreading.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PictureListFragment extends Fragment {
    @BindView(R.id.mPhotoView)
    PhotoView mPhotoView;

    View view;
    String ImaUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.item_imalist, container, false);
        ButterKnife.bind(this, view);
        initVariables();
        initViews();
        loadData();
        return view;
    }

    private void initVariables() {
        // PictureListActivity puts this argument into every fragment it creates.
        ImaUrl = getArguments().getString("ImaUrl");

        mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // A tap on the image finishes the whole gallery activity, not only this page.
                getActivity().finish();
            }

            public void onOutsidePhotoTap() {

            }
        });
    }

    private void initViews() {
        Glide.with(this).load(ImaUrl).into(mPhotoView);

    }

    private void loadData() {

    }

}
