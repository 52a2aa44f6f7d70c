// Stand-in for the AndEngine engine's ScreenGrabber: own code written from this project's calls; with no renderer every grab fails.
package org.andengine.entity.util;

import android.graphics.Bitmap;

import org.andengine.entity.Entity;

public class ScreenGrabber extends Entity {
    public void grab(int pGrabX, int pGrabY, int pGrabWidth, int pGrabHeight, IScreenGrabberCallback pScreenGrabCallback) {
        pScreenGrabCallback.onScreenGrabFailed(new UnsupportedOperationException("No renderer: nothing to grab"));
    }

    public interface IScreenGrabberCallback {
        void onScreenGrabbed(Bitmap pBitmap);

        void onScreenGrabFailed(Exception pException);
    }
}
