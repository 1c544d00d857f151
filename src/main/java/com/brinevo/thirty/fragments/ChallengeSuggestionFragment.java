/*
 * Shows one suggested challenge from MainController and lets the user accept it, fetch another, or
 * leave. onCreateView binds the views and starts the first request. It shares one callback object
 * between that request and every later refresh. That callback either fills the screen through
 * updateView and keeps the model in challengeModel, or hides the loading state and reports the
 * error. Accepting serializes the stored model to JSON for the create-challenge screen and then
 * finishes the host activity.
 */
package com.brinevo.thirty.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.devspark.appmsg.AppMsg;
import com.google.common.util.concurrent.FutureCallback;
import com.brinevo.thirty.R;
import com.brinevo.thirty.controller.MainController;
import com.brinevo.thirty.model.ChallengeModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.PicassoTrustAll;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.OpenActivities;
import com.brinevo.thirty.outros.PredicateLayout;


public class ChallengeSuggestionFragment extends Fragment {

    @Bind(R.id.challenge_suggestion_all_views)
    RelativeLayout allViews;
    @Bind(R.id.challenge_suggestion_top_background_frame)
    FrameLayout topFrameLayout;
    @Bind(R.id.challenge_suggestion_category_top_background)
    ImageView topBackgroundImage;
    @Bind(R.id.challenge_suggestion_category_icon_imageview)
    ImageView categoryImageView;
    @Bind(R.id.challenge_suggestion_challenge_name)
    TextView challengeNameTextView;
    @Bind(R.id.challenge_suggestion_challenge_description)
    TextView challengeDescriptionTextView;
    @Bind(R.id.challenge_suggestion_hastags_PredicateLayout)
    PredicateLayout hashtagsPredicateLayout;

    @Bind(R.id.challenge_suggestion_ok_button)
    Button okButton;
    @Bind(R.id.challenge_suggestion_cancel_button)
    Button cancelButton;
    @Bind(R.id.loading_progress)
    FrameLayout loading;
    @Bind(R.id.challenge_suggestion_refresh_button)
    ImageButton refreshImageButton;

    /**
     * Created once in getChallengeSuggestion and reused by onRefreshClick. A refresh therefore
     * runs the same success and failure handling as the first load.
     */
    FutureCallback<ResponseMessage<ChallengeModel>> challengeSuggestionCallback;
    /**
     * Holds the most recent successful suggestion. It is set only in the success branch and read
     * when OK is tapped.
     */
    private ChallengeModel challengeModel;

    public ChallengeSuggestionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ChallengeSuggestionFragment.
     */
    public static ChallengeSuggestionFragment newInstance() {
        // No arguments bundle is set, because the fragment takes no input and fetches its own
        // data.
        ChallengeSuggestionFragment fragment = new ChallengeSuggestionFragment();
        return fragment;
    }

    /***************************************************************
     * onCreate
     ***************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /***************************************************************
     * onCreate View
     ***************************************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_challenge_suggestion, container, false);
        // Binding must come before getChallengeSuggestion. That call goes straight to showLoading,
        // which touches allViews and loading, and those fields are null until bound.
        ButterKnife.bind(this, v);

        getChallengeSuggestion();

        return v;
    }

    /***************************************************************
     * Get Challenge Suggestion
     ***************************************************************/
    public void getChallengeSuggestion() {

        challengeSuggestionCallback = new FutureCallback<ResponseMessage<ChallengeModel>>() {

            @Override
            public void onSuccess(ResponseMessage<ChallengeModel> responseMessage) {

                // Only a Success status leads to rendering. Any other status is treated as a
                // server-side error, and its message is shown to the user.
                if (responseMessage.getStatus().currentState == ResponseStatus.code.Success) {

                    // The generic response is rebuilt into a typed one by passing
                    // ChallengeModel.class to MyUtils.constructResponseMessage. The model is then
                    // read from that result.
                    ResponseMessage<ChallengeModel> response = MyUtils.constructResponseMessage(responseMessage, ChallengeModel.class);
                    updateView(response.getObject());
                    challengeModel = response.getObject();
                    // Stops the spin that onRefreshClick started. On the first load no animation
                    // is running, so this has no effect.
                    refreshImageButton.clearAnimation();

                } else {

                    refreshImageButton.clearAnimation();
                    // Undoes the showLoading(true) from the initial request so the screen is not
                    // left blank. On success, updateView does the same.
                    showLoading(false);
                    Log.e("ERROR", responseMessage.getStatus().message);
                    AppMsg.makeText(getActivity(), responseMessage.getStatus().message, AppMsg.STYLE_ALERT).show();

                }
            }

            @Override
            public void onFailure(Throwable t) {
                refreshImageButton.clearAnimation();
                showLoading(false);
                getActivity().finish();

                Log.e("ERROR", t.toString());
                AppMsg.makeText(getActivity(), getString(R.string.error_generic), AppMsg.STYLE_ALERT).show();
            }
        };

        // Hides the content and shows the progress overlay before the request is sent. Each
        // callback path later reverses this.
        showLoading(true);
        MainController.getChallengeSuggestion(challengeSuggestionCallback);

    }


