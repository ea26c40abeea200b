// Stand-in for ShareMessengerURLActionButton of the Facebook Android SDK
// (com.facebook.share.model), which is not used here: a titled button that opens a URL.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareMessengerURLActionButton {

    private final String title;
    private final Uri url;

    private ShareMessengerURLActionButton(Builder builder) {
        title = builder.title;
        url = builder.url;
    }

    @Override
    public String toString() {
        return "[" + title + " -> " + url + "]";
    }

    public static final class Builder {
        private String title;
        private Uri url;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(Uri url) {
            this.url = url;
            return this;
        }

        public ShareMessengerURLActionButton build() {
            return new ShareMessengerURLActionButton(this);
        }
    }
}
