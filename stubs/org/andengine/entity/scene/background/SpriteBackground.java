// Stand-in for the AndEngine engine's SpriteBackground: own code written from this project's calls; a sprite, not drawn.
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

public class SpriteBackground extends Background {
    public SpriteBackground(Sprite pSprite) {
        super(0, 0, 0);
    }
}
