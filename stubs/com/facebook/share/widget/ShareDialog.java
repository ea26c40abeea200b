// Stand-in for ShareDialog of the Facebook Android SDK (com.facebook.share.widget), which is not
// used here. show() starts the stand-in FacebookActivity for a result from the fragment; the
// registered callback gets it through CallbackManager.onActivityResult (success with the post id,
// or cancel).
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {

    public enum Mode {
        AUTOMATIC
    }

    private final Fragment fragment;

    public ShareDialog(Fragment fragment) {
        this.fragment = fragment;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.SHARE_REQUEST_CODE,
                (resultCode, data) -> {
                    String postId = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_POST_ID);
                    if (resultCode == Activity.RESULT_OK && postId != null) {
                        callback.onSuccess(new Sharer.Result(postId));
                    } else {
                        callback.onCancel();
                    }
                    return true;
                });
    }

    public void show(ShareContent content, Mode mode) {
        fragment.startActivityForResult(intent(fragment.requireContext(), content), CallbackManagerImpl.SHARE_REQUEST_CODE);
    }

    static Intent intent(android.content.Context context, ShareContent content) {
        return new Intent(context, FacebookActivity.class)
                .putExtra(FacebookActivity.EXTRA_ACTION, FacebookActivity.ACTION_SHARE)
                .putExtra(Intent.EXTRA_TEXT, content.toString());
    }
}
