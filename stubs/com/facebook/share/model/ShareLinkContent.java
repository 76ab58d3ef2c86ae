// Stand-in for Facebook's link share model.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent extends ShareContent {
    private Uri contentUrl;
    private Uri imageUrl;
    private String contentTitle;
    private String contentDescription;

    @Override
    public String toString() {
        return "link " + contentUrl + " \"" + contentTitle + "\" " + imageUrl + " \"" + contentDescription + "\"";
    }

    public static final class Builder {
        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setContentUrl(Uri url) { content.contentUrl = url; return this; }

        public Builder setImageUrl(Uri url) { content.imageUrl = url; return this; }

        public Builder setContentTitle(String title) { content.contentTitle = title; return this; }

        public Builder setContentDescription(String description) { content.contentDescription = description; return this; }

        public ShareLinkContent build() { return content; }
    }
}
