/*
 * Lets the user write the lessons-learned text for a challenge, saves it through
 * ChallengeController and returns the saved text to the caller. onCreate reads the extras, shows
 * an UpdateDayTextFragment with any existing text and the category colour, and builds the shared
 * completion callback. When the fragment reports text, onTextWrote sends it as an update or a
 * create, depending on isUpdate. On a Success status the callback puts the saved text in the
 * result under ARG_CHALLENGE_DONE_TEXT, sets RESULT_OK and finishes. Any other outcome is logged
 * and the screen stays open.
 */
package com.brinevo.thirty.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.common.util.concurrent.FutureCallback;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.base.BaseActivity;
import com.brinevo.thirty.controller.ChallengeController;
import com.brinevo.thirty.fragments.UpdateDayTextFragment;
import com.brinevo.thirty.model.ChallengeUserDayModel;
import com.brinevo.thirty.model.CreateChallengeDayModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.myUtils.MyUtils;

public class UpdateLessonsLearnedActivity extends BaseActivity implements UpdateDayTextFragment.OnUpdateDayTextListener {

    /**
     * The same key names both the incoming existing text and the saved text returned in the result
     * intent.
     */
    public static final String ARG_CHALLENGE_DONE_TEXT  = "param1";
    public static final String ARG_CHALLENGE_ID = "param2";
    public static final String ARG_IS_UPDATE = "param3";
    public static final String ARG_CATEGORY_COLOR = "param4";
    private String challengeId;
    private int categoryColor;
    private ChallengeUserDayModel challengeDayDoneModel;
    FutureCallback<ResponseMessage<ChallengeUserDayModel>> futureCallback;
    boolean isUpdate = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);

        ButterKnife.bind(this);

        // The callback must exist before onTextWrote can run, since both ChallengeController calls
        // receive futureCallback.
        setCallbackFinish();

        // Stays null when the caller passes no existing text.
        String lessonsLearnedText = null;
        if (getIntent().getStringExtra(ARG_CHALLENGE_DONE_TEXT) != null){
            lessonsLearnedText = getIntent().getStringExtra(ARG_CHALLENGE_DONE_TEXT);
        }
        challengeId = getIntent().getStringExtra(ARG_CHALLENGE_ID);
        isUpdate = getIntent().getBooleanExtra(ARG_IS_UPDATE,false);
        categoryColor = getIntent().getIntExtra(ARG_CATEGORY_COLOR,ContextCompat.getColor(this, R.color.style_color_primary));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        UpdateDayTextFragment udf = UpdateDayTextFragment.newInstance(lessonsLearnedText,categoryColor);
        transaction.replace(R.id.fragment, udf);
        transaction.commit();

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(MyUtils.darker(categoryColor, 0.8f));
        }
        try{
            // Any exception while hiding the action bar, such as getSupportActionBar() returning
            // null, is printed and ignored, so setup still completes.
            getSupportActionBar().hide();

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public void onTextWrote(String wroteText) {
        CreateChallengeDayModel createChallengeDayModel = new CreateChallengeDayModel();
        // Lessons learned are stored as day 31 of the challenge
        createChallengeDayModel.setChallengeDay(31);
        createChallengeDayModel.setTextComment(wroteText);
        createChallengeDayModel.setChallengeId(challengeId);
        // Progress stays shown until the callback's onSuccess or onFailure hides it.
        showProgress(true);
        if (isUpdate) {
            ChallengeController.updateChallengeDay(futureCallback, createChallengeDayModel);
        }
        else {
            ChallengeController.createChallengeDay(futureCallback, createChallengeDayModel);
        }

    }

    public void setCallbackFinish(){

        futureCallback = new FutureCallback<ResponseMessage<ChallengeUserDayModel>>() {
            @Override
            public void onSuccess(ResponseMessage<ChallengeUserDayModel> result) {
                showProgress(false);
                if (result.getStatus().currentState == ResponseStatus.code.Success) {
                    ResponseMessage<ChallengeUserDayModel> responseMessage = MyUtils.constructResponseMessage(result, ChallengeUserDayModel.class);
                    Intent data = new Intent();
                    // A null text comment yields an empty string, so on success the caller always
                    // receives the extra.
                    data.putExtra(ARG_CHALLENGE_DONE_TEXT,responseMessage.getObject().getTextComment()!=null?responseMessage.getObject().getTextComment().getContent():"");
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }else {

                   // A non-success status only logs the message. No result is set and the activity
                   // stays open.
                   Log.e("ERROR",result.getStatus().message);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                showProgress(false);
                Log.e("ERROR",t.toString());

            }
        };
    }


    @Override
    protected void onResume() {
        super.onResume();
        ThirtyApp.tracker.setScreenName(getString(R.string.activity_name_update_lessons_learned));
        ThirtyApp.tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
