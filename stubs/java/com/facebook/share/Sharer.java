// Stand-in for the Facebook SDK, which is not available here: holds the outcome type of a share.
package com.facebook.share;

public interface Sharer {
    /** A finished share; the post id is null when the share screen returned none. */
    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }
    }
}
