/*
 * Receives the star count when a rating below the threshold is confirmed.
 */
package com.us.mystery.wheel.challenge.fivestars;

public interface NegativeReviewListener {

    void onNegativeReview(int stars);
}
