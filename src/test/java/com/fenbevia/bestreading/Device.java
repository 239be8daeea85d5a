package com.fenbevia.bestreading;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

/** What a phone's microphone, image picker and camera give the app in these tests. */
public final class Device {
    private Device() {
    }

    /** A child speaking into the microphone: a 220 Hz tone in syllables of 250 ms with short gaps. */
    public static void speak() {
        final long[] n = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] d, int off, int size, boolean blocking) {
                for (int i = 0; i < size; i++, n[0]++) {
                    boolean voiced = (n[0] % 4800) < 4000;
                    d[off + i] = (short) (voiced ? 6000 * Math.sin(2 * Math.PI * 220 * n[0] / 16000.0) : 0);
                }
                return size;
            }
        });
    }

    /**
     * Answers the image picker the last tap started (the image-cropper stand-in) with a file of these bytes,
     * named so in the app's cache directory; returns the picker's request.
     */
    public static ShadowActivity.IntentForResult pickImage(Activity host, String name, byte[] bytes) throws IOException {
        ShadowActivity.IntentForResult picker = shadowOf(host).getNextStartedActivityForResult();
        File file = new File(host.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return picker;
    }

    /**
     * The text of the QR code in the bitmap. The bitmap is a drawn code (only the code on white), so it is read as
     * a pure barcode: the finder-pattern search meant for photos misses about one in a hundred drawn codes (the
     * content is random), although every one of them reads.
     */
    public static String readQr(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }
}
