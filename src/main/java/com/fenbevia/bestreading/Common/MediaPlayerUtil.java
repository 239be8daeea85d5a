package com.fenbevia.bestreading.Common;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A small MediaPlayer wrapper.
 * <ul>
 * <li>{@code new MediaPlayerUtil(ctx, url)} plays a URL (or file) once and frees itself when it
 * ends or fails; the caller does not need to keep or release it.</li>
 * <li>{@code new MediaPlayerUtil(ctx)} is a controllable player: PlayForFilePath, Play, Pause and
 * Over, with state reports through OnMediaPlayerListener.</li>
 * </ul>
 * The boolean argument of the control methods says whether the listener is told about the change.
 * Listener calls arrive on the thread that created the object (the main thread for callers).
 */
public class MediaPlayerUtil {

    /** Playback ended, or the player was stopped: it is idle again. */
    public static final int STATE_OVER = 0;
    /** Playing. */
    public static final int STATE_PLAYING = 1;
    /** Paused; Play resumes. */
    public static final int STATE_PAUSE = 2;

    /** One-shot players kept reachable until they end or fail. */
    private static final Set<MediaPlayer> ONE_SHOT_PLAYERS =
            Collections.synchronizedSet(new HashSet<MediaPlayer>());

    private MediaPlayer mediaPlayer;
    private boolean notifyCompletion = true;
    private OnMediaPlayerListener listener;

    /**
     * Starts playing the address at once (prepared asynchronously) and releases the player when
     * playback ends or fails.
     */
    public MediaPlayerUtil(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        final MediaPlayer mp = new MediaPlayer();
        ONE_SHOT_PLAYERS.add(mp);
        try {
            mp.setDataSource(url);
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();
                }
            });
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                    ONE_SHOT_PLAYERS.remove(player);
                }
            });
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    player.release();
                    ONE_SHOT_PLAYERS.remove(player);
                    return true;
                }
            });
            mp.prepareAsync();
        } catch (Exception e) {
            // Bad address or unsupported source: nothing is played.
            mp.release();
            ONE_SHOT_PLAYERS.remove(mp);
        }
    }

    /**
     * A controllable player; nothing is loaded until PlayForFilePath.
     */
    public MediaPlayerUtil(Context context) {
    }

    public void setOnMediaPlayerListener(OnMediaPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Loads a local file and plays it from the start. When it ends the listener gets STATE_OVER
     * (if isNotify). A file that cannot be played reports STATE_OVER at once.
     */
    public void PlayForFilePath(String path, boolean isNotify) {
        releasePlayer();
        notifyCompletion = isNotify;
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    releasePlayer();
                    if (notifyCompletion) {
                        notifyState(STATE_OVER);
                    }
                }
            });
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    releasePlayer();
                    if (notifyCompletion) {
                        notifyState(STATE_OVER);
                    }
                    return true;
                }
            });
            mp.prepare();
            mediaPlayer = mp;
            mp.start();
            if (isNotify) {
                notifyState(STATE_PLAYING);
            }
        } catch (Exception e) {
            mp.release();
            if (mediaPlayer == mp) {
                mediaPlayer = null;
            }
            if (isNotify) {
                notifyState(STATE_OVER);
            }
        }
    }

    /**
     * Resumes a paused file.
     */
    public void Play(boolean isNotify) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
            if (isNotify) {
                notifyState(STATE_PLAYING);
            }
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Pauses the file; Play continues from the same place.
     */
    public void Pause(boolean isNotify) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            if (isNotify) {
                notifyState(STATE_PAUSE);
            }
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Stops and frees the player; the next play has to load the file again. Safe to call when
     * nothing is loaded.
     */
    public void Over(boolean isNotify) {
        boolean hadPlayer = mediaPlayer != null;
        releasePlayer();
        if (isNotify && hadPlayer) {
            notifyState(STATE_OVER);
        }
    }

    private void releasePlayer() {
        MediaPlayer mp = mediaPlayer;
        mediaPlayer = null;
        if (mp != null) {
            try {
                if (mp.isPlaying()) {
                    mp.stop();
                }
            } catch (IllegalStateException ignored) {
            }
            mp.release();
        }
    }

    private void notifyState(int state) {
        if (listener != null) {
            listener.onMediaPlayer(state);
        }
    }

    /**
     * Length of a media file in milliseconds; 0 for "", a folder, a missing file or anything that
     * cannot be read. Runs synchronously.
     */
    public static int getMediaPlayerLong(String path) {
        if (path == null || path.isEmpty()) {
            return 0;
        }
        boolean remote = path.startsWith("http://") || path.startsWith("https://");
        if (!remote && !new File(path).isFile()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (d != null) {
                int ms = Integer.parseInt(d.trim());
                if (ms > 0) {
                    return ms;
                }
            }
        } catch (Exception ignored) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            mp.prepare();
            int ms = mp.getDuration();
            return ms > 0 ? ms : 0;
        } catch (Exception e) {
            return 0;
        } finally {
            mp.release();
        }
    }

    public interface OnMediaPlayerListener {
        /**
         * STATE_OVER (0), STATE_PLAYING (1) or STATE_PAUSE (2).
         */
        void onMediaPlayer(int state);
    }
}
