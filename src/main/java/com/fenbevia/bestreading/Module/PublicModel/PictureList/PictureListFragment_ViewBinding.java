/*
 * Binds the fragment's single PhotoView from its inflated layout and nulls it on unbind; a second
 * unbind throws because the target reference is already cleared.
 */
package com.fenbevia.bestreading.Module.PublicModel.PictureList;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevia.bestreading.R;

import uk.co.senab.photoview.PhotoView;

public class PictureListFragment_ViewBinding implements Unbinder {
    private PictureListFragment target;

    public PictureListFragment_ViewBinding(PictureListFragment target, View source) {
        this.target = target;

        // Throws if R.id.mPhotoView is absent from the layout or is not a PhotoView.
        target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.mPhotoView, "field 'mPhotoView'", PhotoView.class);
    }

    @Override
    public void unbind() {
        PictureListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPhotoView = null;
    }
}
