package com.fenbevia.bestreading.Service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.fenbevia.bestreading.Config.AppPath;

/**
 * Plays one audio source at a time for the homework screens, which talk to it through
 * Common/ServiceUtil (bind, then MyBinder.toService).
 * <p>
 * Commands (toService(type, data)):
 * <ul>
 * <li>("正常", src): play/pause toggle. The same src pauses while playing and resumes while
 * paused (or starts again from the beginning once completed); a different src stops the current
 * one and starts the new one. src is a URL (http/https/file/content), an absolute path, or a bare
 * file name in AppPath.getAppaudiocache().</li>
 * <li>("指令", "Stop"): stops and forgets the current source.</li>
 * <li>("Seek", "&lt;ms&gt;"): moves to that position.</li>
 * </ul>
 * Reports through CallBack.callback(type, value), always on the main thread:
 * <ul>
 * <li>"Status": STATUS_NEW (-1) a new source is being loaded, STATUS_PLAYING (1), STATUS_PAUSED (2),
 * STATUS_COMPLETED (0), STATUS_STOPPED (3) stopped by command, STATUS_BUFFERING (5) a stream is
 * buffering, STATUS_ERROR (6) the source could not be played (followed by STATUS_COMPLETED so
 * the play buttons return to their idle state).</li>
 * <li>"Progress": the position in ms, every PROGRESS_INTERVAL ms while playing and after a seek.</li>
 * </ul>
 */
public class MediaPlayerService extends Service {
    private static final String TAG = "MediaPlayerService";

    private static final String TYPE_PLAY = "正常";
    private static final String TYPE_ORDER = "指令";
    private static final String TYPE_SEEK = "Seek";
    private static final String ORDER_STOP = "Stop";

    private static final String CALLBACK_STATUS = "Status";
    private static final String CALLBACK_PROGRESS = "Progress";

    private static final int STATUS_NEW = -1;
    private static final int STATUS_COMPLETED = 0;
    private static final int STATUS_PLAYING = 1;
    private static final int STATUS_PAUSED = 2;
    private static final int STATUS_STOPPED = 3;
    private static final int STATUS_BUFFERING = 5;
    private static final int STATUS_ERROR = 6;

    private static final long PROGRESS_INTERVAL = 200;

    private final MyBinder binder = new MyBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CallBack callBack;

    private MediaPlayer mediaPlayer;
    private String currentSrc;
    private boolean prepared;
    /** Whether playback should run once the player is prepared (a pause during loading clears it). */
    private boolean playWhenReady;
    /** Seek requested while still loading, in ms; -1 for none. */
    private int pendingSeek = -1;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared && isPlaying()) {
                send(CALLBACK_PROGRESS, currentPosition());
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public interface CallBack {
        void callback(String type, int value);
    }

    public class MyBinder extends Binder {

        /** One listener slot: the last screen to register receives the reports. */
        public void setCallBack(CallBack callBack) {
            MediaPlayerService.this.callBack = callBack;
        }

        public void toService(final String type, final String data) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                handleCommand(type, data);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleCommand(type, data);
                    }
                });
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
        currentSrc = null;
        callBack = null;
        super.onDestroy();
    }

    private void handleCommand(String type, String data) {
        if (type == null) {
            return;
        }
        switch (type) {
            case TYPE_PLAY:
                toggle(data);
                break;
            case TYPE_ORDER:
                if (ORDER_STOP.equalsIgnoreCase(data)) {
                    stop();
                }
                break;
            case TYPE_SEEK:
                seek(data);
                break;
            default:
                Log.d(TAG, "unknown command " + type);
                break;
        }
    }

    private void toggle(String src) {
        if (src == null || src.isEmpty()) {
            return;
        }
        if (mediaPlayer != null && src.equals(currentSrc)) {
            if (!prepared) {
                // Still loading: flip whether it starts when ready.
                playWhenReady = !playWhenReady;
                send(CALLBACK_STATUS, playWhenReady ? STATUS_PLAYING : STATUS_PAUSED);
            } else if (isPlaying()) {
                mediaPlayer.pause();
                handler.removeCallbacks(progressTask);
                send(CALLBACK_STATUS, STATUS_PAUSED);
            } else {
                // Paused, or completed (start() then plays again from the beginning).
                startPlayback();
            }
            return;
        }
        load(src);
    }

    private void load(String src) {
        releasePlayer();
        currentSrc = src;
        playWhenReady = true;
        pendingSeek = -1;
        send(CALLBACK_STATUS, STATUS_NEW);

        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return;
                }
                prepared = true;
                if (pendingSeek >= 0) {
                    mp.seekTo(pendingSeek);
                    pendingSeek = -1;
                }
                if (playWhenReady) {
                    startPlayback();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return;
                }
                handler.removeCallbacks(progressTask);
                send(CALLBACK_STATUS, STATUS_COMPLETED);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer) {
                    failed("what=" + what + " extra=" + extra);
                }
                // true: no extra onCompletion from the player.
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mp != mediaPlayer) {
                    return false;
                }
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    send(CALLBACK_STATUS, STATUS_BUFFERING);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && isPlaying()) {
                    send(CALLBACK_STATUS, STATUS_PLAYING);
                }
                return false;
            }
        });
        try {
            player.setDataSource(resolve(src));
            player.prepareAsync();
        } catch (Exception e) {
            failed(e.getMessage());
        }
    }

    /**
     * URLs and absolute paths are used as they are; a bare file name lives in the audio cache.
     */
    static String resolve(String src) {
        String lower = src.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file://")
                || lower.startsWith("content://") || src.startsWith("/")) {
            return src;
        }
        return AppPath.getAppaudiocache() + src;
    }

    private void startPlayback() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        try {
            mediaPlayer.start();
        } catch (IllegalStateException e) {
            failed(e.getMessage());
            return;
        }
        send(CALLBACK_STATUS, STATUS_PLAYING);
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    private void stop() {
        releasePlayer();
        currentSrc = null;
        send(CALLBACK_STATUS, STATUS_STOPPED);
    }

    private void seek(String data) {
        int ms;
        try {
            ms = Integer.parseInt(data.trim());
        } catch (Exception e) {
            return;
        }
        if (ms < 0) {
            ms = 0;
        }
        if (mediaPlayer == null) {
            return;
        }
        if (!prepared) {
            pendingSeek = ms;
            return;
        }
        try {
            int duration = mediaPlayer.getDuration();
            if (duration > 0 && ms > duration) {
                ms = duration;
            }
            mediaPlayer.seekTo(ms);
            send(CALLBACK_PROGRESS, ms);
        } catch (IllegalStateException e) {
            Log.d(TAG, "seek failed: " + e.getMessage());
        }
    }

    private void failed(String why) {
        Log.d(TAG, "cannot play " + currentSrc + ": " + why);
        releasePlayer();
        currentSrc = null;
        send(CALLBACK_STATUS, STATUS_ERROR);
        send(CALLBACK_STATUS, STATUS_COMPLETED);
        Toast.makeText(getApplicationContext(), "音频播放失败", Toast.LENGTH_SHORT).show();
    }

    private boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    private int currentPosition() {
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            MediaPlayer old = mediaPlayer;
            mediaPlayer = null;
            try {
                old.reset();
            } catch (IllegalStateException ignored) {
            }
            old.release();
        }
        prepared = false;
        playWhenReady = false;
        pendingSeek = -1;
    }

    private void send(String type, int value) {
        CallBack cb = callBack;
        if (cb != null) {
            cb.callback(type, value);
        }
    }
}
