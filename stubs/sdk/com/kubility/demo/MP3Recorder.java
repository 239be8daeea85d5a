// Stand-in for the com.kubility.demo MP3Recorder demo class, not the real one (which encodes MP3
// with a native LAME library). Written from the app's callers only. It records 16-bit mono PCM from
// android.media.AudioRecord on its own thread and keeps it in filePath as a WAV file (RIFF header +
// PCM bytes) even though the name ends in ".mp3"; Android's MediaPlayer plays it by its content.
// Volume levels 0..10 and the no-voice error are delivered on the main thread. "No voice" means the
// microphone could not be opened, delivered no data, or gave only exact zeros (what a muted or
// denied microphone yields) for the first NO_VOICE_MS of a recording.
package com.kubility.demo;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

import standin.audio.PcmCapture;
import standin.audio.ReadingScorer;

public class MP3Recorder {

    /** Output file; set before start(). */
    public String filePath;

    public static final int SAMPLE_RATE = 16000;
    /** Exact digital silence for this long at the start of a recording counts as no voice. */
    public static final long NO_VOICE_MS = 3000;
    /** Interval of volume reports. */
    private static final long VOLUME_INTERVAL_MS = 100;

    private volatile OnVolumeChangeListener listener;
    private volatile PcmCapture capture;
    private volatile boolean recording;

    public interface OnVolumeChangeListener {
        /** level 0..10 */
        void OnVolumeChange(int level);

        void OnErrorNoVoice();
    }

    public MP3Recorder() {
    }

    public void SetOnVolumeChangeListener(OnVolumeChangeListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    /** Starts recording into filePath (a running recording is stopped first). Returns at once. */
    public synchronized void start() {
        if (recording) {
            stop();
        }
        if (filePath == null || filePath.isEmpty()) {
            throw new IllegalStateException("filePath is not set");
        }
        recording = true;
        final long[] lastReport = {-VOLUME_INTERVAL_MS};
        final boolean[] heardAnything = {false};
        final PcmCapture[] self = new PcmCapture[1];
        self[0] = new PcmCapture(SAMPLE_RATE, new File(filePath), 0, new PcmCapture.Callback() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onFrame(double rms, long elapsedMs) {
                if (rms > 0) {
                    heardAnything[0] = true;
                }
                if (!heardAnything[0] && elapsedMs >= NO_VOICE_MS) {
                    self[0].requestStop();
                    return;
                }
                if (elapsedMs - lastReport[0] >= VOLUME_INTERVAL_MS) {
                    lastReport[0] = elapsedMs;
                    final int level = levelOf(rms);
                    post(self[0], new Runnable() {
                        @Override
                        public void run() {
                            OnVolumeChangeListener l = listener;
                            if (l != null) {
                                l.OnVolumeChange(level);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFinished(PcmCapture.Recording r) {
                boolean noVoice = r.error != null || !r.gotData || (!heardAnything[0] && r.durationMs >= NO_VOICE_MS);
                if (!noVoice) {
                    return;
                }
                post(self[0], new Runnable() {
                    @Override
                    public void run() {
                        // Still "recording" while the listener runs, so callers that check
                        // isRecording() before stop() reset their views.
                        OnVolumeChangeListener l = listener;
                        if (l != null) {
                            l.OnErrorNoVoice();
                        }
                        if (capture == self[0]) {
                            capture = null;
                            recording = false;
                        }
                    }
                });
            }
        });
        capture = self[0];
        self[0].start();
    }

    /** Ends the recording and waits until the file is complete; safe when not recording. */
    public void stop() {
        PcmCapture c = capture;
        capture = null;
        recording = false;
        if (c != null) {
            c.stopAndWait(2000);
        }
    }

    /** Maps an RMS amplitude to 0..10: about 4.5 dB per step from 40 dB up to 85 dB. */
    static int levelOf(double rms) {
        return ReadingScorer.level(rms, 10, 10);
    }

    /** Runs r on the main thread, unless this capture has been replaced or stopped meanwhile. */
    private void post(final PcmCapture owner, final Runnable r) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (capture == owner) {
                    r.run();
                }
            }
        });
    }
}
