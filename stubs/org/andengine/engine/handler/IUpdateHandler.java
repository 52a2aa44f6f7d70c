// Stand-in for the AndEngine engine's IUpdateHandler: own code written from this project's calls.
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);

    void reset();
}
