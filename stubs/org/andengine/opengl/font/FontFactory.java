// Stand-in for the AndEngine engine's FontFactory: own code written from this project's calls.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    /** Typeface.createFromAsset: a missing asset throws. */
    public static Font createFromAsset(FontManager pFontManager, ITexture pTexture, AssetManager pAssetManager, String pAssetPath, float pSize, boolean pAntiAlias, int pColor) {
        Typeface typeface = Typeface.createFromAsset(pAssetManager, sAssetBasePath + pAssetPath);
        return new Font(pFontManager, pTexture, typeface, pSize, pAntiAlias, pColor);
    }

    /** The stroke is not drawn, so this makes the same font as createFromAsset. */
    public static Font createStrokeFromAsset(FontManager pFontManager, ITexture pTexture, AssetManager pAssetManager, String pAssetPath, float pSize, boolean pAntiAlias, int pColor, float pStrokeWidth, int pStrokeColor) {
        return createFromAsset(pFontManager, pTexture, pAssetManager, pAssetPath, pSize, pAntiAlias, pColor);
    }
}
