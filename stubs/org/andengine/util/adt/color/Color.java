// Stand-in for the AndEngine engine's Color: own code written from this project's calls; components are 0..1 floats.
package org.andengine.util.adt.color;

public class Color {
    public static final Color WHITE = new Color(1, 1, 1);
    public static final Color BLACK = new Color(0, 0, 0);
    public static final Color YELLOW = new Color(1, 1, 0);

    /**
     * The components are final, so this stub has no setters, unlike AndEngine's mutable Color.
     */
    private final float mRed, mGreen, mBlue, mAlpha;

    public Color(float pRed, float pGreen, float pBlue) {
        this(pRed, pGreen, pBlue, 1);
    }

    public Color(float pRed, float pGreen, float pBlue, float pAlpha) {
        mRed = pRed;
        mGreen = pGreen;
        mBlue = pBlue;
        mAlpha = pAlpha;
    }

    public float getRed() { return mRed; }
    public float getGreen() { return mGreen; }
    public float getBlue() { return mBlue; }
    public float getAlpha() { return mAlpha; }

    @Override
    public String toString() {
        return "Color(" + mRed + ", " + mGreen + ", " + mBlue + ", " + mAlpha + ")";
    }
}
