/*
 * Collects a challenge's name, description and hashtags during challenge creation. Hashtags are
 * picked in AddHashtagToChallengeActivity, which onTagClicked starts and which returns through
 * onActivityResult. That path and a challenge loaded from the server in onCreate both end in
 * updateHashtagSelected, which redraws the hashtag chips from the hashtagsSelected list. The
 * category colour in categoryColorChosen is shared by the labels, icons, chips and the picker
 * intent, and setTextColor changes it. The host activity, held in mListener from onAttach to
 * onDetach, shows and hides the progress indicator.
 */
package com.brinevo.thirty.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.devspark.appmsg.AppMsg;
import com.google.common.util.concurrent.FutureCallback;
import com.brinevo.thirty.R;
import com.brinevo.thirty.activities.AddHashtagToChallengeActivity;
import com.brinevo.thirty.controller.CreateChallengeController;
import com.brinevo.thirty.listeners.OnCreateChallengeListener;
import com.brinevo.thirty.model.ChallengeModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.PredicateLayout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link CreateChallengeStep1Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CreateChallengeStep1Fragment extends Fragment{

    /**
     * Argument key for the id of an existing challenge whose details prefill the form.
     */
    private static final String ARG_CHALLENGE_ID = "param1";
    private static final String IS_EDIT = "param2";

    @Bind(R.id.create_challenge_name_edittext) public EditText challengeNameEditText;
    @Bind(R.id.create_challenge_description_edittext) public EditText challengeDescriptionEditText;
    @Bind(R.id.create_challenge_name_textview) TextView nameTextView;
    @Bind(R.id.create_challenge_description_textview) TextView descriptionTextView;
    /**
     * Opens the hashtag picker with the current colour, plus the current selection only when it is
     * non-empty; the picker's answer comes back in onActivityResult under request code
     * ADD_HASHTAG.
     */
    @OnClick({R.id.create_challenge_add_hashtag_container, R.id.create_challenge_add_hashtag_selected_imageview}) public void onTagClicked() {
        Intent intent = new Intent(getActivity(), AddHashtagToChallengeActivity.class);
        if(hashtagsSelected !=null && hashtagsSelected.size()>0)
            intent.putStringArrayListExtra("param1", hashtagsSelected);
        intent.putExtra("param2", categoryColorChosen);
        startActivityForResult(intent, ADD_HASHTAG);
    }
    @Bind(R.id.create_challenge_add_selected_hashtag_predicatelayout) PredicateLayout hashtagSelectedPredicatelayout;
    @Bind(R.id.create_challenge_add_selected_hashtag_container) RelativeLayout hashtagContainer;
    @Bind(R.id.create_challenge_add_hashtag_container) RelativeLayout addHashTagContainer;
    @Bind(R.id.create_challenge_tags_textview) TextView hashTagsTextView;
    @Bind(R.id.create_challenge_add_hashtag_selected_imageview) ImageView addHashtagSelectedCircleImageView;
    @Bind(R.id.create_challenge_add_hashtag_imageview) ImageView addHashtagCircleImageView;
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    static final int ADD_HASHTAG = 1;
    /**
     * Null until a challenge is loaded or the picker returns; it must be mutable because tapping a
     * chip removes its entry.
     */
    public ArrayList<String> hashtagsSelected;
    private OnCreateChallengeListener mListener;
    private String rethirtyChallengeId;
    /**
     * Starts as the primary style colour in onCreateView and is replaced by setTextColor; the
     * chips and the picker intent read the current value.
     */
    private int categoryColorChosen;

    public CreateChallengeStep1Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment CreateChallengeStep1Fragment.
     */
    public static CreateChallengeStep1Fragment newInstance() {
        CreateChallengeStep1Fragment fragment = new CreateChallengeStep1Fragment();
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach has already run at this point, so mListener is set when loadChallengeInfos
        // shows progress straight away.
        if (getArguments() != null) {
            rethirtyChallengeId = getArguments().getString(ARG_CHALLENGE_ID);
            if (rethirtyChallengeId != null)
                loadChallengeInfos(rethirtyChallengeId);
        }
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_create_challenge_step1, container, false);
        ButterKnife.bind(this, view);
        // In this class, only the callbacks in loadChallengeInfos hide the indicator again.
        mListener.showProgress(true);
        categoryColorChosen = getResources().getColor(R.color.style_color_primary);
        // SRC_IN keeps the icon's shape and replaces its pixels with the chosen colour.
        addHashtagCircleImageView.setImageDrawable(UiUtils.paintDrawable(getActivity(), R.drawable.ic_add_white, categoryColorChosen, PorterDuff.Mode.SRC_IN));
        challengeDescriptionEditText.clearFocus();
        challengeNameEditText.clearFocus();
        UiUtils.setupParentToHideKeyBoard(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnCreateChallengeListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnChallengeDayFragment");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Must run after onCreateView because it touches bound views. The colour is stored first
     * because updateHashtagSelected builds chips from categoryColorChosen, so existing chips are
     * recreated in the new colour.
     */
    public void setTextColor(int color) {
        categoryColorChosen  = color;
        descriptionTextView.setTextColor(color);
        nameTextView.setTextColor(color);
        hashTagsTextView.setTextColor(color);
        updateHashtagSelected();
        addHashtagSelectedCircleImageView.setImageDrawable(UiUtils.paintDrawable(getActivity(), R.drawable.ic_add_white, color, PorterDuff.Mode.SRC_IN));
        addHashtagCircleImageView.setImageDrawable(UiUtils.paintDrawable(getActivity(), R.drawable.ic_add_white, color, PorterDuff.Mode.SRC_IN));
    }

    public void loadChallengeInfos(final String rethirtyID) {
        mListener.showProgress(true);
        final FutureCallback<ResponseMessage<ChallengeModel>> challengeInfoCallback = new FutureCallback<ResponseMessage<ChallengeModel>>() {
            @Override
            public void onFailure(Throwable t) {
                Log.e("ERROR", t.toString());
                if (mListener != null)
                    mListener.showProgress(false);
            }

            @Override
            public void onSuccess(ResponseMessage<ChallengeModel> result) {
                if (mListener == null)
                    return;
                // Any status other than Success shows the server message as an alert; progress is
                // hidden in both cases.
                if (result.getStatus().currentState == ResponseStatus.code.Success) {
                    // Converts the raw payload into a typed ChallengeModel before filling the
                    // form, which is not put into edit mode.
                    ResponseMessage<ChallengeModel> challengeModelResponseMessage = MyUtils.constructReponseMessageWithList(result, ChallengeModel.class);
                    updateViewInfo(challengeModelResponseMessage.getObject(), false);
                } else {
                    Log.e("ERROR", result.getStatus().message);
                    AppMsg.makeText(getActivity(), result.getStatus().message, AppMsg.STYLE_ALERT).show();
                }
                mListener.showProgress(false);
            }
        };
        CreateChallengeController.getRethirtyChallengeInfo(challengeInfoCallback, rethirtyID);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves the current selection untouched.
        if (requestCode == ADD_HASHTAG && resultCode == Activity.RESULT_OK) {
            // The returned list replaces the selection outright; if the extra is absent this gives
            // null, and the empty state is shown.
            hashtagsSelected = data.getStringArrayListExtra("param1");
            updateHashtagSelected();
        }
    }

    /**
     * Rebuilds the hashtag area from hashtagsSelected. With one or more tags, the empty-state
     * container is hidden and every chip is recreated after removeAllViews, so repeated calls
     * never duplicate chips. With a null or empty list, only the empty-state container shows.
     */
    public void updateHashtagSelected() {
        if (hashtagsSelected != null && hashtagsSelected.size() > 0) {
            addHashTagContainer.setVisibility(View.GONE);
            hashtagContainer.setVisibility(View.VISIBLE);
            int listSize = hashtagsSelected.size();
            hashtagSelectedPredicatelayout.removeAllViews();
            for (int i = 0; i < listSize; i++) {
                // Each chip takes the current category colour; the click handler below casts it to
                // AppCompatTextView, so the helper must return that type.
                TextView hashtagLabel = UiUtils.getHashtagTextViewWithPedicateLayout(getActivity(), categoryColorChosen);
                hashtagLabel.setText(hashtagsSelected.get(i));
                hashtagLabel.setClickable(true);
                hashtagLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the first entry equal to the chip's text and redraws; removing
                        // the last tag falls through to the empty-state branch.
                        hashtagsSelected.remove(((AppCompatTextView) v).getText().toString());
                        updateHashtagSelected();
                    }
                });
                hashtagSelectedPredicatelayout.addView(hashtagLabel);
            }
            // The add icon hides at exactly three tags: with tags a, b and c it is gone, and
            // tapping b leaves two tags and shows it again.
            if (listSize == 3) {
                addHashtagSelectedCircleImageView.setVisibility(View.GONE);
            } else {
                addHashtagSelectedCircleImageView.setVisibility(View.VISIBLE);
            }
            hashtagSelectedPredicatelayout.invalidate();
        } else {
            addHashTagContainer.setVisibility(View.VISIBLE);
            hashtagContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the form from a challenge; a missing description or hashtag array leaves that part of
     * the form as it is.
     */
    public void updateViewInfo(ChallengeModel challengeModel, boolean isEdit) {
        challengeNameEditText.setText(challengeModel.getName());
        if(challengeModel.getDescription() != null)
            challengeDescriptionEditText.setText(challengeModel.getDescription().getContent());
        if(challengeModel.getHashtags() != null) {
            // Arrays.asList is fixed-size, so it is copied into an ArrayList that the chip click
            // handler can remove from.
            hashtagsSelected = new ArrayList<String>(Arrays.asList(challengeModel.getHashtags()));
            updateHashtagSelected();
        }
    }


}
