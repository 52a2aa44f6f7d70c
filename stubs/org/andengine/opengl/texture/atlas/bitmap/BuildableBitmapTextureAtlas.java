// Stand-in for the AndEngine engine's BuildableBitmapTextureAtlas: own code written from this project's calls; build() packs the regions, no GL.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TextureRegion;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
    private final Map<TextureRegion, IBitmapTextureAtlasSource> mPending = new LinkedHashMap<>();

    public BuildableBitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
        super(pTextureManager, pWidth, pHeight, pTextureOptions);
    }

    /** The region gets its place when the atlas is built. */
    public void addTextureAtlasSource(IBitmapTextureAtlasSource pSource, TextureRegion pTextureRegion) {
        mPending.put(pTextureRegion, pSource);
    }

    /**
     * build returns nothing here, while the engine's build returns the atlas so calls can be
     * chained; each packed region is also re-checked against the atlas bounds.
     */
    public void build(ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pBuilder) throws ITextureAtlasBuilder.TextureAtlasBuilderException {
        pBuilder.build(this, new ArrayList<>(mPending.keySet()));
        for (Map.Entry<TextureRegion, IBitmapTextureAtlasSource> entry : mPending.entrySet()) {
            addTextureAtlasSource(entry.getValue(), (int) entry.getKey().getTextureX(), (int) entry.getKey().getTextureY());
        }
        mPending.clear();
    }
}
