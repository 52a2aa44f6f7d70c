// Stand-in for the AndEngine engine's ITimerCallback: own code written from this project's calls.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
    void onTimePassed(TimerHandler pTimerHandler);
}
