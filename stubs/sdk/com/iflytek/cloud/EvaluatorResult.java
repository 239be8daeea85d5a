// Stand-in for the iFlytek speech SDK evaluation result (com.iflytek.cloud), not the real SDK.
package com.iflytek.cloud;

public class EvaluatorResult {

    private final String resultString;

    public EvaluatorResult(String resultString) {
        this.resultString = resultString;
    }

    /** The result XML (see SpeechEvaluator for its shape). */
    public String getResultString() {
        return resultString;
    }
}
