// Stand-in for the AndEngine engine's ITextureAtlasBuilder: own code written from this project's calls.
package org.andengine.opengl.texture.atlas.buildable.builder;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TextureRegion;

import java.util.List;

/** Places each region inside the atlas (setTexturePosition). */
public interface ITextureAtlasBuilder<S, A extends ITexture> {
    void build(A pTextureAtlas, List<TextureRegion> pTextureRegions) throws TextureAtlasBuilderException;

    class TextureAtlasBuilderException extends Exception {
        public TextureAtlasBuilderException(String pMessage) {
            super(pMessage);
        }
    }
}
