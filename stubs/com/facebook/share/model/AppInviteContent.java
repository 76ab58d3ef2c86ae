// Stand-in for Facebook's app invite model.
package com.facebook.share.model;

public final class AppInviteContent {
    private String applinkUrl;
    private String previewImageUrl;

    @Override
    public String toString() {
        return "invite " + applinkUrl + " " + previewImageUrl;
    }

    public static class Builder {
        private final AppInviteContent content = new AppInviteContent();

        public Builder setApplinkUrl(String url) { content.applinkUrl = url; return this; }

        public Builder setPreviewImageUrl(String url) { content.previewImageUrl = url; return this; }

        public AppInviteContent build() { return content; }
    }
}
