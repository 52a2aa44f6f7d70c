// Stand-in for the AndEngine engine's Font: own code written from this project's calls; measures with the font file through java.awt (the same in every Robolectric graphics mode), no glyph texture.
package org.andengine.opengl.font;

import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

import org.andengine.opengl.texture.ITexture;

public class Font implements IFont {
    private static final FontRenderContext RENDER_CONTEXT = new FontRenderContext(null, true, true);

    private final ITexture mTexture;
    private final java.awt.Font mFont;

    /** pFont: the font file's font, already at the wanted size. */
    public Font(FontManager pFontManager, ITexture pTexture, java.awt.Font pFont) {
        mTexture = pTexture;
        mFont = pFont;
    }

    @Override
    public void load() {
        mTexture.load();
    }

    @Override
    public float getLineHeight() {
        LineMetrics metrics = mFont.getLineMetrics("", RENDER_CONTEXT);
        return metrics.getAscent() + metrics.getDescent();
    }

    @Override
    public float measureText(CharSequence pLine) {
        return (float) mFont.getStringBounds(pLine.toString(), RENDER_CONTEXT).getWidth();
    }
}
