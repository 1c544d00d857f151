package com.brinevo.thirty.myUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

/**
 * Invitations to the app from UiUtils.createInviteDialog.
 */
public class SocialHelper {

    /**
     * Shares the app's store page on Facebook, with the invite text as quote.
     */
    public static void facebookInvite(Activity activity) {
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(getStoreUrl(activity)))
                .setQuote(activity.getString(R.string.share_message))
                .build();
        ShareDialog.show(activity, content);
    }

    /**
     * Opens a tweet with the message (Twitter app or browser). Started from the application
     * context, since the caller passes none.
     */
    public static void inviteTwitter(String message) {
        Context ctx = ThirtyApp.getApp();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(message)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * The system share sheet with the message. Started from the application context.
     */
    public static void inviteOthers(String message) {
        Context ctx = ThirtyApp.getApp();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        sendIntent.setType("text/plain");
        Intent chooser = Intent.createChooser(sendIntent, ctx.getString(R.string.invite_your_friends));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(chooser);
    }

    private static String getStoreUrl(Context ctx) {
        return "https://play.google.com/store/apps/details?id=" + ctx.getPackageName();
    }
}
