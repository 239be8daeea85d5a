package com.shengtong;

import android.content.Context;

import com.fenbevia.bestreading.Common.StringTools;
import com.fenbevia.bestreading.Config.AppPath;
import com.shengtong.engine.STEngine;

/**
 * 声通语音评测：录音并按单词评分。
 * Set detail (and isSentencePractice), then start(); stop() ends the recording and the engine's
 * JSON (overall score and one score per word of detail, in display order; see ISEResultModel)
 * arrives through onRecordEnd. The recording is left in AppPath.staudiopath as tokenId + ".mp3".
 * Every evaluation ends with onRecordEnd, also when recording fails (then all scores are 0).
 * All listener calls come on the main thread.
 */
public class STISE {

    /** 评测文本 */
    public String detail = "";
    /** true: a sentence of a book; false: a single word. */
    public boolean isSentencePractice = true;

    private final Context context;
    private final int memberid;
    private STEngine engine;
    private OnSTISEListener onSTISEListener;

    public STISE(Context context, int memberid) {
        this.context = context;
        this.memberid = memberid;
    }

    public void setOnSTISEListener(OnSTISEListener onSTISEListener) {
        this.onSTISEListener = onSTISEListener;
    }

    /** Starts recording and evaluation of detail; a running evaluation is dropped first. */
    public void start() {
        if (engine == null) {
            engine = new STEngine(context, String.valueOf(memberid));
        }
        engine.setAudioDir(AppPath.staudiopath);
        engine.setMaxDurationMs(isSentencePractice ? 60000 : 10000);
        final OnSTISEListener lis = onSTISEListener;
        engine.setListener(new STEngine.Listener() {
            @Override
            public void onBegin() {
                if (lis != null) {
                    lis.onRecordStart();
                }
            }

            @Override
            public void onVolume(int milliSecond, int db) {
                if (lis != null) {
                    lis.onRecording(milliSecond, db);
                }
            }

            @Override
            public void onEnd(String json) {
                if (lis != null) {
                    lis.onRecordEnd(json);
                }
            }
        });
        engine.start(StringTools.joinWords(detail), isSentencePractice ? STEngine.CORE_SENTENCE : STEngine.CORE_WORD);
    }

    /** Ends the recording; the result follows. Does nothing when nothing is running. */
    public void stop() {
        if (engine != null) {
            engine.stop();
        }
    }

    public interface OnSTISEListener {
        void onRecordStart();

        /** db 0..49 */
        void onRecording(int milliSecond, int db);

        void onRecordEnd(String jsonResult);
    }
}
