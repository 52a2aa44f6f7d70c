// Stand-in for the AndEngine engine's RenderSurfaceView: own code written from this project's calls; a plain View that draws nothing and turns touches into scene touches.
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

public class RenderSurfaceView extends View {
    private Engine mEngine;

    public RenderSurfaceView(Context pContext) {
        super(pContext);
    }

    public RenderSurfaceView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    public void setRenderer(Engine pEngine) {
        mEngine = pEngine;
    }

    /** Maps view pixels onto the camera (y flipped, upward) and hands the touch to the engine's current scene. */
    @Override
    public boolean onTouchEvent(MotionEvent pEvent) {
        if (mEngine == null) return false;
        if (mEngine.getScene() == null) return true;
        Camera camera = mEngine.getCamera();
        float x = camera.getXMin() + pEvent.getX() * camera.getWidth() / getWidth();
        float y = camera.getYMin() + (getHeight() - pEvent.getY()) * camera.getHeight() / getHeight();
        mEngine.getScene().onSceneTouchEvent(TouchEvent.obtain(x, y, pEvent.getActionMasked()));
        return true;
    }
}
