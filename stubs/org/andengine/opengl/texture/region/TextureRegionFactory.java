// Stand-in for the AndEngine engine's TextureRegionFactory: own code written from this project's calls.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class TextureRegionFactory {
    /** A region of the source's size at x,y; the source is not added to the texture here. */
    public static TextureRegion createFromSource(ITexture pTexture, IBitmapTextureAtlasSource pSource, int pTextureX, int pTextureY) {
        return new TextureRegion(pTexture, pTextureX, pTextureY, pSource.getTextureWidth(), pSource.getTextureHeight(), pSource.toString());
    }
}
