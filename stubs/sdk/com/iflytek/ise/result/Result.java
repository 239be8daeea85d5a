// Stand-in for the iFlytek evaluation result parser's model (com.iflytek.ise.result), not the real
// code. It holds what the stand-in evaluator (com.iflytek.cloud.SpeechEvaluator) writes.
package com.iflytek.ise.result;

import com.iflytek.ise.result.entity.Sentence;

import java.util.ArrayList;

public class Result {

    /** The text that was read. */
    public String content;
    /** Whole-text score, 0..5. */
    public float total_score;
    /** Start and end of the speech, in 10 ms units. */
    public int beg_pos;
    public int end_pos;
    /** One entry per word of the text, in order. */
    public ArrayList<Sentence> sentences = new ArrayList<>();

    public Result() {
    }
}
