// Stand-in for MessageDialog of the Facebook Android SDK (com.facebook.share.widget), which is not
// used here: sends content to Messenger through the stand-in FacebookActivity (the result is not
// read by the app).
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMessengerGenericTemplateContent;

public class MessageDialog {

    private MessageDialog() {
    }

    /** The stand-in sends links and Messenger cards. */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return contentType == ShareLinkContent.class || contentType == ShareMessengerGenericTemplateContent.class;
    }

    public static void show(Activity activity, ShareContent content) {
        activity.startActivityForResult(ShareDialog.intent(activity, content), CallbackManagerImpl.SHARE_REQUEST_CODE);
    }
}
