// Stand-in for the ShengTong (SingSound) speech evaluation engine, not the real SDK and not a real
// pronunciation model. It records from android.media.AudioRecord (16 kHz mono) into
// <audioDir>/<tokenId>.mp3 -- WAV data (RIFF header + 16-bit PCM) under the .mp3 name; Android's
// MediaPlayer plays it by its content -- until stop() or the maximum duration, then scores the
// reading from the recording and the reference text (standin.audio.ReadingScorer: voiced share of
// each word's time slot, loudness above the noise floor, speech length against text length).
// Silence scores 0. The result JSON (only the parts the app reads), delivered to Listener.onEnd on the
// main thread:
//   {"tokenId":"..","result":{"overall":0..100,"words":[{"scores":{"overall":0..100}},...]}}
// The reference text is split on white space, one "words" entry per word. When recording fails all
// scores are 0 (still one entry per word).
package com.shengtong.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.List;
import java.util.UUID;

import standin.audio.PcmCapture;
import standin.audio.ReadingScorer;

public class STEngine {

    public static final String CORE_SENTENCE = "sent.eval";
    public static final String CORE_WORD = "word.eval";
    public static final int SAMPLE_RATE = 16000;
    private static final long VOLUME_INTERVAL_MS = 100;

    /** Called on the main thread. */
    public interface Listener {
        void onBegin();

        /** db 0..49 */
        void onVolume(int milliSecond, int db);

        void onEnd(String json);
    }

    private final Context context;
    private String audioDir;
    private long maxDurationMs = 60000;
    private Listener listener;
    private volatile PcmCapture capture;

    public STEngine(Context context, String userId) {
        this.context = context;
    }

    /** Folder for the recordings (ends with "/" or not). */
    public void setAudioDir(String audioDir) {
        this.audioDir = audioDir;
    }

    public void setMaxDurationMs(long maxDurationMs) {
        this.maxDurationMs = maxDurationMs;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Starts recording for refText; returns the tokenId of this evaluation. A running one is cancelled. */
    public synchronized String start(final String refText, final String coreType) {
        if (capture != null) {
            cancel();
        }
        final String tokenId = UUID.randomUUID().toString().replace("-", "");
        final List<String> words = ReadingScorer.splitWords(refText);
        String dir = audioDir == null ? context.getCacheDir().getAbsolutePath() : audioDir;
        final File file = new File(dir, tokenId + ".mp3");
        final Listener lis = listener;
        final long[] lastReport = {-VOLUME_INTERVAL_MS};
        final PcmCapture[] self = new PcmCapture[1];
        self[0] = new PcmCapture(SAMPLE_RATE, file, maxDurationMs, new PcmCapture.Callback() {
            @Override
            public void onStarted() {
                post(self[0], new Runnable() {
                    @Override
                    public void run() {
                        if (lis != null) {
                            lis.onBegin();
                        }
                    }
                });
            }

            @Override
            public void onFrame(double rms, final long elapsedMs) {
                if (elapsedMs - lastReport[0] < VOLUME_INTERVAL_MS) {
                    return;
                }
                lastReport[0] = elapsedMs;
                final int db = dbOf(rms);
                post(self[0], new Runnable() {
                    @Override
                    public void run() {
                        if (lis != null) {
                            lis.onVolume((int) elapsedMs, db);
                        }
                    }
                });
            }

            @Override
            public void onFinished(PcmCapture.Recording r) {
                String error = r.error != null ? r.error : (!r.gotData ? "录音设备没有数据" : null);
                ReadingScorer.Score score = ReadingScorer.score(words, error == null ? r.frameRms : new float[0]);
                final String json = toJson(tokenId, score);
                post(self[0], new Runnable() {
                    @Override
                    public void run() {
                        finish(self[0]);
                        if (lis != null) {
                            lis.onEnd(json);
                        }
                    }
                });
            }
        });
        capture = self[0];
        self[0].start();
        return tokenId;
    }

    /** Ends recording; the result follows through Listener.onEnd. */
    public void stop() {
        PcmCapture c = capture;
        if (c != null) {
            c.requestStop();
        }
    }

    /** Ends recording without a result. */
    public synchronized void cancel() {
        PcmCapture c = capture;
        if (c != null) {
            c.requestStop();
            capture = null;
        }
    }

    private synchronized void finish(PcmCapture c) {
        if (capture == c) {
            capture = null;
        }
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

    static int dbOf(double rms) {
        return ReadingScorer.level(rms, 50, 49);
    }

    static String toJson(String tokenId, ReadingScorer.Score score) {
        try {
            JSONObject root = new JSONObject();
            root.put("tokenId", tokenId);
            JSONObject result = new JSONObject();
            result.put("overall", percent(score.overall));
            JSONArray list = new JSONArray();
            for (ReadingScorer.WordScore w : score.words) {
                JSONObject scores = new JSONObject();
                scores.put("overall", percent(w.quality));
                list.put(new JSONObject().put("scores", scores));
            }
            result.put("words", list);
            root.put("result", result);
            return root.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int percent(double quality) {
        return (int) Math.round(Math.max(0, Math.min(1, quality)) * 100);
    }
}
