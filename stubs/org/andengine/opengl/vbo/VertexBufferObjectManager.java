// Stand-in for the AndEngine engine's VertexBufferObjectManager: own code written from this project's calls; a plain holder.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