    /***************************************************************
     * Update View
     ***************************************************************/
    public void updateView(ChallengeModel challenge) {
        showLoading(false);

        // This category color tints the name text, both buttons, the header, the refresh button
        // drawable and every hashtag view.
        int color = challenge.getCategory().getColorInt();

        PicassoTrustAll.getInstance(getActivity()).load(challenge.getCategory().getImagePath()).into(categoryImageView);
        // The category color fills the header as a placeholder until the hero image arrives.
        // fit().centerCrop() then scales the image to cover the view's bounds, cropping any
        // overflow.
        PicassoTrustAll.getInstance(getActivity()).load(challenge.getCategory().getHeroImagePath()).placeholder(new ColorDrawable(color)).fit().centerCrop().into(topBackgroundImage);

        topFrameLayout.setBackgroundColor(color);

        challengeNameTextView.setText(challenge.getName());
        challengeNameTextView.setTextColor(color);

        if (challenge.getDescription() != null)
            challengeDescriptionTextView.setText(challenge.getDescription().getContent());

        cancelButton.setTextColor(color);
        okButton.setTextColor(color);

        UiUtils.setBackgroundCompat(refreshImageButton,  UiUtils.changePostButtonColorStrokeOnly(getActivity(), color, R.drawable.ic_refresh));
        UiUtils.setBackgroundCompat(topFrameLayout, UiUtils.changePostButtonColorStrokeOnly(getActivity(), color, R.drawable.ic_refresh));


        //Garantir que nao existam hashtags antigas
        if (challenge.getHashtags() != null) {
            hashtagsPredicateLayout.removeAllViews();
            for (int i = 0; i < challenge.getHashtags().length; i++) {
                TextView textView = UiUtils.getHashtagTextViewWithPedicateLayout(getActivity(), color);
                textView.setText(challenge.getHashtags()[i]);
                // Each tag is set as both text and hint, so each view carries its tag string in
                // both properties.
                textView.setHint(challenge.getHashtags()[i]);
                hashtagsPredicateLayout.addView(textView);
            }
            hashtagsPredicateLayout.invalidate();

        } else if (challenge.getHashtags() == null) {
            hashtagsPredicateLayout.removeAllViews();
            hashtagsPredicateLayout.invalidate();
        }
    }


    /***************************************************************
     * Show Loading
     ***************************************************************/
    public void showLoading(boolean isShow) {
        // The two views are always toggled in opposite states, so exactly one of the content or
        // the progress overlay is visible. GONE also removes the hidden one from layout.
        if (isShow) {
            allViews.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
        } else {
            allViews.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.challenge_suggestion_ok_button)
    public void onOkButtonClick(final View v) {
        // Passes the stored suggestion as a JSON string, then finishes the host activity so Back
        // does not return to this screen.
        OpenActivities.openCreateChallenge(getActivity(), MyUtils.gson.toJson(challengeModel));
        getActivity().finish();
    }

    @OnClick(R.id.challenge_suggestion_refresh_button)
    public void onRefreshClick(final View v) {
        // Unlike the first load, a refresh does not call showLoading(true). The old suggestion
        // stays visible while only the button spins.
        MainController.getChallengeSuggestion(challengeSuggestionCallback);

        //Animacao de girar
        RotateAnimation rAnim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rAnim.setRepeatCount(Animation.INFINITE);
        rAnim.setInterpolator(new LinearInterpolator());
        rAnim.setDuration(1000);
        refreshImageButton.startAnimation(rAnim);
    }

    @OnClick(R.id.challenge_suggestion_cancel_button)
    public void onCancelButtonClick(final View v) {
        // Leaves by finishing the whole host activity rather than just popping this fragment.
        getActivity().finish();
    }
}
