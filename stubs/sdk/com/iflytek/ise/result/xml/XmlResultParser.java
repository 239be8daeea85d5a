// Stand-in for the iFlytek evaluation result parser (com.iflytek.ise.result.xml), not the real code.
// It reads the XML written by the stand-in evaluator (com.iflytek.cloud.SpeechEvaluator):
// <xml_result><read_chapter ...><sentence ...><word .../></sentence>...</read_chapter></xml_result>.
// A malformed or empty document gives a Result with no sentences (never null).
package com.iflytek.ise.result.xml;

import android.util.Xml;

import com.iflytek.ise.result.Result;
import com.iflytek.ise.result.entity.Sentence;
import com.iflytek.ise.result.entity.Word;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

public class XmlResultParser {

    public XmlResultParser() {
    }

    public Result parse(String xml) {
        Result result = new Result();
        if (xml == null || xml.trim().isEmpty()) {
            return result;
        }
        try {
            XmlPullParser p = Xml.newPullParser();
            p.setInput(new StringReader(xml));
            Sentence sentence = null;
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e == XmlPullParser.START_TAG) {
                    String name = p.getName();
                    if ("read_chapter".equals(name)) {
                        result.content = p.getAttributeValue(null, "content");
                        result.total_score = floatAttr(p, "total_score");
                        result.beg_pos = intAttr(p, "beg_pos");
                        result.end_pos = intAttr(p, "end_pos");
                    } else if ("sentence".equals(name)) {
                        sentence = new Sentence();
                        sentence.index = intAttr(p, "index");
                        sentence.content = p.getAttributeValue(null, "content");
                        sentence.total_score = floatAttr(p, "total_score");
                        sentence.beg_pos = intAttr(p, "beg_pos");
                        sentence.end_pos = intAttr(p, "end_pos");
                    } else if ("word".equals(name) && sentence != null) {
                        Word word = new Word();
                        word.index = intAttr(p, "index");
                        word.content = p.getAttributeValue(null, "content");
                        word.total_score = floatAttr(p, "total_score");
                        word.beg_pos = intAttr(p, "beg_pos");
                        word.end_pos = intAttr(p, "end_pos");
                        sentence.words.add(word);
                    }
                } else if (e == XmlPullParser.END_TAG && "sentence".equals(p.getName()) && sentence != null) {
                    result.sentences.add(sentence);
                    sentence = null;
                }
            }
        } catch (Exception ex) {
            // keep what was read so far
        }
        return result;
    }

    private static float floatAttr(XmlPullParser p, String name) {
        String v = p.getAttributeValue(null, name);
        if (v == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(v);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    private static int intAttr(XmlPullParser p, String name) {
        String v = p.getAttributeValue(null, name);
        if (v == null) {
            return 0;
        }
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
