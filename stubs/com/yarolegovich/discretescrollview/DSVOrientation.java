// Stand-in for the discrete-scroll-view library's DSVOrientation: own code written from this project's calls.
package com.yarolegovich.discretescrollview;

import android.support.v7.widget.LinearLayoutManager;

/** Direction in which DiscreteScrollView lays out its items. */
public enum DSVOrientation {
    HORIZONTAL(LinearLayoutManager.HORIZONTAL);

    final int layoutOrientation;

    DSVOrientation(int layoutOrientation) {
        this.layoutOrientation = layoutOrientation;
    }
}
