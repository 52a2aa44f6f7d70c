// Stand-in for the AndEngine engine's BoundCamera: own code written from this project's calls; the bounds are not used.
package org.andengine.engine.camera;

public class BoundCamera extends Camera {
    public BoundCamera(float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }
}
