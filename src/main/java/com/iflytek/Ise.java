package com.iflytek;

import android.content.Context;

import com.fenbevia.bestreading.Common.StringTools;
import com.fenbevia.bestreading.Config.AppPath;
import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvaluator;

/**
 * 语音评测：录音并按单词评分。
 * Set memberid, bookid, sentenceid, detail and isSentencePractice, then start(); stop() ends the
 * recording and the result XML (one sentence per word of detail, in the order the text shows them)
 * arrives through IseListener.onResult. The recording is kept in the audio cache as recordPath
 * (file name recordFilename). All listener calls come on the main thread.
 */
public class Ise {

    public int memberid;
    public int bookid;
    public int sentenceid;
    /** 评测文本 */
    public String detail = "";
    /** true: a sentence of a book; false: a single word. */
    public boolean isSentencePractice = true;
    /** File name of the last recording (also its OSS object key). */
    public String recordFilename = "";
    /** Full local path of the last recording. */
    public String recordPath = "";

    private final Context context;
    private SpeechEvaluator evaluator;
    private IseListener iseListener;

    public Ise(Context context) {
        this.context = context;
    }

    public void setOnIseListener(IseListener iseListener) {
        this.iseListener = iseListener;
    }

    /** Starts recording and evaluation of detail; a running evaluation is dropped first. */
    public void start() {
        if (evaluator == null) {
            evaluator = new SpeechEvaluator(context);
        }
        if (evaluator.isEvaluating()) {
            evaluator.cancel();
        }
        String prefix = isSentencePractice ? "sentence" : "word";
        // WAV data: the recorder keeps 16-bit PCM.
        recordFilename = prefix + "-" + memberid + "-" + bookid + "-" + sentenceid + "-" + System.currentTimeMillis() + ".wav";
        recordPath = AppPath.getAppaudiocache() + recordFilename;
        evaluator.setAudioPath(recordPath);
        evaluator.setMaxDurationMs(isSentencePractice ? 60000 : 10000);
        final IseListener lis = iseListener;
        evaluator.startEvaluating(StringTools.joinWords(detail), new EvaluatorListener() {
            @Override
            public void onBeginOfSpeech() {
                if (lis != null) {
                    lis.onBeginOfSpeech();
                }
            }

            @Override
            public void onEndOfSpeech() {
                if (lis != null) {
                    lis.onEndOfSpeech();
                }
            }

            @Override
            public void onVolumeChanged(int volume, byte[] data) {
                if (lis != null) {
                    // 0..30 -> 0..9
                    lis.onVolumeChanged(Math.min(9, volume * 10 / 31), data);
                }
            }

            @Override
            public void onResult(EvaluatorResult result, boolean isLast) {
                if (lis != null && isLast) {
                    lis.onResult(result.getResultString());
                }
            }

            @Override
            public void onError(SpeechError error) {
                if (lis != null) {
                    lis.onError(error);
                }
            }
        });
    }

    /** Ends the recording; the result follows. Does nothing when nothing is running. */
    public void stop() {
        if (evaluator != null) {
            evaluator.stopEvaluating();
        }
    }

    public interface IseListener {
        void onResult(String xml);

        void onEndOfSpeech();

        void onBeginOfSpeech();

        void onError(SpeechError error);

        /** volume 0..9 */
        void onVolumeChanged(int volume, byte[] data);
    }
}
