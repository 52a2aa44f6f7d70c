// Stand-in for the AndEngine engine's FontManager: own code written from this project's calls; a plain holder.
package org.andengine.opengl.font;

public class FontManager {
}
