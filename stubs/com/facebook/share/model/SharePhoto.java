// Stand-in for Facebook's shared photo.
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class SharePhoto {
    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static final class Builder {
        private final SharePhoto photo = new SharePhoto();

        public Builder setBitmap(Bitmap bitmap) { photo.bitmap = bitmap; return this; }

        public SharePhoto build() { return photo; }
    }
}
