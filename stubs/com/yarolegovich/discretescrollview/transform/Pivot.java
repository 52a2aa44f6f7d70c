// Stand-in for the discrete-scroll-view library's Pivot: own code written from this project's calls.
package com.yarolegovich.discretescrollview.transform;

/** Point of an item about which ScaleTransformer scales it, as a fraction of the item's size. */
public class Pivot {

    public enum X {
        CENTER(0.5f);

        final float fraction;

        X(float fraction) {
            this.fraction = fraction;
        }
    }

    public enum Y {
        BOTTOM(1f);

        final float fraction;

        Y(float fraction) {
            this.fraction = fraction;
        }
    }
}
