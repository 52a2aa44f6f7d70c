// Stand-in for the AndEngine engine's SoundManager: own code written from this project's calls; holds one SoundPool.
package org.andengine.audio.sound;

import android.media.SoundPool;

public class SoundManager {
    private final SoundPool mSoundPool = new SoundPool.Builder().setMaxStreams(5).build();

    public SoundPool getSoundPool() {
        return mSoundPool;
    }
}
