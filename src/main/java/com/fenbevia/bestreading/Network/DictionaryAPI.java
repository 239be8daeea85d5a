package com.fenbevia.bestreading.Network;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Addresses for word lookups: the app's own dictionary (words saved after a lookup), the outside
 * translation service and its pronunciation audio.
 */
public class DictionaryAPI {
    //app词典：获取单词 ?word=
    public static String getDictionaryWordURL = "https://api.example/v150/DictionaryAPI/GetDictionaryWord.ashx";
    //app词典：保存单词 POST word, en2chs, videopoint
    public static String setDictionaryWordURL = "https://api.example/v150/DictionaryAPI/SetDictionaryWord.ashx";
    //外部翻译服务 ?q=
    public static String translateURL = "https://dict.example/translate";
    //外部发音 ?audio=&type=
    public static String dictVoiceURL = "https://dict.example/dictvoice";

    /**
     * Pronunciation audio of one word, for MediaPlayerUtil.
     * @param word the word as shown
     * @param type 1 = 英式发音, 2 = 美式发音
     */
    public static String getDictionaryAudioURL(String word, int type) {
        return dictVoiceURL + "?audio=" + encode(word) + "&type=" + type;
    }

    static String encode(String s) {
        if (s == null)
            return "";
        try {
            // %20 rather than '+' for spaces, so the value reads the same in any query parser.
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
