// Stand-in for the AndEngine engine's IBitmapTextureAtlasSource: own code written from this project's calls; toString names the image.
package org.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
    int getTextureWidth();

    int getTextureHeight();
}
