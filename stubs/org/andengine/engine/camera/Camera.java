// Stand-in for the AndEngine engine's Camera: own code written from this project's calls; the visible scene rectangle.
package org.andengine.engine.camera;

public class Camera {
    private final float mXMin, mYMin, mWidth, mHeight;

    public Camera(float pX, float pY, float pWidth, float pHeight) {
        mXMin = pX;
        mYMin = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    public float getXMin() { return mXMin; }
    public float getYMin() { return mYMin; }
    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }
}
