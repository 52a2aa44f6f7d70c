// Stand-in for the AndEngine engine's FontFactory: own code written from this project's calls.
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.InputStream;

import org.andengine.opengl.texture.ITexture;

public class FontFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    /** Reads the TrueType asset: a missing or unreadable asset throws. */
    public static Font createFromAsset(FontManager pFontManager, ITexture pTexture, AssetManager pAssetManager, String pAssetPath, float pSize, boolean pAntiAlias, int pColor) {
        try (InputStream in = pAssetManager.open(sAssetBasePath + pAssetPath)) {
            java.awt.Font font = java.awt.Font.createFont(java.awt.Font.TRUETYPE_FONT, in).deriveFont(pSize);
            return new Font(pFontManager, pTexture, font);
        } catch (Exception e) {
            throw new RuntimeException("Font asset " + sAssetBasePath + pAssetPath, e);
        }
    }

    /** The stroke is not drawn, so this makes the same font as createFromAsset. */
    public static Font createStrokeFromAsset(FontManager pFontManager, ITexture pTexture, AssetManager pAssetManager, String pAssetPath, float pSize, boolean pAntiAlias, int pColor, float pStrokeWidth, int pStrokeColor) {
        return createFromAsset(pFontManager, pTexture, pAssetManager, pAssetPath, pSize, pAntiAlias, pColor);
    }
}
