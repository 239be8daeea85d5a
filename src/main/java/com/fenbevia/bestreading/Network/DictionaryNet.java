/*
 * Runs three asynchronous lookups on the inherited OkHttp client and turns each reply into one
 * listener call. Each callback runs on an OkHttp thread. It stores its result or failure text in a
 * field, then posts only a code in Message.arg1 to MainHandler. MainHandler reads the field back
 * and calls the matching listener method. The app-dictionary calls expect an isError envelope,
 * while the translation call checks errorCode instead and keeps both the raw body and the model
 * parsed from it.
 */
package com.fenbevia.bestreading.Network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenbevia.bestreading.Model.AppDictionaryModel;
import com.fenbevia.bestreading.Model.DictionaryModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Word lookups. getDictionaryByBest100/setDictionaryByBest100 talk to the app's own dictionary
 * (server envelope); getDictionaryByYouDao asks the outside translation service, whose reply has
 * no envelope. Results come back through OnAppDictionaryListener on the thread that created this
 * object.
 */
public class DictionaryNet extends OkHttpUtil {
    public Context context = null;
    /**
     * Codes carried in Message.arg1 from the OkHttp callbacks to MainHandler; they must stay
     * distinct so the switch picks exactly one listener method.
     */
    final int OnFail = 1;
    final int OnSetDictionaryWord = 2;
    final int OnGetDictionaryWord = 3;
    final int OnGetTranslate = 4;
    /**
     * Failure payload, written by sendFail just before OnFail is posted. Data travels in these
     * fields rather than in the Message, so a later reply that arrives before the earlier message
     * is handled replaces what the listener reads.
     */
    String message = "";
    int messageType = 0;
    /**
     * Set by getDictionaryByBest100 on success and read back when OnGetDictionaryWord is handled;
     * null until the first successful lookup.
     */
    AppDictionaryModel appDictionaryModel = null;
    /**
     * Set by getDictionaryByYouDao from jsonToDictionaryModel before OnGetTranslate is posted.
     */
    DictionaryModel dictionaryModel = null;
    /**
     * Raw reply of the translation service, handed to onSuccess so callers can save it.
     */
    String translateJson = "";

    OnAppDictionaryListener lis = null;

    public void setOnAppDictionaryListener(OnAppDictionaryListener lis) {
        this.lis = lis;
    }

    public interface OnAppDictionaryListener {
        /**
         * 单词已保存到app词典
         */
        void onSetDictionaryWord();

        /**
         * 从app词典获得了单词
         */
        void onGetDictionaryWord(AppDictionaryModel appDictionaryModel);

        /**
         * errorid is the server's errorType, the translation service's errorCode as an int, or 0
         * for network and parse failures.
         */
        void onFail(int errorid, String reason);

        /**
         * 翻译服务的结果：原始json和解析后的对象
         */
        void onSuccess(String word, DictionaryModel dictionaryModel);
    }

