// Stand-in for the AndEngine engine's Rectangle: own code written from this project's calls; nothing is drawn.
package org.andengine.entity.primitive;

import org.andengine.entity.Entity;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends Entity {
    public Rectangle(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight);
    }

    @Override
    protected String describe() {
        return " " + mWidth + "x" + mHeight;
    }
}
