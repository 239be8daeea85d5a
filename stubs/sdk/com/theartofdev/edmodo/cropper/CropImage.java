// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo.cropper), not the real library.
// Written from the app's callers only. It does no cropping: start(activity) asks the system for an
// image with an ACTION_GET_CONTENT (image/*) intent under request code 203, and
// getActivityResult(data) hands back the picked image's Uri. The requested size, aspect ratio and
// guidelines are accepted by the builder and not applied.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {

    /** Request code under which start(activity) launches the picker. */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    /** Result code for a failed pick/crop; the error is in ActivityResult.getError(). */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    /** Intent extra that may carry an error message with the error result code. */
    public static final String CROP_IMAGE_EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    private CropImage() {
    }

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /** Decodes the result Intent; null when there is none (the pick was cancelled). */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        Exception error = null;
        String message = data.getStringExtra(CROP_IMAGE_EXTRA_ERROR);
        if (message != null) {
            error = new Exception(message);
        }
        return new ActivityResult(data.getData(), error);
    }

    /** Fluent builder for the pick request. */
    public static final class ActivityBuilder {

        ActivityBuilder() {
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setRequestedSize(int width, int height) {
            return this;
        }

        public ActivityBuilder setAspectRatio(int x, int y) {
            return this;
        }

        /** The picker intent this builder launches. */
        Intent getIntent() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            return intent;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /** What the pick returned. */
    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        public ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
