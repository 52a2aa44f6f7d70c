// Stand-in for the AndEngine engine's IEntity: own code written from this project's calls.
package org.andengine.entity;

import org.andengine.input.touch.TouchEvent;

public interface IEntity {
    float getX();
    float getY();
    float getWidth();
    float getHeight();

    boolean hasParent();
    IEntity getParent();
    void setParent(IEntity pParent);
    void attachChild(IEntity pEntity);
    boolean detachChild(IEntity pEntity);
    boolean detachSelf();
    int getChildCount();
    IEntity getChildByIndex(int pIndex);

    void onUpdate(float pSecondsElapsed);

    /** Whether the scene point lies on this entity's (scaled) rectangle. */
    boolean contains(float pX, float pY);
    float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY);
    boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
}
