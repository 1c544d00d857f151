/*
 * Shows comments in a CommentWithMentionFragment built from numbered intent extras. If no profile
 * extra is given, the logged-in user's profile id is used. The fragment reports each new comment
 * through onCommentAdded, which counts it and keeps it in a list. When the user leaves by back or
 * the toolbar home button, a nonzero count is returned with RESULT_OK along with the comments as
 * JSON. Leaving plays a circular hide animation from drawingPositionArray when
 * UiUtils.circularHideActivity starts one; otherwise the activity finishes at once.
 */
package com.brinevo.thirty.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.base.BaseActivity;
import com.brinevo.thirty.fragments.CommentFragment;
import com.brinevo.thirty.fragments.CommentWithMentionFragment;
import com.brinevo.thirty.model.CommentUserModel;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.Enuns;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity implements CommentFragment.OnFragmentInteractionListener, CommentWithMentionFragment.OnFragmentInteractionListener {

    /**
     * Result extra holding the comments added on this screen, serialized as JSON.
     */
    public static final String RESULT_JSON_COMMENT_USER_ARRAYLIST = "RESULT_JSON_COMMENT_USER_ARRAYLIST";
    public static final String RESULT_COUNT_COMMENT = "RESULT_COUNT_COMMENT";
    /**
     * Read from param6; the fragment gets it, and it is also the origin for the closing circular
     * animation.
     */
    int[] drawingPositionArray;

@Bind(R.id.fragment) FrameLayout fragmentLayout;

    /**
     * Stays null until the first comment arrives; it is read only when countCommentAdded is
     * nonzero, which means it has been created.
     */
    public List<CommentUserModel> commentUsersAddedList;
    public int countCommentAdded = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        ButterKnife.bind(this);
        setUpButton();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Intent intent =getIntent();

        String profileId;
        // A profile id in param9 takes priority; without it, the logged-in user's profile id is
        // used.
        if(intent.getStringExtra("param9")!=null)
            profileId=intent.getStringExtra("param9");

        else
            profileId = ThirtyApp.getUserLoggedProfile(this).getId();

        drawingPositionArray = intent.getIntArrayExtra("param6");
        // -1 means no day was given, which picks the generic toolbar title below.
        int paramDay = intent.getIntExtra("param4",-1);
        int color =intent.getIntExtra("param7",getResources().getColor(R.color.style_color_primary));


        CommentWithMentionFragment fragment = CommentWithMentionFragment.newInstance(
                intent.getStringExtra("param1"),
                intent.getIntExtra("param2",0),
                (Enuns.PostTypesEnum) intent.getSerializableExtra("param3"),
                paramDay,
                intent.getStringExtra("param5"),
                drawingPositionArray,
                intent.getBooleanExtra("param8",false),
                color,profileId,intent.getIntExtra("param10",-1));

        transaction.replace(R.id.fragment, fragment);


        toolbar.setBackgroundColor(color);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Only Lollipop and later can set the status bar color; it gets MyUtils.darker of the
            // toolbar color with factor 0.8.
            getWindow().setStatusBarColor(MyUtils.darker(color,0.8f));
        }

        transaction.commit();

        // With a day such as 5, the title is the comments_on_day format filled with 5; with -1 it
        // is the plain comments string.
        if(paramDay!=-1)
            setupToolbarWithText(String.format(getString(R.string.comments_on_day), paramDay));
        else
            setupToolbarWithText(getString(R.string.comments));

    }

    @Override
    protected void onResume() {
        super.onResume();
        ThirtyApp.tracker.setScreenName(getString(R.string.activity_name_comment));
        ThirtyApp.tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The result is set only when at least one comment was added; otherwise the caller
                // gets the default canceled result.
                if (countCommentAdded != 0) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra(RESULT_COUNT_COMMENT, countCommentAdded);
                    returnIntent.putExtra(RESULT_JSON_COMMENT_USER_ARRAYLIST, MyUtils.commonGson.toJson(commentUsersAddedList));


                    setResult(RESULT_OK, returnIntent);
                }

                // When circularHideActivity returns true, the listener finishes at the animation's
                // end: it hides the layout, finishes, and replaces the exit transition with a fade
                // out. When it returns false, finish runs here at once.
                if(!UiUtils.circularHideActivity(drawingPositionArray, fragmentLayout, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        fragmentLayout.setVisibility(View.GONE);
                        finish();
                        overridePendingTransition(0, R.anim.fade_out);
                    }
                })) finish();

                // Returning true consumes the home press so the superclass does not handle it too.
                return true;


        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCommentAdded(CommentUserModel commentUserModel) {
        // The count and the list grow together, so the count always equals the list size.
        countCommentAdded++;
        if (commentUsersAddedList == null)
            commentUsersAddedList = new ArrayList<>();

        commentUsersAddedList.add(commentUserModel);


    }

    @Override
    public void onBackPressed() {
        // Builds the same result as the home-button path before leaving.
        if (countCommentAdded != 0) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(RESULT_COUNT_COMMENT, countCommentAdded);
            returnIntent.putExtra(RESULT_JSON_COMMENT_USER_ARRAYLIST, MyUtils.commonGson.toJson(commentUsersAddedList.toArray()));


            setResult(RESULT_OK, returnIntent);
        }

       // super.onBackPressed runs only when no animation was started; otherwise the listener
       // finishes at the animation's end.
       if(!UiUtils.circularHideActivity(drawingPositionArray, fragmentLayout, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                fragmentLayout.setVisibility(View.GONE);
                finish();
                overridePendingTransition(0, R.anim.fade_out);
            }
        })) super.onBackPressed();
    }


}
