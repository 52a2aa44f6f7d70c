/*
 * Single-method callback for dialog dismissal, set through FiveStarsDialog.setDimissListener.
 */
package com.us.mystery.wheel.challenge.fivestars;

public interface DimissListener {

    void onDimiss();
}
