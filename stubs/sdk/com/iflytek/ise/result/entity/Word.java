// Stand-in for the iFlytek evaluation result parser's model (com.iflytek.ise.result.entity), not
// the real code.
package com.iflytek.ise.result.entity;

public class Word {

    public int index;
    public String content;
    /** 0..5 */
    public float total_score;
    /** In 10 ms units. */
    public int beg_pos;
    public int end_pos;

    public Word() {
    }
}
