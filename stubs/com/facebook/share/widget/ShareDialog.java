// Stand-in for Facebook's share dialog: links and photos can be shared (the web dialog is always
// there); what would be shown is logged under the tag Facebook.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    public enum Mode { AUTOMATIC }

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return contentType == ShareLinkContent.class || contentType == SharePhotoContent.class;
    }

    public void show(ShareContent content, Mode mode) {
        // Shows no dialog and only logs.
        Log.i("Facebook", "share " + mode + " from " + activity.getLocalClassName() + ": " + content);
    }
}
