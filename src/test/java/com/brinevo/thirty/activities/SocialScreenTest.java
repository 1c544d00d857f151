package com.brinevo.thirty.activities;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brinevo.thirty.AppTest;
import com.brinevo.thirty.R;
import com.brinevo.thirty.model.ProfileModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

/**
 * Steps of a user on the screens of this package: menus, dialogs and list rows, plus what other
 * users did before (through the backend).
 */
public abstract class SocialScreenTest extends AppTest {

    /** A challenge the user created (as the app's create screen sends it); its ChallengeUserModel. */
    static JsonObject challenge(ProfileModel as, String name, Object... more) {
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.addProperty("categoryId", 1);
        for (int i = 0; i < more.length; i += 2) {
            body.add((String) more[i], com.brinevo.thirty.myUtils.MyUtils.gson.toJsonTree(more[i + 1]));
        }
        return api(as, "POST", "Challenge", null, body).getAsJsonObject();
    }

    static String challengeId(JsonObject challengeUser) {
        return challengeUser.getAsJsonObject("challenge").get("id").getAsString();
    }

    static JsonElement body(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], com.brinevo.thirty.myUtils.MyUtils.gson.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** Taps an item of the screen's toolbar menu. */
    static void menu(Activity activity, int itemId) {
        activity.invalidateOptionsMenu();
        settle();
        ((Toolbar) activity.findViewById(R.id.mytoolbar)).getMenu().performIdentifierAction(itemId, 0);
        settle();
    }

    static MaterialDialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return (MaterialDialog) dialog;
    }

    static void positive() {
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        settle();
    }

    /** Taps the item at that index of the latest list dialog. */
    static void choose(int index) {
        row(dialog().getRecyclerView(), index).performClick();
        settle();
    }

    /** The view of the list's row at that position (the list laid out tall enough to hold it). */
    static View row(RecyclerView list, int position) {
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts the list's rows show, one a line. */
    static String listText(RecyclerView list) {
        layOut(list);
        String text = textOf(list);
        list.requestLayout();
        settle();
        return text;
    }

    private static void layOut(RecyclerView list) {
        settle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
    }
}
