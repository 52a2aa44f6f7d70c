// Stand-in for the AndEngine engine's Scene: own code written from this project's calls; nothing is drawn.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The root entity: its children's x,y are scene coordinates. */
public class Scene extends Entity {
    private final List<IEntity> mTouchAreas = new ArrayList<>();
    private IOnSceneTouchListener mOnSceneTouchListener;

    /** Nothing is drawn, so the background is not kept. */
    public void setBackground(Background pBackground) {
    }

    public void registerTouchArea(IEntity pTouchArea) {
        mTouchAreas.add(pTouchArea);
    }

    public boolean unregisterTouchArea(IEntity pTouchArea) {
        return mTouchAreas.remove(pTouchArea);
    }

    public void setOnSceneTouchListener(IOnSceneTouchListener pOnSceneTouchListener) {
        mOnSceneTouchListener = pOnSceneTouchListener;
    }

    /**
     * Offers the touch (scene coordinates) to the registered areas that contain it, topmost first:
     * later in this scene's drawing order first, then areas outside this scene's tree, latest
     * registered first. The first onAreaTouched returning true consumes it; otherwise the scene's
     * listener gets it.
     */
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        final List<IEntity> drawOrder = new ArrayList<>();
        collect(this, drawOrder);
        List<IEntity> areas = new ArrayList<>(mTouchAreas);
        Collections.reverse(areas);
        areas.sort((a, b) -> drawOrder.indexOf(b) - drawOrder.indexOf(a));
        float x = pSceneTouchEvent.getX(), y = pSceneTouchEvent.getY();
        for (IEntity area : areas) {
            if (!mTouchAreas.contains(area) || !area.contains(x, y)) continue;
            float[] local = area.convertSceneCoordinatesToLocalCoordinates(x, y);
            if (area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) return true;
        }
        return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
    }

    private static void collect(IEntity pEntity, List<IEntity> pOut) {
        pOut.add(pEntity);
        for (int i = 0; i < pEntity.getChildCount(); i++) collect(pEntity.getChildByIndex(i), pOut);
    }
}
