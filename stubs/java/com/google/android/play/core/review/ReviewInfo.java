// Stand-in for the Play In-App Review library, which is not available here: the token a review
// request hands to the launch.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
