// Stand-in for the Facebook SDK, which is not available here: starts the share screen for link and
// photo content and reports its result through the callback manager.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    /** Request code of the share screen. */
    public static final int SHARE_REQUEST_CODE = 0xFB02;
    /** Action of the Intent that starts the share screen. */
    public static final String ACTION_SHARE = "com.facebook.share.action.SHARE";
    /** Share Intent extras: the link (String) of a ShareLinkContent, photo count (int) of a SharePhotoContent, hashtag (String) if any. */
    public static final String EXTRA_CONTENT_URL = "com.facebook.share.CONTENT_URL";
    public static final String EXTRA_PHOTO_COUNT = "com.facebook.share.PHOTO_COUNT";
    public static final String EXTRA_HASHTAG = "com.facebook.share.HASHTAG";
    /** Optional result extra of the share screen: the id of the post (String). */
    public static final String EXTRA_POST_ID = "com.facebook.share.POST_ID";

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<? extends ShareContent<?, ?>> contentType) {
        return contentType == ShareLinkContent.class || contentType == SharePhotoContent.class;
    }

    /** OK result: onSuccess with the EXTRA_POST_ID of the result (or null); any other: onCancel. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(SHARE_REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new Sharer.Result(data == null ? null : data.getStringExtra(EXTRA_POST_ID)));
            } else {
                callback.onCancel();
            }
        });
    }

    public void show(ShareContent<?, ?> content) {
        Intent intent = new Intent(ACTION_SHARE);
        if (content instanceof ShareLinkContent) {
            intent.putExtra(EXTRA_CONTENT_URL, String.valueOf(((ShareLinkContent) content).getContentUrl()));
        } else if (content instanceof SharePhotoContent) {
            intent.putExtra(EXTRA_PHOTO_COUNT, ((SharePhotoContent) content).getPhotos().size());
        }
        ShareHashtag hashtag = content.getShareHashtag();
        if (hashtag != null) {
            intent.putExtra(EXTRA_HASHTAG, hashtag.getHashtag());
        }
        activity.startActivityForResult(intent, SHARE_REQUEST_CODE);
    }
}
