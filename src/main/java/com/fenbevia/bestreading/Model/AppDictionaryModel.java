package com.fenbevia.bestreading.Model;

/**
 * A word from the app's own dictionary. EN2CHS holds the translation as the raw dictionary JSON
 * that was stored with the word; DictionaryNet.jsonToDictionaryModel parses it.
 */
public class AppDictionaryModel {
    private String word = "";
    private String EN2CHS = "";
    private String videopoint = "";

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getEN2CHS() {
        return EN2CHS;
    }

    public void setEN2CHS(String EN2CHS) {
        this.EN2CHS = EN2CHS;
    }

    public String getVideopoint() {
        return videopoint;
    }

    public void setVideopoint(String videopoint) {
        this.videopoint = videopoint;
    }
}
