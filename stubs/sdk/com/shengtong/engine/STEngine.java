// Stand-in for the ShengTong (SingSound) speech evaluation engine, not the real SDK and not a real
// pronunciation model. It records from android.media.AudioRecord (16 kHz mono) into
// <audioDir>/<tokenId>.mp3 -- WAV data (RIFF header + 16-bit PCM) under the .mp3 name; Android's
// MediaPlayer plays it by its content -- until stop() or the maximum duration, then scores the
// reading from the recording and the reference text (standin.audio.ReadingScorer: voiced share of
// each word's time slot, loudness above the noise floor, speech length against text length).
// Silence scores 0. The result JSON, delivered to Listener.onEnd on the main thread:
//   {"tokenId":"..","userId":"..","refText":"..","coreType":"..","audioPath":"..","errId":0,"error":"",
//    "result":{"overall":0..100,"fluency":0..100,"integrity":0..100,"duration":seconds,
//              "words":[{"word":"hello","scores":{"overall":0..100},"start":ms,"end":ms},...]}}
// The reference text is split on white space, one "words" entry per word. When recording fails the
// JSON has errId != 0, an error message and all scores 0 (still one entry per word).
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
    private final String userId;
    private String audioDir;
    private long maxDurationMs = 60000;
    private Listener listener;
    private volatile PcmCapture capture;

    public STEngine(Context context, String userId) {
        this.context = context;
        this.userId = userId;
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
                final String json = toJson(tokenId, userId, refText, coreType, file.getAbsolutePath(), r.durationMs, words, score, error);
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

    static String toJson(String tokenId, String userId, String refText, String coreType, String audioPath, long durationMs,
                         List<String> words, ReadingScorer.Score score, String error) {
        try {
            JSONObject root = new JSONObject();
            root.put("tokenId", tokenId);
            root.put("userId", userId == null ? "" : userId);
            root.put("refText", refText == null ? "" : refText);
            root.put("coreType", coreType == null ? CORE_SENTENCE : coreType);
            root.put("audioPath", audioPath);
            root.put("errId", error == null ? 0 : 1);
            root.put("error", error == null ? "" : error);
            JSONObject result = new JSONObject();
            result.put("overall", percent(score.overall));
            result.put("fluency", percent(score.fluency));
            result.put("integrity", percent(score.integrity));
            result.put("duration", durationMs / 1000.0);
            JSONArray list = new JSONArray();
            for (int i = 0; i < words.size(); i++) {
                ReadingScorer.WordScore w = score.words[i];
                JSONObject item = new JSONObject();
                item.put("word", words.get(i));
                JSONObject scores = new JSONObject();
                scores.put("overall", percent(w.quality));
                item.put("scores", scores);
                item.put("start", w.startMs);
                item.put("end", w.endMs);
                list.put(item);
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
