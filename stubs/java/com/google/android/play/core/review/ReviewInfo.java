/*
 * Stand-in for Play's in-app review (the Play Store is not on this machine): the token of one
 * review flow.
 */
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
