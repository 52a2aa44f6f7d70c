// Stand-in for the AndEngine engine's IFont: own code written from this project's calls.
package org.andengine.opengl.font;

public interface IFont {
    void load();

    float getLineHeight();

    /** Width in pixels of one line of text. */
    float measureText(CharSequence pLine);
}
