// Stand-in for ShareMessengerGenericTemplateContent of the Facebook Android SDK
// (com.facebook.share.model), which is not used here: one Messenger card sent from a page.
package com.facebook.share.model;

public final class ShareMessengerGenericTemplateContent extends ShareContent {

    private final String pageId;
    private final ShareMessengerGenericTemplateElement element;

    private ShareMessengerGenericTemplateContent(Builder builder) {
        pageId = builder.pageId;
        element = builder.element;
    }

    @Override
    public String toString() {
        return "page " + pageId + ": " + element;
    }

    public static final class Builder {
        private String pageId;
        private ShareMessengerGenericTemplateElement element;

        public Builder setPageId(String pageId) {
            this.pageId = pageId;
            return this;
        }

        public Builder setGenericTemplateElement(ShareMessengerGenericTemplateElement element) {
            this.element = element;
            return this;
        }

        public ShareMessengerGenericTemplateContent build() {
            return new ShareMessengerGenericTemplateContent(this);
        }
    }
}
