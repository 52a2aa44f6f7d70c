// Stand-in for the AndEngine engine's TextureOptions: own code written from this project's calls; names only, no GL.
package org.andengine.opengl.texture;

public class TextureOptions {
    public static final TextureOptions DEFAULT = new TextureOptions("DEFAULT");
    public static final TextureOptions BILINEAR = new TextureOptions("BILINEAR");
    public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions("BILINEAR_PREMULTIPLYALPHA");

    private final String mName;

    private TextureOptions(String pName) {
        mName = pName;
    }

    @Override
    public String toString() {
        return mName;
    }
}
