/*
 * Loads an image through Picasso and shows it desaturated, or clears the view when the URL is null
 * or blank. Each loaded bitmap passes through the GRAY transformation, which redraws it onto a new
 * ARGB_8888 bitmap through a zero-saturation colour matrix.
 */
package com.fenbevia.bestreading.Widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

/**
 * Shows book logos in grey (levels that are still locked). Accepts the same sources as the
 * colour logos: a CDN URL or a "file://" URI of the cached copy.
 */
public class GrayImageLoader {

    public void DisplayImage(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (url == null || url.trim().isEmpty()) {
            // Cancelling first stops an earlier request for this view from filling it after it was
            // cleared.
            Picasso.with(imageView.getContext()).cancelRequest(imageView);
            imageView.setImageDrawable(null);
            return;
        }
        Picasso.with(imageView.getContext())
                .load(url)
                .transform(GRAY)
                .into(imageView);
    }

    /**
     * Picasso adds the key to its cache key, so grey results are cached apart from colour ones.
     */
    private static final Transformation GRAY = new Transformation() {
        @Override
        public Bitmap transform(Bitmap source) {
            Bitmap gray = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 turns each pixel into its grey level and keeps its alpha.
            matrix.setSaturation(0);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            new Canvas(gray).drawBitmap(source, 0, 0, paint);
            // Picasso expects the source to be recycled when a different bitmap is returned.
            source.recycle();
            return gray;
        }

        @Override
        public String key() {
            return "gray";
        }
    };
}
