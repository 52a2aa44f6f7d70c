// Stand-in for the AndEngine engine's MoveXModifier: own code written from this project's calls.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class MoveXModifier extends EntityModifier {
    public MoveXModifier(float pDuration, float pFromX, float pToX) {
        super(pDuration, pFromX, pToX);
    }

    @Override
    protected void onSetValue(Entity pEntity, float pValue) {
        pEntity.setX(pValue);
    }
}
