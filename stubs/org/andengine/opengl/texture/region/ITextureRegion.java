// Stand-in for the AndEngine engine's ITextureRegion: own code written from this project's calls.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
    float getWidth();

    float getHeight();

    /** The asset path, file or bitmap the region's image came from. */
    String getSourceName();
}
