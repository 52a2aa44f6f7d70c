// Stand-in for the AndEngine engine's EngineOptions: own code written from this project's calls.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
    private final boolean mFullscreen;
    private final ScreenOrientation mScreenOrientation;
    private final Camera mCamera;

    /**
     * The resolution policy is ignored here, while AndEngine's EngineOptions keeps it for
     * getResolutionPolicy.
     */
    public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation, IResolutionPolicy pResolutionPolicy, Camera pCamera) {
        mFullscreen = pFullscreen;
        mScreenOrientation = pScreenOrientation;
        mCamera = pCamera;
    }

    public boolean isFullscreen() { return mFullscreen; }
    public ScreenOrientation getScreenOrientation() { return mScreenOrientation; }
    public Camera getCamera() { return mCamera; }
}