    /**
     * Made with the no-argument Handler constructor, so it binds to the Looper of the constructing
     * thread; constructing this object on a thread without a Looper throws.
     */
    private final Handler MainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies handled while no listener is set are dropped, not queued for a later
            // listener.
            if (lis == null)
                return;
            // A code outside the four cases matches nothing and is ignored.
            switch (msg.arg1) {
                case OnFail:
                    lis.onFail(messageType, message);
                    break;
                case OnSetDictionaryWord:
                    lis.onSetDictionaryWord();
                    break;
                case OnGetDictionaryWord:
                    lis.onGetDictionaryWord(appDictionaryModel);
                    break;
                case OnGetTranslate:
                    // Despite the parameter name word, this passes the whole reply body held in
                    // translateJson.
                    lis.onSuccess(translateJson, dictionaryModel);
                    break;
            }
        }
    };

    private void sendMessage(int code) {
        Message msg = MainHandler.obtainMessage();
        msg.arg1 = code;
        MainHandler.sendMessage(msg);
    }

    /**
     * Both fields are written before the post so the handler, running later on its own thread,
     * reads this failure's values.
     */
    private void sendFail(int type, String text) {
        messageType = type;
        message = text;
        sendMessage(OnFail);
    }

    /**
     * 从app词典查单词；没有保存过的单词由服务器返回错误，调用者再去翻译服务查
     * @param word
     */
    public void getDictionaryByBest100(String word) {
        // encode turns a null word into an empty value and spaces into %20; for example "ice
        // cream" gives ?word=ice%20cream.
        Request request = new Request.Builder()
                .url(DictionaryAPI.getDictionaryWordURL + "?word=" + DictionaryAPI.encode(word))
                .get()
                .build();
        // enqueue returns at once; the reply is handled on an OkHttp worker thread, never on the
        // caller's thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(0, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonobject = new JSONObject(response.body().string());
                    // On isError the server's errorType and errorMessage go to onFail unchanged.
                    if (jsonobject.getBoolean("isError")) {
                        sendFail(jsonobject.getInt("errorType"), jsonobject.getString("errorMessage"));
                    } else {
                        // result is read as text and parsed again. Word and EN2CHS are required,
                        // and a missing one ends in the parse-error branch; VideoPoint defaults to
                        // empty.
                        JSONObject t = new JSONObject(jsonobject.getString("result"));
                        AppDictionaryModel model = new AppDictionaryModel();
                        model.setWord(t.getString("Word"));
                        model.setEN2CHS(t.getString("EN2CHS"));
                        model.setVideopoint(t.optString("VideoPoint", ""));
                        // Assigned only after every key is read, so a parse failure leaves the
                        // previous model in place.
                        appDictionaryModel = model;
                        sendMessage(OnGetDictionaryWord);
                    }
                } catch (JSONException | IOException e) {
                    // Covers malformed bodies, missing envelope keys and failures while reading
                    // the body; all of them report type 0.
                    sendFail(0, "解析json时发生错误：" + e.getMessage());
                }
            }
        });
    }

    /**
     * 把单词及其翻译（翻译服务的原始json）保存到app词典
     * @param word
     * @param ch
     * @param videopoint
     */
    public void setDictionaryByBest100(String word, String ch, String videopoint) {
        // Null arguments become empty form values. FormBody URL-encodes each value, so the JSON
        // text passed as ch needs no escaping here.
        FormBody formBody = new FormBody.Builder()
                .add("word", word == null ? "" : word)
                .add("en2chs", ch == null ? "" : ch)
                .add("videopoint", videopoint == null ? "" : videopoint)
                .build();
        Request request = new Request.Builder()
                .url(DictionaryAPI.setDictionaryWordURL)
                .post(formBody)
                .build();
        // Success carries no data: only isError is checked, and any result in the reply is
        // ignored.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(0, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonobject = new JSONObject(response.body().string());
                    if (jsonobject.getBoolean("isError")) {
                        sendFail(jsonobject.getInt("errorType"), jsonobject.getString("errorMessage"));
                    } else {
                        sendMessage(OnSetDictionaryWord);
                    }
                } catch (JSONException | IOException e) {
                    sendFail(0, "发生错误：" + e.getMessage());
                }
            }
        });
    }

    /**
     * 从翻译服务查单词
     * @param word
     */
    public void getDictionaryByYouDao(String word) {
        // q is encoded like the app-dictionary word, so a null word sends an empty q.
        Request request = new Request.Builder()
                .url(DictionaryAPI.translateURL + "?q=" + DictionaryAPI.encode(word))
                .get()
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(0, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is kept as text because it is both parsed here and passed on
                    // verbatim.
                    String body = response.body().string();
                    JSONObject jsonobject = new JSONObject(body);
                    // A missing errorCode counts as success. A numeric code in the JSON is read as
                    // its text, so 0 matches "0".
                    String errorCode = jsonobject.optString("errorCode", "0");
                    if (!"0".equals(errorCode)) {
                        // A non-numeric code falls back to 0: errorCode "302" reports 302, while
                        // "abc" reports 0.
                        int code = 0;
                        try {
                            code = Integer.parseInt(errorCode);
                        } catch (NumberFormatException ne) {
                            code = 0;
                        }
                        sendFail(code, "没有查到这个单词的解释");
                    } else {
                        // Parsed before either field is set, so if jsonToDictionaryModel throws,
                        // neither dictionaryModel nor translateJson changes and onFail is reported
                        // instead.
                        dictionaryModel = jsonToDictionaryModel(body);
                        translateJson = body;
                        sendMessage(OnGetTranslate);
                    }
                } catch (JSONException e) {
                    sendFail(0, "解析json时发生错误：" + e.getMessage());
                }
            }
        });
    }

    /**
     * Parses a translation-service reply. Translation is never null, and neither is basic: a
     * reply without "basic" gives an empty map. "explains" becomes an ArrayList of String,
     * phonetics stay String.
     */
    public DictionaryModel jsonToDictionaryModel(String json) throws JSONException {
        // Throws when json is not a JSON object or an element read fails; every top-level key is
        // optional because the reads use opt*.
        JSONObject jsonobject = new JSONObject(json);
        DictionaryModel model = new DictionaryModel();
        // query defaults to an empty string when absent.
        model.setQuery(jsonobject.optString("query", ""));

        List<String> translation = new ArrayList<String>();
        JSONArray tarray = jsonobject.optJSONArray("translation");
        if (tarray != null) {
            for (int i = 0; i < tarray.length(); i++) {
                translation.add(tarray.getString(i));
            }
        }
        model.setTranslation(translation);

        Map<String, Object> basic = new HashMap<String, Object>();
        JSONObject bobject = jsonobject.optJSONObject("basic");
        if (bobject != null) {
            Iterator<String> keys = bobject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each basic entry is normalised by its JSON type. For example,
                // {"phonetic":"x","explains":["a","b"],"n":1} gives phonetic "x", explains as a
                // two-item list and n as "1".
                Object value = bobject.get(key);
                if (value instanceof JSONArray) {
                    JSONArray array = (JSONArray) value;
                    ArrayList<String> list = new ArrayList<String>();
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.getString(i));
                    }
                    basic.put(key, list);
                } else if (value == JSONObject.NULL) {
                    basic.put(key, "");
                } else {
                    // Numbers, booleans and nested objects are stored as their JSON text.
                    basic.put(key, String.valueOf(value));
                }
            }
        }
        model.setBasic(basic);
        return model;
    }
}
