// Stand-in for the AndEngine engine's TimerHandler: own code written from this project's calls.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Counts the seconds its owner passes in. Without auto reset it fires once and then waits for
 * reset(); with auto reset it fires at most once per update, every period, keeping the remainder.
 */
public class TimerHandler implements IUpdateHandler {
    private final float mTimerSeconds;
    private final boolean mAutoReset;
    private final ITimerCallback mTimerCallback;
    private float mSecondsElapsed;
    private boolean mTriggered;

    public TimerHandler(float pTimerSeconds, ITimerCallback pTimerCallback) {
        this(pTimerSeconds, false, pTimerCallback);
    }

    public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pTimerCallback) {
        mTimerSeconds = pTimerSeconds;
        mAutoReset = pAutoReset;
        mTimerCallback = pTimerCallback;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (mTriggered) return;
        mSecondsElapsed += pSecondsElapsed;
        if (mSecondsElapsed < mTimerSeconds) return;
        if (mAutoReset) {
            mSecondsElapsed -= mTimerSeconds;
        } else {
            mTriggered = true;
        }
        mTimerCallback.onTimePassed(this);
    }

    @Override
    public void reset() {
        mTriggered = false;
        mSecondsElapsed = 0;
    }
}
