// Stand-in for the AndEngine engine's bitmap texture source: own code written from this project's calls; wraps a Bitmap.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

public class BitmapTextureSource implements IBitmapTextureAtlasSource {
    private final Bitmap mBitmap;

    public BitmapTextureSource(Bitmap pBitmap) {
        mBitmap = pBitmap;
    }

    public int getTextureWidth() { return mBitmap.getWidth(); }
    public int getTextureHeight() { return mBitmap.getHeight(); }

    @Override
    public String toString() {
        return "bitmap " + mBitmap.getWidth() + "x" + mBitmap.getHeight();
    }
}
