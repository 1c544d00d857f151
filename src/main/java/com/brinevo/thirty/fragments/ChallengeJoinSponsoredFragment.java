/*
 * Shows a sponsored challenge fetched by its id and lets the user join it, with an optional alert
 * time. onCreateView binds the views, reads the id from the arguments and starts the fetch with
 * the loading panel up; a successful fetch fills the screen through updateView and keeps the model
 * in challengeModel. The join button builds a CreateChallengeModel from challengeModel and
 * alertTimeDate and sends it with joinSponsoredCallback. When the join succeeds, the joined panel
 * appears, and its button opens the returned challenge. A failed or non-success response from
 * either request shows a message and finishes the activity.
 */
package com.brinevo.thirty.fragments;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.devspark.appmsg.AppMsg;
import com.google.common.util.concurrent.FutureCallback;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.activities.ChallengeActivity;
import com.brinevo.thirty.controller.CreateChallengeController;
import com.brinevo.thirty.model.ChallengeModel;
import com.brinevo.thirty.model.CreateChallengeModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.PicassoTrustAll;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.PredicateLayout;

import java.util.Calendar;
import java.util.Date;

/**
 * Two request callbacks and the fields below carry state between the fetch, the join and the
 * joined panel.
 */
public class ChallengeJoinSponsoredFragment extends Fragment {
    /**
     * Defaults to noon today, set in onCreateView, and is replaced by the time picker. It is sent
     * with the join only while alertTimeSwitch is checked.
     */
    Date alertTimeDate;
	/**
	 * Argument key written by newInstance and read back in onCreateView.
	 */
	public static final String ARG_CHALLENGE_ID = "challengeId";
    @Bind(R.id.challenge_sponsored_join_join_button) Button joinButton;
    @Bind(R.id.challenge_sponsored_join_category_icon_imageview) ImageView categoryImageView;
    @Bind(R.id.challenge_sponsored_join_challenge_description) TextView challengeDescriptionTextView;
    @Bind(R.id.challenge_sponsored_join_reward_description_textview)
    TextView challengeRewardTextView;
    @Bind(R.id.challenge_sponsored_join_start_challenge_text) TextView challengeStartDateTextView;
    @Bind(R.id.challenge_sponsored_join_challenge_name) TextView challengeNameTextView;
    @Bind(R.id.challenge_sponsored_join_hastags_PredicateLayout)
    PredicateLayout hashtagsPredicateLayout;
    @Bind(R.id.challenge_sponsored_join_top_background_frame) FrameLayout topFrameLayout;
    @Bind(R.id.challenge_sponsored_join_category_top_background) ImageView topBackgroundImage;
    @Bind(R.id.challenge_sponsored_join_all_views) RelativeLayout allJoinViews;
    @Bind(R.id.loading_progress) FrameLayout loading;
    @Bind(R.id.challenge_sponsored_join_joined_views) View allJoinedView;
    @Bind(R.id.challenge_sponsored_join_joined_title) TextView joinedTitle;
    @Bind(R.id.challenge_sponsored_join_joined_imageview) ImageView checkImageView;
    @Bind(R.id.challenge_sponsored_join_congrats_text_textview)
    TextView congratsTextTextView;
    @Bind(R.id.challenge_sponsored_join_go_to_challenge_button)
    Button goToChallengeButton;
    @Bind(R.id.challenge_sponsored_join_alarm_at_Switch) Switch alertTimeSwitch;
    @Bind(R.id.challenge_sponsored_join_reward_title_textview)
    TextView rewardTitleTextview;
    @Bind(R.id.challenge_sponsored_join_description_title_textview)
    TextView descriptionTitleTextview;

    /**
     * Null until the fetch succeeds; its id is what the join request sends.
     */
    private ChallengeModel challengeModel;
    private String sponsoredChallengeId;
    FutureCallback<ResponseMessage<ChallengeModel>> challengeSponsoredCallback;
    /**
     * Assigned by joinChallengeSponsored, which onOkButtonClick calls just before sending the join
     * request with it.
     */
    FutureCallback<ResponseMessage<ChallengeModel>> joinSponsoredCallback;
    /**
     * Model returned by a successful join; goToChallengeButton opens it.
     */
    ChallengeModel challengeJoined;

