// Stand-in for the AndEngine engine's Text: own code written from this project's calls; sized with the font's Paint, nothing is drawn.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Keeps the character capacity of its first text, or the one given: a longer setText throws
 * OutOfCharactersException. Its size is the widest line by the number of lines.
 */
public class Text extends Entity {
    private final IFont mFont;
    private final int mCharactersMaximum;
    private CharSequence mText;

    public Text(float pX, float pY, IFont pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager) {
        this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
    }

    public Text(float pX, float pY, IFont pFont, CharSequence pText, int pCharactersMaximum, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        mFont = pFont;
        mCharactersMaximum = pCharactersMaximum;
        setText(pText);
    }

    public CharSequence getText() {
        return mText;
    }

    public void setText(CharSequence pText) {
        if (pText.length() > mCharactersMaximum) {
            throw new OutOfCharactersException("Text \"" + pText + "\" has " + pText.length() + " characters, capacity is " + mCharactersMaximum);
        }
        mText = pText;
        String[] lines = pText.toString().split("\n", -1);
        float width = 0;
        for (String line : lines) width = Math.max(width, mFont.measureText(line));
        setSize(width, lines.length * mFont.getLineHeight());
    }

    @Override
    protected String describe() {
        return " \"" + mText + "\"";
    }

    public static class OutOfCharactersException extends RuntimeException {
        public OutOfCharactersException(String pMessage) {
            super(pMessage);
        }
    }
}
