/*
 * Loads a list of sound files into a SoundPool keyed by list position and plays one of them by
 * that position. Loading is asynchronous, so a play call made right after construction may find
 * its sample not yet ready.
 */
package com.fenbevia.bestreading.Common;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoundPoolUtil {
    private SoundPool mSoundPool;
    public Map<Integer, Integer> map;
    private Context context;
    public int MediaPlayerState;
    public static final int Error=-1;//播放和播放器错误
    public static final int Ready=0;//准备播放
    public static final int Playing=1;
    public static final int Pause=2;//暂停播放
    public static final int Over=3;//播放结束
    public static final int Stop=4;//停止播放


    public SoundPoolUtil(Context context, List<String> SoundList) {
        this.context=context;
        // Allows at most 15 streams to play at once on the system audio stream.
        mSoundPool = new SoundPool(15, AudioManager.STREAM_SYSTEM, 5);
        map = new HashMap<Integer, Integer>();
        for (int i = 0; i < SoundList.size(); i++) {
            // The key is the list index and the value is the sample ID from load, so index 0 plays
            // the first path.
            map.put(i, mSoundPool.load(SoundList.get(i), 1));
        }
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            }
        });
    }

    public int PlayForFilePath(int whichSound) {
        // Plays at full left and right volume, priority 0, no loop and normal rate, and returns
        // the stream ID, or 0 if playing fails. An index that is not in the map gives null, which
        // throws when unboxed.
        int SoundID = mSoundPool.play(map.get(whichSound), 1, 1, 0, 0, 1);
        return SoundID;
    }
}