    /**
     * The id goes into the fragment arguments rather than a field, so the framework keeps it if
     * the fragment is recreated.
     */
    public static ChallengeJoinSponsoredFragment newInstance(String challengeId) {
        ChallengeJoinSponsoredFragment fragment =
                new ChallengeJoinSponsoredFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CHALLENGE_ID, challengeId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this public no-argument constructor, then restores
     * the arguments.
     */
    public ChallengeJoinSponsoredFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v =
                inflater.inflate(R.layout.fragment_join_challenge_sponsered,
                        container, false);
        // Binding has to come before getChallengeSponsored, because showLoading there uses
        // allJoinViews and loading.
        ButterKnife.bind(this, v);
        // This expects the fragment to have been created through newInstance; otherwise
        // getArguments returns null.
        sponsoredChallengeId = getArguments().getString(ARG_CHALLENGE_ID);
        getChallengeSponsored(sponsoredChallengeId);

        // Example: if the view is created at 09:41, alertTimeDate becomes 12:00:00 of the same
        // day. The date part is not changed.
        Calendar startAlertTime = Calendar.getInstance();
        startAlertTime.set(Calendar.HOUR_OF_DAY, 12);
        startAlertTime.set(Calendar.MINUTE, 0);
        startAlertTime.set(Calendar.SECOND, 0);
        alertTimeDate = startAlertTime.getTime();
        return v;
    }

