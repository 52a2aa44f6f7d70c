// Stand-in for the AndEngine engine's ScreenOrientation: own code written from this project's calls.
package org.andengine.engine.options;

public enum ScreenOrientation {
    PORTRAIT_FIXED
}
