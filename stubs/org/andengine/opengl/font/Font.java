// Stand-in for the AndEngine engine's Font: own code written from this project's calls; measures with android.graphics.Paint, no glyph texture.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

public class Font implements IFont {
    private final ITexture mTexture;
    private final float mSize;
    private final int mColor;
    private final Paint mPaint = new Paint();

    public Font(FontManager pFontManager, ITexture pTexture, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor) {
        mTexture = pTexture;
        mSize = pSize;
        mColor = pColor;
        mPaint.setTypeface(pTypeface);
        mPaint.setTextSize(pSize);
        mPaint.setAntiAlias(pAntiAlias);
    }

    @Override
    public void load() {
        mTexture.load();
    }

    @Override
    public float getLineHeight() {
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    @Override
    public float measureText(CharSequence pLine) {
        return mPaint.measureText(pLine.toString());
    }

    public float getSize() { return mSize; }
    public int getColor() { return mColor; }
}