    /**
     * Builds the callback first, then shows the loading panel, then starts the request. The panel
     * stays up until one of the callback branches hides it.
     */
    public void getChallengeSponsored(String SposoredChallengeId) {
        challengeSponsoredCallback =
                new FutureCallback<ResponseMessage<ChallengeModel>>() {
                    @Override
                    public void onSuccess(ResponseMessage<ChallengeModel> result) {
                        // A null activity means the fragment was detached before the response
                        // arrived, so nothing on screen is touched.
                        if (getActivity() == null) return;
                        // constructResponseMessage turns the raw payload into a ChallengeModel.
                        // updateView runs before challengeModel is stored, so the join button's
                        // model is set only after the screen is filled.
                        if (result.getStatus().currentState == ResponseStatus.code.Success) {
                            ResponseMessage<ChallengeModel> message =
                                    MyUtils.constructResponseMessage(result,
                                            ChallengeModel.class);
                            updateView(message.getObject());
                            challengeModel = message.getObject();
                        } else {
                            // Hides the loading panel, shows the server's message and closes the
                            // activity, so the join screen is never left without a challenge.
                            showLoading(false);
                            Log.e("ERROR", result.getStatus().message);
                            AppMsg.makeText(getActivity(),
                                    result.getStatus().message,
                                    AppMsg.STYLE_ALERT).show();
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onFailure(Throwable exc) {
                        if (getActivity() == null) return;
                        showLoading(false);
                        getActivity().finish();
                        Log.e("ERROR", exc.toString());
                        AppMsg.makeText(getActivity(),
                                getString(R.string.error_generic),
                                AppMsg.STYLE_ALERT).show();
                    }
                };
        showLoading(true);
        CreateChallengeController.getSponsoredChallengeInfo(challengeSponsoredCallback,
                SposoredChallengeId);

    }

    /**
     * Fills the join panel and the joined panel from one challenge, using the category color
     * throughout; it also hides the loading panel.
     */
    public void updateView(ChallengeModel challenge) {
        showLoading(false);

        final int color = challenge.getCategory().getColorInt();

        PicassoTrustAll.getInstance(getActivity()).load(
                challenge.getCategory().getImagePath()).into(categoryImageView);

        // The category color fills the image area until the cover loads, and then the cover is
        // scaled to cover the view and cropped.
        PicassoTrustAll.getInstance(getActivity())
                       .load(challenge.getCoverImagePath())
                       .placeholder(new ColorDrawable(color))
                       .fit()
                       .centerCrop()
                       .into(topBackgroundImage);
        topFrameLayout.setBackgroundColor(color);

        challengeNameTextView.setText(challenge.getName());
        challengeNameTextView.setTextColor(color);

        // A null reward text clears the view rather than keeping an earlier value. The scrolling
        // movement method lets long text scroll inside its own TextView.
        if (challenge.getAwardInstructions() != null) {
            challengeRewardTextView.setText(challenge.getAwardInstructions());
            challengeRewardTextView.setMovementMethod(new ScrollingMovementMethod());
        } else {
            challengeRewardTextView.setText("");
        }
        challengeStartDateTextView
                .setText(String.format(getString(R.string.this_challenge_will_start_at),
                        challenge.getStartDateDDMMYYYY()));
        // Same null handling as the reward text: content is read from the description object only
        // when that object exists.
        if (challenge.getDescription() != null) {
            challengeDescriptionTextView.setText(challenge.getDescription().getContent());
            challengeDescriptionTextView.setMovementMethod(new ScrollingMovementMethod());
        } else {
            challengeDescriptionTextView.setText("");
        }

        // SRC_IN tints the track and the thumb with the category color, so the switch takes the
        // color of the challenge.
        alertTimeSwitch.getTrackDrawable().setColorFilter(color,
                android.graphics.PorterDuff.Mode.SRC_IN);
        alertTimeSwitch.getThumbDrawable().setColorFilter(color,
                android.graphics.PorterDuff.Mode.SRC_IN);
        alertTimeSwitch.setTextColor(color);
        // The switch is checked before the listener is attached, so this call does not open the
        // time picker.
        alertTimeSwitch.setChecked(true);
        alertTimeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on opens the picker; turning it off only greys the text.
                // alertTimeDate keeps its value, but onOkButtonClick leaves it out while the
                // switch is off.
                if (isChecked) {
                    openTimePickerDialog();
                    alertTimeSwitch.setTextColor(color);
                } else {
                    alertTimeSwitch.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_gray));
                }
            }
        });

        joinButton.setBackgroundColor(color);
        // Replaces the plain color set on topFrameLayout above with the drawable UiUtils builds
        // from ic_refresh and the category color; the later call wins.
        UiUtils.setBackgroundCompat(topFrameLayout,
                UiUtils.changePostButtonColorStrokeOnly(getActivity(), color,
                        R.drawable.ic_refresh));

        // Old tags are cleared before adding one colored TextView per tag. For example, three tags
        // give three children. With no tag array the layout is just cleared.
        if (challenge.getHashtags() != null) {
            hashtagsPredicateLayout.removeAllViews();
            for (int i = 0; i < challenge.getHashtags().length; i++) {
                TextView mTextView =
                        UiUtils.getHashtagTextViewWithPedicateLayout(getActivity(), color);
                mTextView.setText(challenge.getHashtags()[i]);
                mTextView.setHint(challenge.getHashtags()[i]);
                hashtagsPredicateLayout.addView(mTextView);
            }
            hashtagsPredicateLayout.invalidate();
        } else if (challenge.getHashtags() == null) {
            hashtagsPredicateLayout.removeAllViews();
            hashtagsPredicateLayout.invalidate();
        }

        joinedTitle.setTextColor(color);
        // The format gets three values in order: the creator's name, or an empty string when there
        // is no creator; then the challenge name and the start date.
        congratsTextTextView.setText(String
                .format(getString(R.string.congrats_challenge_joined_text),
                        challenge.getCreator() != null ? challenge.getCreator().getName()
                                : "", challenge.getName(), challenge.getStartDateDDMMYYYY()));
        goToChallengeButton.setBackgroundColor(color);
        // challengeJoined is set only when the join succeeds, and this button sits in
        // allJoinedView, which is shown at that same moment.
        goToChallengeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChallenge(challengeJoined);
            }
        });

        descriptionTitleTextview.setTextColor(color);
        rewardTitleTextview.setTextColor(color);
    }

    /**
     * Switches between the join panel and the loading panel only; allJoinedView is shown
     * separately by the join callback.
     */
    public void showLoading(boolean isShow) {
        if (isShow) {
            allJoinViews.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
        } else {
            allJoinViews.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * Needs challengeModel from a successful fetch. The callback is created before the request
     * that uses it.
     */
    @OnClick(R.id.challenge_sponsored_join_join_button)
    public void onOkButtonClick(View v) {
        showLoading(true);
        joinChallengeSponsored();
        CreateChallengeModel createChallengeModel = new CreateChallengeModel();
        // Leaving the switch off sends no alert time at all, whatever alertTimeDate holds.
        if (alertTimeSwitch.isChecked())
            createChallengeModel.setAlertTime(alertTimeDate);
        createChallengeModel.setId(challengeModel.getId());
        // Both share options are always sent as off from this screen.
        createChallengeModel.setIsShareOnFacebook(false);
        createChallengeModel.setIsShareOnTwittter(false);
        CreateChallengeController.joinSponsoredChallenge(joinSponsoredCallback,
                createChallengeModel);
    }

    /**
     * Only creates the callback; the request itself is sent by onOkButtonClick.
     */
    public void joinChallengeSponsored() {
        joinSponsoredCallback =
                new FutureCallback<ResponseMessage<ChallengeModel>>() {
                    @Override
                    public void onSuccess(ResponseMessage<ChallengeModel> result) {
                        if (result.getStatus().currentState == ResponseStatus.code.Success) {
                            ResponseMessage<ChallengeModel> message =
                                    MyUtils.constructResponseMessage(result,
                                            ChallengeModel.class);

                            challengeJoined = message.getObject();

                            // Only loading is hidden here; allJoinViews stays gone from
                            // showLoading(true), so the joined panel replaces the join panel.
                            loading.setVisibility(View.GONE);
                            allJoinedView.setVisibility(View.VISIBLE);

                            // refresh the joined challenges and fast access lists
                            ThirtyApp.setTrueSyncChallengesList();
                            ThirtyApp.setTrueSyncFastAccessChallengesList();
                        } else {
                            // The activity check sits only in this branch, just before the
                            // activity is used for the message and finish.
                            if (getActivity() == null) return;
                            Log.e("ERROR", result.getStatus().message);
                            AppMsg.makeText(getActivity(),
                                    result.getStatus().message,
                                    AppMsg.STYLE_ALERT).show();
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onFailure(Throwable exc) {
                        if (getActivity() == null) return;
                        showLoading(false);
                        getActivity().finish();

                        Log.e("ERROR", exc.toString());
                        AppMsg.makeText(getActivity(),
                                getString(R.string.error_generic),
                                AppMsg.STYLE_ALERT).show();
                    }
                };
    }

	public void openTimePickerDialog() {
		// Use the current time as the default values for the picker
		final Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);

		// If the picker is dismissed without a choice, the switch stays checked and alertTimeDate
		// keeps its earlier value.
		TimePickerDialog mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
				// Uses today's date with the chosen hour and minute; seconds and milliseconds are
				// zeroed. Example: picking 7 and 5 stores 07:05:00.000 and labels the switch
				// "07:05".
				Calendar alertTimeCalendar = Calendar.getInstance();
				alertTimeCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
				alertTimeCalendar.set(Calendar.MINUTE, selectedMinute);
				alertTimeCalendar.set(Calendar.SECOND, 0);
				alertTimeCalendar.set(Calendar.MILLISECOND, 0);
				alertTimeDate = alertTimeCalendar.getTime();
                alertTimeSwitch.setText(String.format("%02d", selectedHour) + ":"
                        + String.format("%02d", selectedMinute));
                // The switch is normally already checked when the picker opens from its listener.
                // A compound button notifies only on a change, so the picker does not reopen.
                alertTimeSwitch.setChecked(true);
			}
		}, hour, minute, true);// 24 hour time
		mTimePicker.setTitle(getString(R.string.remind_me_to_update));
		mTimePicker.show();
	}
    /**
     * Passes the id, the name, the category color and a day of 0 to ChallengeActivity. Finishing
     * this activity keeps Back from returning to the join screen.
     */
    public void openChallenge(ChallengeModel challenge){
        Intent i = new Intent(getActivity(), ChallengeActivity.class);
        i.putExtra("challenge", challenge.getId());
        i.putExtra("challengeName", challenge.getName());
        i.putExtra("color", challenge.getCategory().getColorInt());
        i.putExtra("challengeDay", 0);
        startActivity(i);
        getActivity().finish();
    }
}
