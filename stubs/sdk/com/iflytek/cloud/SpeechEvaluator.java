// Stand-in for the iFlytek speech evaluator (com.iflytek.cloud), not the real SDK and not a real
// pronunciation model. It records from android.media.AudioRecord (16 kHz mono, kept as WAV in the
// audio path when one is set) until stopEvaluating() or the maximum duration, then scores the
// reading from the recording alone (standin.audio.ReadingScorer: voiced share of each word's time
// slot, loudness above the noise floor, speech length against text length). Silence scores 0.
//
// The text is split on white space; the result XML holds one <sentence> per word, each with one
// <word>, scores on a 0..5 scale and positions in 10 ms units:
//   <xml_result><read_chapter content=".." total_score=".." beg_pos=".." end_pos=".." word_count="N">
//     <sentence index="0" content="hello" total_score="3.9" beg_pos=".." end_pos="..">
//       <word index="0" content="hello" total_score="3.9" beg_pos=".." end_pos=".."/>
//     </sentence> ...
//   </read_chapter></xml_result>
// Callbacks arrive on the main thread, after the starting call has returned.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.List;
import java.util.Locale;

import standin.audio.PcmCapture;
import standin.audio.ReadingScorer;

public class SpeechEvaluator {

    public static final int SAMPLE_RATE = 16000;
    private static final long VOLUME_INTERVAL_MS = 100;

    private String audioPath;
    private long maxDurationMs = 60000;
    private volatile PcmCapture capture;

    public SpeechEvaluator(Context context) {
    }

    /** Where the recording is kept (WAV); null keeps nothing. */
    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    /** Recording ends by itself after this long. */
    public void setMaxDurationMs(long maxDurationMs) {
        this.maxDurationMs = maxDurationMs;
    }

    public boolean isEvaluating() {
        return capture != null;
    }

    /** Starts recording for the given text; 0 when started, else an error code (also sent to onError). */
    public synchronized int startEvaluating(String text, final EvaluatorListener listener) {
        if (capture != null) {
            postError(listener, new SpeechError(SpeechError.ERROR_BUSY, "评测正在进行中"));
            return SpeechError.ERROR_BUSY;
        }
        final List<String> words = ReadingScorer.splitWords(text);
        if (words.isEmpty()) {
            postError(listener, new SpeechError(SpeechError.ERROR_EMPTY_TEXT, "评测文本为空"));
            return SpeechError.ERROR_EMPTY_TEXT;
        }
        final String originalText = text;
        final long[] lastReport = {-VOLUME_INTERVAL_MS};
        final PcmCapture[] self = new PcmCapture[1];
        self[0] = new PcmCapture(SAMPLE_RATE, audioPath == null ? null : new File(audioPath), maxDurationMs,
                new PcmCapture.Callback() {
                    @Override
                    public void onStarted() {
                        post(self[0], new Runnable() {
                            @Override
                            public void run() {
                                listener.onBeginOfSpeech();
                            }
                        });
                    }

                    @Override
                    public void onFrame(double rms, long elapsedMs) {
                        if (elapsedMs - lastReport[0] < VOLUME_INTERVAL_MS) {
                            return;
                        }
                        lastReport[0] = elapsedMs;
                        final int volume = volumeOf(rms);
                        post(self[0], new Runnable() {
                            @Override
                            public void run() {
                                listener.onVolumeChanged(volume, new byte[0]);
                            }
                        });
                    }

                    @Override
                    public void onFinished(PcmCapture.Recording r) {
                        final SpeechError error = r.error != null || !r.gotData
                                ? new SpeechError(SpeechError.ERROR_AUDIO_RECORD,
                                "录音失败，请检查录音权限" + (r.error != null ? "(" + r.error + ")" : ""))
                                : null;
                        final String xml = error == null
                                ? toXml(originalText, words, ReadingScorer.score(words, r.frameRms))
                                : null;
                        post(self[0], new Runnable() {
                            @Override
                            public void run() {
                                finish(self[0]);
                                listener.onEndOfSpeech();
                                if (error != null) {
                                    listener.onError(error);
                                } else {
                                    listener.onResult(new EvaluatorResult(xml), true);
                                }
                            }
                        });
                    }
                });
        capture = self[0];
        self[0].start();
        return 0;
    }

    /** Ends recording; the result follows through the listener. */
    public void stopEvaluating() {
        PcmCapture c = capture;
        if (c != null) {
            c.requestStop();
        }
    }

    /** Ends recording without a result. */
    public void cancel() {
        PcmCapture c = capture;
        if (c != null) {
            c.requestStop();
            finish(c);
        }
    }

    private synchronized void finish(PcmCapture c) {
        if (capture == c) {
            capture = null;
        }
    }

    static int volumeOf(double rms) {
        return ReadingScorer.level(rms, 30, 30);
    }

    static String toXml(String text, List<String> words, ReadingScorer.Score score) {
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<xml_result>\n");
        sb.append(String.format(Locale.US,
                "<read_chapter content=\"%s\" total_score=\"%.3f\" beg_pos=\"%d\" end_pos=\"%d\" word_count=\"%d\">\n",
                escape(text), score.overall * 5.0, score.speechStartMs / 10, score.speechEndMs / 10, words.size()));
        for (int i = 0; i < score.words.length; i++) {
            ReadingScorer.WordScore w = score.words[i];
            String attrs = String.format(Locale.US,
                    "index=\"%d\" content=\"%s\" total_score=\"%.3f\" beg_pos=\"%d\" end_pos=\"%d\"",
                    i, escape(w.word), w.quality * 5.0, w.startMs / 10, w.endMs / 10);
            sb.append("<sentence ").append(attrs).append(">\n");
            sb.append("<word ").append(attrs).append("/>\n");
            sb.append("</sentence>\n");
        }
        sb.append("</read_chapter>\n</xml_result>\n");
        return sb.toString();
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default:
                    if (c < 0x20 && c != '\t') {
                        sb.append(' ');
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /** Runs r on the main thread, unless this capture has been replaced, cancelled or finished meanwhile. */
    private void post(final PcmCapture owner, final Runnable r) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (capture == owner) {
                    r.run();
                }
            }
        });
    }

    private static void postError(final EvaluatorListener listener, final SpeechError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
