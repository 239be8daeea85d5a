// Stand-in for the iFlytek speech SDK error type (com.iflytek.cloud), not the real SDK.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    /** The microphone could not be opened or gave no data. */
    public static final int ERROR_AUDIO_RECORD = 1;
    /** An evaluation is already running. */
    public static final int ERROR_BUSY = 2;
    /** The text to read has no words. */
    public static final int ERROR_EMPTY_TEXT = 3;

    private final int errorCode;
    private final String errorDescription;

    public SpeechError(int errorCode, String errorDescription) {
        super(errorDescription);
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
