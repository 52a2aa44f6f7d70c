// Stand-in for the AndEngine engine's RatioResolutionPolicy: own code written from this project's calls; with no renderer, nothing is scaled.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
    public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
    }
}
