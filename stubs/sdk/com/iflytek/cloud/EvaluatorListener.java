// Stand-in for the iFlytek speech SDK evaluation listener (com.iflytek.cloud), not the real SDK.
// All methods are called on the main thread.
package com.iflytek.cloud;

public interface EvaluatorListener {

    /** The microphone is delivering audio. */
    void onBeginOfSpeech();

    /** Recording is over; the result (or an error) follows. */
    void onEndOfSpeech();

    /** volume 0..30, about every 100 ms while recording; the stand-in always passes an empty data array. */
    void onVolumeChanged(int volume, byte[] data);

    void onResult(EvaluatorResult result, boolean isLast);

    void onError(SpeechError error);
}
