// Stand-in for Sharer of the Facebook Android SDK (com.facebook.share), which is not used here.
package com.facebook.share;

public interface Sharer {

    class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
