package com.us.mystery.wheel.challenge.sprites;

import com.us.mystery.wheel.challenge.manager.resourceManager;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.opengl.font.Font;

/**
 * A text of the question game. It reserves room for a whole question with its line breaks, since
 * a Text keeps the capacity it is made with.
 */
public class textMaker extends Text {

    private static final int CAPACITY = 300;

    private boolean changeable;

    public textMaker(float pX, float pY, Scene scene, int lines, boolean changeable, Font font) {
        super(pX, pY, font, "", CAPACITY, resourceManager.getInstance().vbo);
        this.changeable = changeable;
    }

    public void setChangeable(boolean changeable) {
        this.changeable = changeable;
    }
}
