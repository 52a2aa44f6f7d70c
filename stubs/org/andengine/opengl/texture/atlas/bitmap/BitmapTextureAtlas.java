// Stand-in for the AndEngine engine's BitmapTextureAtlas: own code written from this project's calls; checks where sources go, no GL.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BitmapTextureAtlas implements ITexture {
    private final int mWidth, mHeight;

    public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight) {
        this(pTextureManager, pWidth, pHeight, TextureOptions.DEFAULT);
    }

    public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    /** Throws IllegalArgumentException when the source does not fit in the atlas at x,y, as the engine does. */
    public void addTextureAtlasSource(IBitmapTextureAtlasSource pSource, int pTextureX, int pTextureY) {
        if (pTextureX < 0 || pTextureY < 0 || pTextureX + pSource.getTextureWidth() > mWidth || pTextureY + pSource.getTextureHeight() > mHeight) {
            throw new IllegalArgumentException(pSource + " (" + pSource.getTextureWidth() + "x" + pSource.getTextureHeight() + " at " + pTextureX + "," + pTextureY + ") exceeds the " + mWidth + "x" + mHeight + " atlas");
        }
    }

    public int getWidth() { return mWidth; }
    public int getHeight() { return mHeight; }
    public void load() { }
    public void unload() { }
}
