// Stand-in for the AndEngine engine's FileBitmapTextureAtlasSource: own code written from this project's calls; reads the image size from the file.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.BitmapFactory;

import java.io.File;

public class FileBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
    private final File mFile;
    private final int mWidth, mHeight;

    private FileBitmapTextureAtlasSource(File pFile, int pWidth, int pHeight) {
        mFile = pFile;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    /** An unreadable file gives the sizes BitmapFactory reports for it (-1). */
    public static FileBitmapTextureAtlasSource create(File pFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pFile.getAbsolutePath(), options);
        return new FileBitmapTextureAtlasSource(pFile, options.outWidth, options.outHeight);
    }

    public int getTextureWidth() { return mWidth; }
    public int getTextureHeight() { return mHeight; }

    @Override
    public String toString() {
        return mFile.getPath();
    }
}
