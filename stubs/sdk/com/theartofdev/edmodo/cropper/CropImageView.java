// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper), not the real library.
// Only the Guidelines option the app passes; no view is provided.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
