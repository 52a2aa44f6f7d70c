// Stand-in for the AndEngine engine's ITexture: own code written from this project's calls.
package org.andengine.opengl.texture;

public interface ITexture {
    int getWidth();

    int getHeight();

    void load();
}
