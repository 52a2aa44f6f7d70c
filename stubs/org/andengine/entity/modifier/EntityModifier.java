// Stand-in for the AndEngine engine's entity modifier base: own code written from this project's calls; a linear from-to span.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public abstract class EntityModifier {
    private final float mDuration, mFromValue, mToValue;
    private float mSecondsElapsed;

    protected EntityModifier(float pDuration, float pFromValue, float pToValue) {
        mDuration = pDuration;
        mFromValue = pFromValue;
        mToValue = pToValue;
    }

    public void onUpdate(float pSecondsElapsed, Entity pEntity) {
        mSecondsElapsed = Math.min(mDuration, mSecondsElapsed + pSecondsElapsed);
        float progress = mDuration == 0 ? 1 : mSecondsElapsed / mDuration;
        onSetValue(pEntity, mFromValue + (mToValue - mFromValue) * progress);
    }

    public boolean isFinished() {
        return mSecondsElapsed >= mDuration;
    }

    protected abstract void onSetValue(Entity pEntity, float pValue);
}
