/*
 * Receives the star count after a qualifying rating or a positive-button confirmation.
 */
package com.us.mystery.wheel.challenge.fivestars;

public interface ReviewListener {

    void onReview(int stars);
}
