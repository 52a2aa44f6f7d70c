// Stand-in for the AndEngine engine's Sound: own code written from this project's calls; plays through android.media.SoundPool.
package org.andengine.audio.sound;

import org.andengine.util.debug.Debug;

public class Sound {
    private final SoundManager mSoundManager;
    private final int mSoundID;
    private int mStreamID;

    public Sound(SoundManager pSoundManager, int pSoundID) {
        mSoundManager = pSoundManager;
        mSoundID = pSoundID;
    }

    public void play() {
        mStreamID = mSoundManager.getSoundPool().play(mSoundID, 1, 1, 1, 0, 1);
        if (mStreamID == 0) Debug.e("Sound " + mSoundID + " did not play");
    }

    public void stop() {
        if (mStreamID != 0) mSoundManager.getSoundPool().stop(mStreamID);
        mStreamID = 0;
    }
}
