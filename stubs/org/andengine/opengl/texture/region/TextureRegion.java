// Stand-in for the AndEngine engine's TextureRegion: own code written from this project's calls.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
    private float mTextureX, mTextureY;
    private final float mWidth, mHeight;
    private final String mSourceName;

    /**
     * pTexture is ignored and no texture is kept, unlike AndEngine's TextureRegion, which holds it
     * for getTexture.
     */
    public TextureRegion(ITexture pTexture, float pTextureX, float pTextureY, float pWidth, float pHeight, String pSourceName) {
        mTextureX = pTextureX;
        mTextureY = pTextureY;
        mWidth = pWidth;
        mHeight = pHeight;
        mSourceName = pSourceName;
    }

    public float getTextureX() { return mTextureX; }
    public float getTextureY() { return mTextureY; }
    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }
    public String getSourceName() { return mSourceName; }

    public void setTexturePosition(float pTextureX, float pTextureY) {
        mTextureX = pTextureX;
        mTextureY = pTextureY;
    }

    @Override
    public String toString() {
        return "TextureRegion(" + mSourceName + " " + mWidth + "x" + mHeight + " at " + mTextureX + ", " + mTextureY + ")";
    }
}
