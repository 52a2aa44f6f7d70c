// Stand-in for the AndEngine engine's IResolutionPolicy: own code written from this project's calls.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
