// Stand-in for the AndEngine engine's Background: own code written from this project's calls; a colour, not drawn.
package org.andengine.entity.scene.background;

public class Background {
    public Background(float pRed, float pGreen, float pBlue) {
    }
}
