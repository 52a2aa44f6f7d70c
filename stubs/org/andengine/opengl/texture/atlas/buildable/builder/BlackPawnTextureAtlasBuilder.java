// Stand-in for the AndEngine engine's BlackPawnTextureAtlasBuilder: own code written from this project's calls; binary-tree rectangle packing.
package org.andengine.opengl.texture.atlas.buildable.builder;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TextureRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * Packs the regions, largest first, each into the first free node that holds it, splitting that
 * node along its longer leftover side. Each region takes its size plus padding on every side plus
 * spacing; the atlas keeps a border all round. A region that finds no room throws.
 */
public class BlackPawnTextureAtlasBuilder<S, A extends ITexture> implements ITextureAtlasBuilder<S, A> {
    private final int mBorderSpacing, mSourceSpacing, mSourcePadding;

    public BlackPawnTextureAtlasBuilder(int pTextureAtlasBorderSpacing, int pTextureAtlasSourceSpacing, int pTextureAtlasSourcePadding) {
        mBorderSpacing = pTextureAtlasBorderSpacing;
        mSourceSpacing = pTextureAtlasSourceSpacing;
        mSourcePadding = pTextureAtlasSourcePadding;
    }

    @Override
    public void build(A pTextureAtlas, List<TextureRegion> pTextureRegions) throws TextureAtlasBuilderException {
        List<TextureRegion> regions = new ArrayList<>(pTextureRegions);
        regions.sort((a, b) -> Float.compare(Math.max(b.getWidth(), b.getHeight()), Math.max(a.getWidth(), a.getHeight())));
        // The spacing after the last region in a row or column may reach past the border.
        Node root = new Node(mBorderSpacing, mBorderSpacing,
                pTextureAtlas.getWidth() - 2 * mBorderSpacing + mSourceSpacing,
                pTextureAtlas.getHeight() - 2 * mBorderSpacing + mSourceSpacing);
        for (TextureRegion region : regions) {
            int extra = 2 * mSourcePadding + mSourceSpacing;
            Node node = root.insert((int) region.getWidth() + extra, (int) region.getHeight() + extra);
            if (node == null) throw new TextureAtlasBuilderException("No room for " + region + " in the " + pTextureAtlas.getWidth() + "x" + pTextureAtlas.getHeight() + " atlas");
            region.setTexturePosition(node.mX + mSourcePadding, node.mY + mSourcePadding);
        }
    }

    private static class Node {
        final int mX, mY, mWidth, mHeight;
        Node mFirst, mSecond;
        boolean mUsed;

        Node(int pX, int pY, int pWidth, int pHeight) {
            mX = pX;
            mY = pY;
            mWidth = pWidth;
            mHeight = pHeight;
        }

        Node insert(int pWidth, int pHeight) {
            if (mFirst != null) {
                Node node = mFirst.insert(pWidth, pHeight);
                return node != null ? node : mSecond.insert(pWidth, pHeight);
            }
            if (mUsed || pWidth > mWidth || pHeight > mHeight) return null;
            if (pWidth == mWidth && pHeight == mHeight) {
                mUsed = true;
                return this;
            }
            if (mWidth - pWidth > mHeight - pHeight) {
                mFirst = new Node(mX, mY, pWidth, mHeight);
                mSecond = new Node(mX + pWidth, mY, mWidth - pWidth, mHeight);
            } else {
                mFirst = new Node(mX, mY, mWidth, pHeight);
                mSecond = new Node(mX, mY + pHeight, mWidth, mHeight - pHeight);
            }
            return mFirst.insert(pWidth, pHeight);
        }
    }
}
