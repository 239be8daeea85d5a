/*
 * Wraps DictionaryNet for three requests: reading a word with getDictionaryByBest100, saving one
 * with setDictionaryByBest100, and translating with getDictionaryByYouDao. Each method builds its
 * own DictionaryNet, so requests share no state. Each method's listener forwards only the
 * callbacks that belong to its request and leaves the rest empty. Results reach the caller only
 * through the listener passed in.
 */
package com.fenbevia.bestreading.Biz;

import android.content.Context;

import com.fenbevia.bestreading.Model.AppDictionaryModel;
import com.fenbevia.bestreading.Model.DictionaryModel;
import com.fenbevia.bestreading.Network.DictionaryNet;

public class DictionaryBiz {
    private Context context;
    public DictionaryBiz(Context context){
        this.context=context;
    }
    /**
     * Forwards onGetDictionaryWord as success and onFail unchanged; the other DictionaryNet
     * callbacks are ignored for this request.
     */
    public void getAppDictionaryWord(final String word, final OnGetAppDictionaryWord onGetAppDictionaryWord){
        DictionaryNet dictionaryNet=new DictionaryNet();
        dictionaryNet.context=context;
        dictionaryNet.setOnAppDictionaryListener(new DictionaryNet.OnAppDictionaryListener() {

            @Override
            public void onSetDictionaryWord() {

            }

            @Override
            public void onGetDictionaryWord(AppDictionaryModel appDictionaryModel) {
                onGetAppDictionaryWord.onSuccess(appDictionaryModel);
            }

            @Override
            public void onFail(int errorid, String reason) {
                onGetAppDictionaryWord.onFail(errorid,reason);
            }

            @Override
            public void onSuccess(String word, DictionaryModel dictionaryModel) {

            }
        });
        dictionaryNet.getDictionaryByBest100(word);
    }
    /**
     * Sends the word with its ch and videopoint values; success carries no data, so the caller
     * learns only that the save finished.
     */
    public void setAppDictionaryWord(final String word, String ch, String videopoint, final OnSetAppDictionaryWordListener onSetAppDictionaryWordListener){
        DictionaryNet dictionaryNet=new DictionaryNet();
        dictionaryNet.context=context;
        dictionaryNet.setOnAppDictionaryListener(new DictionaryNet.OnAppDictionaryListener() {

            @Override
            public void onSetDictionaryWord() {
                onSetAppDictionaryWordListener.onSuccess();
            }

            @Override
            public void onGetDictionaryWord(AppDictionaryModel appDictionaryModel) {

            }

            @Override
            public void onFail(int errorid, String reason) {
                onSetAppDictionaryWordListener.onFail(errorid,reason);
            }

            @Override
            public void onSuccess(String word, DictionaryModel dictionaryModel) {

            }
        });
        dictionaryNet.setDictionaryByBest100(word,ch,videopoint);
    }
    //获取一个单词的解释和读音
    public void getTranslate(final String word,final OnGetTranslateListener onGetTranslateListener){
        DictionaryNet dictionaryNet=new DictionaryNet();
        dictionaryNet.context=context;
        dictionaryNet.setOnAppDictionaryListener(new DictionaryNet.OnAppDictionaryListener() {

            @Override
            public void onSetDictionaryWord() {

            }

            @Override
            public void onGetDictionaryWord(AppDictionaryModel appDictionaryModel) {

            }

            @Override
            public void onFail(int errorid, String reason) {
                // The error id is dropped here because OnGetTranslateListener's onFail takes only
                // the reason.
                onGetTranslateListener.onFail(reason);
            }

            @Override
            public void onSuccess(String word, DictionaryModel dictionaryModel) {
                onGetTranslateListener.onSuccess(word,dictionaryModel);
            }
        });
        dictionaryNet.getDictionaryByYouDao(word);
    }
    /**
     * Unlike the other two listeners, failure carries only a reason string, and success passes the
     * word back with its DictionaryModel.
     */
    public interface OnGetTranslateListener{
        void onSuccess(String word,DictionaryModel dictionaryModel);
        void onFail(String reason);
    }

    public interface OnSetAppDictionaryWordListener{
        void onSuccess();
        void onFail(int errorid,String reason);
    }
    /**
     * Listener for getAppDictionaryWord; unlike translation, onFail keeps DictionaryNet's error
     * id.
     */
    public interface OnGetAppDictionaryWord{
        void onSuccess(AppDictionaryModel appDictionaryModel);
        void onFail(int errorid,String reason);
    }
}
