// Stand-in for the AndEngine engine's AssetBitmapTextureAtlasSource: own code written from this project's calls; reads the image size from the asset.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
    private final String mAssetPath;
    private final int mWidth, mHeight;

    private AssetBitmapTextureAtlasSource(String pAssetPath, int pWidth, int pHeight) {
        mAssetPath = pAssetPath;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    /** A missing asset throws IllegalArgumentException. */
    public static AssetBitmapTextureAtlasSource create(AssetManager pAssetManager, String pAssetPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pAssetManager.open(pAssetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // A missing asset throws here, while the engine logs the failure and still returns a
            // source with whatever sizes the options hold.
            throw new IllegalArgumentException("Failed loading asset " + pAssetPath, e);
        }
        return new AssetBitmapTextureAtlasSource(pAssetPath, options.outWidth, options.outHeight);
    }

    public int getTextureWidth() { return mWidth; }
    public int getTextureHeight() { return mHeight; }

    @Override
    public String toString() {
        return mAssetPath;
    }
}
