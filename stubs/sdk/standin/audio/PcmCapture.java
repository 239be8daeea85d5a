// Shared helper of the SDK stand-ins under stubs/sdk (the recorder and the two speech evaluators);
// not part of any real SDK. It records 16-bit mono PCM from android.media.AudioRecord on its own
// thread, writes it as a WAV file (when a file is given) and keeps the RMS level of every 20 ms
// frame for scoring. Reads are paced to real time, so a source that answers at once (Robolectric's
// AudioRecord shadow gives silence immediately) neither spins nor writes more than the elapsed time.
package standin.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public final class PcmCapture {

    public static final int FRAME_MS = 20;

    /** Called on the capture thread. */
    public interface Callback {
        /** Recording has begun (the device delivered its first read). */
        void onStarted();

        /** One 20 ms frame was read; rms in sample units (0..32767). */
        void onFrame(double rms, long elapsedMs);

        /** Capture is over and the file (if any) is closed. Always called exactly once. */
        void onFinished(Recording recording);
    }

    /** What was captured. */
    public static final class Recording {
        public final long durationMs;
        /** RMS of each 20 ms frame, in sample units. */
        public final float[] frameRms;
        /** true when the device delivered any audio data (silence counts). */
        public final boolean gotData;
        /** Non-null when the device could not be opened or failed while reading. */
        public final String error;

        Recording(long durationMs, float[] frameRms, boolean gotData, String error) {
            this.durationMs = durationMs;
            this.frameRms = frameRms;
            this.gotData = gotData;
            this.error = error;
        }
    }

    private final int sampleRate;
    private final File file;
    private final long maxDurationMs;
    private final Callback callback;
    private volatile boolean stopRequested;
    private Thread thread;

    /**
     * @param file          WAV output, or null to keep nothing on disk
     * @param maxDurationMs capture ends by itself after this long (0 = no limit)
     */
    public PcmCapture(int sampleRate, File file, long maxDurationMs, Callback callback) {
        this.sampleRate = sampleRate;
        this.file = file;
        this.maxDurationMs = maxDurationMs;
        this.callback = callback;
    }

    public synchronized void start() {
        if (thread != null) {
            throw new IllegalStateException("already started");
        }
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                capture();
            }
        }, "PcmCapture");
        thread.setDaemon(true);
        thread.start();
    }

    /** Asks capture to end; returns at once. onFinished follows on the capture thread. */
    public void requestStop() {
        stopRequested = true;
    }

    /** Asks capture to end and waits (at most timeoutMs) until the file is complete. */
    public void stopAndWait(long timeoutMs) {
        stopRequested = true;
        Thread t;
        synchronized (this) {
            t = thread;
        }
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(timeoutMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void capture() {
        final int frameSamples = Math.max(1, sampleRate * FRAME_MS / 1000);
        FloatList frames = new FloatList();
        String error = null;
        boolean gotData = false;
        long totalSamples = 0;
        AudioRecord recorder = null;
        OutputStream out = null;
        try {
            if (file != null) {
                File parent = file.getAbsoluteFile().getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                out = new BufferedOutputStream(new FileOutputStream(file));
                out.write(new byte[44]); // header, filled in when the length is known
            }
            int minBuffer = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            int bufferBytes = Math.max(minBuffer, frameSamples * 2 * 8);
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferBytes);
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                error = "录音设备初始化失败";
            } else {
                recorder.startRecording();
                if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    error = "录音设备启动失败";
                }
            }
            if (error == null) {
                short[] frame = new short[frameSamples];
                byte[] bytes = new byte[frameSamples * 2];
                int filled = 0;
                long startNanos = System.nanoTime();
                long lastDataNanos = startNanos;
                boolean started = false;
                while (!stopRequested) {
                    int n = recorder.read(frame, filled, frameSamples - filled);
                    long now = System.nanoTime();
                    if (n < 0) {
                        error = "录音读取失败(" + n + ")";
                        break;
                    }
                    if (n == 0) {
                        if ((now - lastDataNanos) / 1_000_000L > 1000L) {
                            if (!gotData) {
                                error = "录音设备没有数据";
                            }
                            break;
                        }
                        sleepQuietly(5);
                        continue;
                    }
                    lastDataNanos = now;
                    gotData = true;
                    if (!started) {
                        started = true;
                        callback.onStarted();
                    }
                    filled += n;
                    if (filled < frameSamples) {
                        continue;
                    }
                    filled = 0;
                    double sum = 0;
                    for (int i = 0; i < frameSamples; i++) {
                        short s = frame[i];
                        sum += (double) s * s;
                        bytes[2 * i] = (byte) (s & 0xff);
                        bytes[2 * i + 1] = (byte) ((s >> 8) & 0xff);
                    }
                    if (out != null) {
                        out.write(bytes, 0, bytes.length);
                    }
                    double rms = Math.sqrt(sum / frameSamples);
                    frames.add((float) rms);
                    totalSamples += frameSamples;
                    long audioMs = totalSamples * 1000L / sampleRate;
                    callback.onFrame(rms, audioMs);
                    if (maxDurationMs > 0 && audioMs >= maxDurationMs) {
                        break;
                    }
                    // Pace to real time when the source answers faster than audio is produced.
                    long elapsedMs = (System.nanoTime() - startNanos) / 1_000_000L;
                    if (audioMs > elapsedMs) {
                        sleepQuietly(audioMs - elapsedMs);
                    }
                }
            }
        } catch (Throwable t) {
            error = "录音出错: " + t;
        } finally {
            if (recorder != null) {
                try {
                    if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        recorder.stop();
                    }
                } catch (Throwable ignored) {
                }
                try {
                    recorder.release();
                } catch (Throwable ignored) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
                writeWavHeader(file, sampleRate, totalSamples * 2);
            }
        }
        long durationMs = totalSamples * 1000L / sampleRate;
        callback.onFinished(new Recording(durationMs, frames.toArray(), gotData, error));
    }

    private static void sleepQuietly(long ms) {
        try {
            Thread.sleep(Math.max(1, ms));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Writes a 44-byte PCM WAV header for dataBytes of 16-bit mono data. */
    static void writeWavHeader(File f, int sampleRate, long dataBytes) {
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            byte[] h = new byte[44];
            putAscii(h, 0, "RIFF");
            putInt(h, 4, (int) (36 + dataBytes));
            putAscii(h, 8, "WAVE");
            putAscii(h, 12, "fmt ");
            putInt(h, 16, 16);
            putShort(h, 20, 1);          // PCM
            putShort(h, 22, 1);          // mono
            putInt(h, 24, sampleRate);
            putInt(h, 28, sampleRate * 2);
            putShort(h, 32, 2);
            putShort(h, 34, 16);
            putAscii(h, 36, "data");
            putInt(h, 40, (int) dataBytes);
            raf.seek(0);
            raf.write(h);
        } catch (IOException ignored) {
        }
    }

    private static void putAscii(byte[] b, int off, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[off + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
        b[off + 2] = (byte) (v >> 16);
        b[off + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
    }

    private static final class FloatList {
        private float[] data = new float[256];
        private int size;

        void add(float v) {
            if (size == data.length) {
                float[] bigger = new float[size * 2];
                System.arraycopy(data, 0, bigger, 0, size);
                data = bigger;
            }
            data[size++] = v;
        }

        float[] toArray() {
            float[] r = new float[size];
            System.arraycopy(data, 0, r, 0, size);
            return r;
        }
    }
}
