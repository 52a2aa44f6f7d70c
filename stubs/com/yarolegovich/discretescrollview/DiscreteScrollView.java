// Stand-in for the discrete-scroll-view library's DiscreteScrollView: own code written from this project's calls.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

/**
 * A RecyclerView showing its items in one row, the current one snapped to the centre, with an
 * optional transformer scaling each item by its distance from the centre.
 */
public class DiscreteScrollView extends RecyclerView {

    private final LinearLayoutManager layoutManager;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private ScaleTransformer transformer;
    // Adapter position of the item kept in the centre: set by scrollToPosition and whenever
    // scrolling comes to rest, so a new layout (e.g. of another size) centres the same item.
    private int current = NO_POSITION;

    public DiscreteScrollView(Context context) {
        super(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
    }

    public void setOrientation(DSVOrientation orientation) {
        layoutManager.setOrientation(orientation.layoutOrientation);
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        this.transformer = transformer;
        transformItems();
    }

    @Override
    public void scrollToPosition(int position) {
        current = position;
        super.scrollToPosition(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        View snap = state == SCROLL_STATE_IDLE ? snapHelper.findSnapView(layoutManager) : null;
        if (snap != null) {
            current = getChildAdapterPosition(snap);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View view = current != NO_POSITION
                ? layoutManager.findViewByPosition(current) : snapHelper.findSnapView(layoutManager);
        if (view != null && getScrollState() == SCROLL_STATE_IDLE) {
            current = getChildAdapterPosition(view);
            int[] d = snapHelper.calculateDistanceToFinalSnap(layoutManager, view);
            if (d[0] != 0 || d[1] != 0) {
                scrollBy(d[0], d[1]);
            }
        }
        transformItems();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        transformItems();
    }

    private void transformItems() {
        if (transformer == null) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            float width = Math.max(1, child.getWidth());
            transformer.transformItem(child, (childCenter - center) / width);
        }
    }
}
