/*
 * Builds intents that open CreateChallengeActivity, adding only the extras that are not null.
 */
package com.brinevo.thirty.outros;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.brinevo.thirty.activities.CreateChallengeActivity;

public class OpenActivities {


    public static void openCreateChallenge(Context ctx,String challengeId, int[] viewLocation,String challengeEditModel ,Integer requestCode) {

        Intent intent = new Intent(ctx, CreateChallengeActivity.class);

        if (challengeId != null) {
            intent.putExtra("challengeId", challengeId);
        }

        if (viewLocation != null) {
            intent.putExtra("clickLocation", viewLocation);
        }

        if (challengeEditModel != null) {
            intent.putExtra("challengeModel", challengeEditModel);
        }


        // With no request code the screen opens normally; otherwise ctx must be an Activity so it
        // can receive a result. In both cases ctx is then cast to Activity to turn off the
        // transition animation, so a plain Context fails there.
        if (requestCode == null) {
            ctx.startActivity(intent);
        } else {
            ((Activity) ctx).startActivityForResult(intent,requestCode);
        }

        ((Activity) ctx).overridePendingTransition(0, 0);



    }



    /**
     * Opens the screen with a suggestion payload; CreateChallengeActivity must read this exact
     * extra key.
     */
    public static void openCreateChallenge(Context ctx, String  challengeSuggestionModel) {

        Intent intent = new Intent(ctx, CreateChallengeActivity.class);
        intent.putExtra("callengeSuggestionrModel", challengeSuggestionModel);
        ctx.startActivity(intent);


    }

}
