/*
 * Splits English text into words with their character ranges, and builds clickable, score-coloured
 * text from those words. getEnlishString keeps the text's length, so the positions that
 * getDictionary finds also index into the original string. joinWords and the three formatDetail
 * methods all work from that word list. Each formatDetail variant pairs the i-th word with the
 * i-th score entry to pick a colour, and sends the tapped word to an adapter listener.
 */
package com.fenbevia.bestreading.Common;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.iflytek.ise.result.entity.Sentence;
import com.shengtong.ISEResultModel;
import com.fenbevia.bestreading.Module.Discovery.HomeWork.Adapter.HomeworkBookSentenceForReadAdapter;
import com.fenbevia.bestreading.Module.Study.Adapter.BookSentenceAdapter;
import com.fenbevia.bestreading.Module.Study.Adapter.BookSentenceForISEShengTongAdapter;
import com.fenbevia.bestreading.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StringTools {

    /**
     * Only ASCII letters, digits and the apostrophe count as word characters; accented letters and
     * every other character do not.
     */
    static public boolean isGoodChar(char c) {
        if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || (c == '\'')) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The loop writes one output character per input character, turning separators into spaces. An
     * apostrophe that starts a word becomes a space, and the final replace turns one that ends a
     * word into a space, keeping the length: "'tis dogs' toy" gives " tis dogs  toy".
     */
    static public String getEnlishString(String Scr) {
        char[] temp = Scr.toCharArray();
        String temp1 = "";
        // tot holds the previous kept character, or a space at the start or after a separator.
        char tot = ' ';
        for (int i = 0; i < temp.length; i++) {
            if (isGoodChar(temp[i])) {
                if (tot == ' ' && temp[i] == '\'') {
                    temp1 = temp1 + " ";
                } else {
                    temp1 = temp1 + temp[i];
                }
                tot = temp[i];
            } else {
                temp1 = temp1 + " ";
                tot = ' ';
            }
        }
        return temp1.replace("\' ", "  ");
    }

    /**
     * Returns one map per run of non-space characters in the cleaned text: the word under
     * "Dictionary", its first index under "start", and under "end" the index of the space that
     * ends it. For "hi, yo" the cleaned text is "hi  yo", giving hi with start 0 and end 2. An
     * empty or all-separator input gives an empty list.
     */
    static public List<Map<String, Object>> getDictionary(String Scr) {
        String Src = getEnlishString(Scr);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> map;
        String temp = "";
        int x = 0;
        for (int i = 0; i < Src.length(); i++) {
            String tempchar = Src.substring(i, i + 1);
            if (!tempchar.equals(" ")) {
                if (temp.equals("")) {
                    x = i;
                }
                temp = temp + tempchar;
                // A word that reaches the end of the text is stored here, because no space follows
                // to store it. Its end is its own last index, so "yo" above gets end 5.
                if (i + 1 == Src.length()) {
                    map = new HashMap<String, Object>();
                    map.put("Dictionary", temp);
                    map.put("start", x);
                    map.put("end", i);
                    list.add(map);
                    temp = "";
                    x = 0;
                }
            } else {
                if (temp.equals("")) {
                    // Runs of several spaces are skipped, so no empty words are produced.
                    continue;
                }
                map = new HashMap<String, Object>();
                map.put("Dictionary", temp);
                map.put("start", x);
                map.put("end", i);
                list.add(map);
                temp = "";
                x = 0;
            }
        }
        return list;
    }

    /** The words getDictionary finds in the text, joined by single spaces ("" for null). */
    static public String joinWords(String Scr) {
        StringBuilder sb = new StringBuilder();
        if (Scr == null) {
            return "";
        }
        for (Map<String, Object> m : getDictionary(Scr)) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(m.get("Dictionary"));
        }
        return sb.toString();
    }

    /**
     * Builds text in which each word is a clickable span coloured by its pronunciation score, and
     * sends the tapped word to iReturnMessage.
     */
    static public SpannableStringBuilder formatDetail(String content, ArrayList<Sentence> sentenceList,final Activity mActivty,final BookSentenceAdapter.IReturnMessage iReturnMessage) {
        // The trailing space gives every word a following space, so the exclusive end from
        // getDictionary covers the whole word, the last word included.
        content = content + " ";
        String mm = content;
        final List<Map<String, Object>> list = getDictionary(content);
        final SpannableStringBuilder sb = new SpannableStringBuilder(mm);

        for (int i = 0; i < list.size(); i++) {
            final int finalI = i;
            final ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // Word i takes the first word score of sentence entry i, and words past the
                    // end of the list stay black. A score of 4.25 or more is green and below 2 is
                    // red, so 3.0 stays black. super is not called, so this colour replaces the
                    // default link colour and no underline is drawn.
                    if (finalI < sentenceList.size()) {
                        float score = sentenceList.get(finalI).words.get(0).total_score;
                        if (score >= 4.25) {
                            ds.setColor(mActivty.getResources().getColor(R.color.green));
                        } else if (score < 2) {
                            ds.setColor(mActivty.getResources().getColor(R.color.red));
                        } else {
                            ds.setColor(mActivty.getResources().getColor(R.color.textBlack));
                        }
                    } else {
                        ds.setColor(mActivty.getResources().getColor(R.color.textBlack));
                    }
                }

                @Override
                public void onClick(View widget) {
                    String word = (String) list.get(finalI).get("Dictionary");
                    word = word.trim().replace("\n", "");
                    iReturnMessage.onReturnDictionaryMessage(word);

                }
            };
            // start and end come from the map as boxed Integers, and the casts unbox them. The end
            // is exclusive, so the span stops before the space.
            sb.setSpan(clickableSpan, (int) list.get(i).get("start"), (int) list.get(i).get("end"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /**
     * Works like formatDetail, but each score is the word model's overall score on a larger scale.
     */
    static public SpannableStringBuilder formatDetailForShengTong(String content, List<ISEResultModel.WordModel> sentenceList,final Activity mActivty,final BookSentenceForISEShengTongAdapter.IReturnMessage iReturnMessage) {
        content = content + " ";
        String mm = content;
        final List<Map<String, Object>> list = getDictionary(content);
        final SpannableStringBuilder sb = new SpannableStringBuilder(mm);

        for (int i = 0; i < list.size(); i++) {
            final int finalI = i;
            final ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    if (finalI < sentenceList.size()) {
                        float score = sentenceList.get(finalI).getScores().getOverall();
                        // A score of 85 or more is green and below 40 is red, so 60 stays black.
                        // Word models past the end of the list leave their words black.
                        if (score >= 85) {
                            ds.setColor(mActivty.getResources().getColor(R.color.green));
                        } else if (score < 40) {
                            ds.setColor(mActivty.getResources().getColor(R.color.red));
                        } else {
                            ds.setColor(mActivty.getResources().getColor(R.color.textBlack));
                        }
                    } else {
                        ds.setColor(mActivty.getResources().getColor(R.color.textBlack));
                    }
                }

                @Override
                public void onClick(View widget) {
                    String word = (String) list.get(finalI).get("Dictionary");
                    word = word.trim().replace("\n", "");
                    iReturnMessage.onReturnDictionaryMessage(word);

                }
            };
            sb.setSpan(clickableSpan, (int) list.get(i).get("start"), (int) list.get(i).get("end"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /**
     * Uses the same pairing and the same 4.25 and 2 thresholds as formatDetail, but sends taps to
     * the homework adapter's listener.
     */
    static public SpannableStringBuilder formatDetailForHomeworkBookSentence(String content, ArrayList<Sentence> sentenceList,final Activity mActivty,final HomeworkBookSentenceForReadAdapter.IReturnMessage iReturnMessage) {
        content = content + " ";
        String mm = content;
        final List<Map<String, Object>> list = getDictionary(content);
        final SpannableStringBuilder sb = new SpannableStringBuilder(mm);

        for (int i = 0; i < list.size(); i++) {
            final int finalI = i;
            final ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // If sentenceList has fewer entries than the text has words, the remaining
                    // words stay black.
                    if (finalI < sentenceList.size()) {
                        float score = sentenceList.get(finalI).words.get(0).total_score;
                        if (score >= 4.25) {
                            ds.setColor(mActivty.getResources().getColor(R.color.green));
                        } else if (score < 2) {
                            ds.setColor(mActivty.getResources().getColor(R.color.red));
                        } else {
                            ds.setColor(mActivty.getResources().getColor(R.color.textBlack));
                        }
                    } else {
                        ds.setColor(mActivty.getResources().getColor(R.color.textBlack));
                    }
                }

                @Override
                public void onClick(View widget) {
                    String word = (String) list.get(finalI).get("Dictionary");
                    word = word.trim().replace("\n", "");
                    iReturnMessage.onReturnDictionaryMessage(word);

                }
            };
            sb.setSpan(clickableSpan, (int) list.get(i).get("start"), (int) list.get(i).get("end"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }
}
