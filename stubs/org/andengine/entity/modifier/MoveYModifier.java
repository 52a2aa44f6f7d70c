// Stand-in for the AndEngine engine's MoveYModifier: own code written from this project's calls.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class MoveYModifier extends EntityModifier {
    public MoveYModifier(float pDuration, float pFromY, float pToY) {
        super(pDuration, pFromY, pToY);
    }

    @Override
    protected void onSetValue(Entity pEntity, float pValue) {
        pEntity.setY(pValue);
    }
}
