package com.shengtong;

import com.fenbevia.bestreading.Config.AppPath;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 声通评测结果 (Gson model of the engine JSON; only the parts the app reads):
 * {"tokenId":"..","result":{"overall":0..100,"words":[{"scores":{"overall":0..100}}]}}
 * getResult() and its word list are never null.
 */
public class ISEResultModel {

    private String tokenId = "";
    private ResultModel result = new ResultModel();

    public ISEResultModel() {
    }

    /** Parses the engine JSON; unreadable input gives an empty model (score 0, no words). */
    public ISEResultModel toModel(String json) {
        ISEResultModel model = null;
        try {
            model = new Gson().fromJson(json, ISEResultModel.class);
        } catch (RuntimeException e) {
            model = null;
        }
        if (model == null) {
            model = new ISEResultModel();
        }
        if (model.tokenId == null) {
            model.tokenId = "";
        }
        if (model.result == null) {
            model.result = new ResultModel();
        }
        if (model.result.words == null) {
            model.result.words = new ArrayList<>();
        }
        return model;
    }

    public String getTokenId() {
        return tokenId;
    }

    /** Local path of the recording: AppPath.staudiopath + tokenId + ext (e.g. ".mp3"). */
    public String getAudioPath(String ext) {
        return AppPath.staudiopath + tokenId + ext;
    }

    public ResultModel getResult() {
        return result;
    }

    public static class ResultModel {
        private int overall;
        private List<WordModel> words = new ArrayList<>();

        public ResultModel() {
        }

        /** 0..100 */
        public int getOverall() {
            return overall;
        }

        public List<WordModel> getWords() {
            return words;
        }
    }

    public static class WordModel {
        private ScoresModel scores = new ScoresModel();

        public WordModel() {
        }

        public ScoresModel getScores() {
            return scores == null ? new ScoresModel() : scores;
        }
    }

    public static class ScoresModel {
        private int overall;

        public ScoresModel() {
        }

        /** 0..100 */
        public int getOverall() {
            return overall;
        }
    }
}
