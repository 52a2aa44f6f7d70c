// Stand-in for the AndEngine engine's TextureManager: own code written from this project's calls; a plain holder.
package org.andengine.opengl.texture;

public class TextureManager {
}
