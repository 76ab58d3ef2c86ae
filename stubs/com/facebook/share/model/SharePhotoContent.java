// Stand-in for Facebook's photo share model.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public final class SharePhotoContent extends ShareContent {
    private final List<SharePhoto> photos = new ArrayList<SharePhoto>();

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("photos");
        for (SharePhoto photo : photos) {
            android.graphics.Bitmap bitmap = photo.getBitmap();
            text.append(' ').append(bitmap == null ? "none" : bitmap.getWidth() + "x" + bitmap.getHeight());
        }
        return text.toString();
    }

    public static final class Builder {
        private final SharePhotoContent content = new SharePhotoContent();

        public Builder addPhoto(SharePhoto photo) { content.photos.add(photo); return this; }

        public SharePhotoContent build() { return content; }
    }
}
