/*
 * Shows a newly created challenge as a feed card and handles the card's interactions. newInstance
 * serializes the ChallengeModel to JSON in the arguments, and onCreate deserializes it into the
 * inherited paramChallengeModel. onViewCreated then tags the count views and calls
 * bindCreateChallenge to fill every view from that model. Like, doubt and comment actions call
 * FeedController or open other activities, then change paramChallengeModel in place and redraw
 * only the affected labels, so later clicks see the updated counts. The comment flow returns
 * through onActivityResult, which merges new comments into the first challenge-day metadata.
 */
package com.brinevo.thirty.fragments;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.brinevo.thirty.R;
import com.brinevo.thirty.activities.CommentActivity;
import com.brinevo.thirty.activities.ProfileActivity;
import com.brinevo.thirty.activities.UserListCompactActivity;
import com.brinevo.thirty.base.BaseChallengeViewPageFragment;
import com.brinevo.thirty.controller.FeedController;
import com.brinevo.thirty.googleanalytics.AnalyticsIncentivesEvents;
import com.brinevo.thirty.googleanalytics.GAnalyticsBase;
import com.brinevo.thirty.model.ChallengeDayModel;
import com.brinevo.thirty.model.ChallengeModel;
import com.brinevo.thirty.model.CommentUserModel;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.PicassoTrustAll;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.Enuns;
import com.brinevo.thirty.outros.MyTextView;
import com.brinevo.thirty.outros.PredicateLayout;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment to display the challenge create object on the feed list. This fragment is a card type.
 */
public class ChallengeCreateFragment extends BaseChallengeViewPageFragment {
    /**
     * Argument key under which newInstance stores the challenge JSON and onCreate reads it back.
     */
    static private final String ARG_CHALLENGE = "challenge";

    @Bind(R.id.challenge_card_challenge_create_hastags_linearlayout) PredicateLayout hashtagLinearLayout;
    @Bind(R.id.challenge_card_challenge_create_start_date_textview) TextView startDateTextView;
    @Bind(R.id.challenge_card_challenge_create_description_textview) MyTextView descriptionTextView;
    @Bind(R.id.challenge_card_challenge_create_start_date_pre_textview) TextView preStartDateTextView;
    @Bind(R.id.challenge_card_challenge_create_heroimage_imageview) SimpleDraweeView heroImageSimpleDraweeView;
    @Bind(R.id.challenge_card_user_list_linearlayout) LinearLayout groupUserLinearLayout;
    @Bind(R.id.challenge_card_challenge_normal_description_views) View normalChallengeDescriptionView;
    @Bind(R.id.challenge_card_challenge_sponsored_description_views) View sponsoredChallengeDescriptionView;
    @Bind(R.id.challenge_card_challenge_sponsored_create_description_textview) MyTextView sponsoredDescriptionTextview;
    @Bind(R.id.challenge_card_challenge_sponsored_create_reward_description_textview) MyTextView sponsoredRewardDescriptionTextview;
    @Bind(R.id.challenge_card_challenge_sponsored_create_reward_title_textview) TextView sponsoredRewardTitleTextview;
    @Bind(R.id.challenge_card_challenge_sponsored_create_description_title_textview) TextView sponsoredDescriptionTitleTextview;


    /**
     * Request code passed to startActivityForResult in onCommentClick and compared in
     * onActivityResult. It is declared per instance, not static.
     */
    public final int HAS_ADDED_A_COMMENT_REQUEST_CODE = 581;

    /**
     * Set in onAttach and cleared in onDetach. The listener interface declares no methods, so the
     * cast only enforces that the host activity implements it.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Because of the Gson round trip, the fragment works on its own deserialized copy of the
     * challenge. Counts changed here do not alter the caller's model object.
     */
    public static ChallengeCreateFragment newInstance(ChallengeModel challengeModel) {
        ChallengeCreateFragment fragment = new ChallengeCreateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CHALLENGE, new Gson().toJson(challengeModel));
        fragment.setArguments(args);
        return fragment;
    }
    public ChallengeCreateFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramChallengeModel = (new Gson()).fromJson(getArguments().getString(ARG_CHALLENGE), ChallengeModel.class);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the base card's day header row. The tags let onTextViewClick tell the user-list
        // screen which action's users to show.
        dayTopRelativeLayout.setVisibility(View.GONE);
        rethirtyCountTextView.setTag(Enuns.PostActionsEnum.RETHIRTY);
        doubtCountTextView.setTag(Enuns.PostActionsEnum.DOUBT);
        likeCountTextView.setTag(Enuns.PostActionsEnum.LIKE);

        bindCreateChallenge(paramChallengeModel);
    }




    @Override
    protected int getFragmentLayout() {
        return R.layout.challenge_challenge_create;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // ctx is kept for the later startActivity and overridePendingTransition calls; the latter
        // casts it back to Activity.
        ctx = activity;
        // Rethrows with a message naming the required interface, so a host activity that does not
        // implement it fails at attach time.
        try {
            mListener = (OnFragmentInteractionListener) activity;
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
     * Has no callbacks, so a host only needs to declare it.
     */
    public interface OnFragmentInteractionListener {
    }

    /**
     * Bind the information of the given challenge to all views.
     *
     * @param challengeModel the challenge to show
     */
    public void bindCreateChallenge(ChallengeModel challengeModel) {
        // A challenge with more than one participant is drawn as a group card. The flag also
        // decides whether profile taps do anything and which author the comment screen shows.
        isChallengeGroup = (challengeModel.getChallengeUsers().size() > 1);
        // This category color tints the buttons, divider, avatar border and fill, top bar,
        // sponsored titles, hashtags and comments throughout the method.
        int dayColor = challengeModel.getCategory().getColorInt();

        changeButtonsColor(dayColor);
        dividerCommentTextView.setTextColor(dayColor);

        // The name view is hidden in both branches; the title goes into topbarTextView instead.
        userNameTextView.setVisibility(View.INVISIBLE);
        if (isChallengeGroup) {
            PicassoTrustAll.getInstance(getActivity()).load(R.drawable.ic_group_challenge).noFade().fit().into(userPhotoCircleView);
            topbarTextView.setText(getActivity().getString(R.string.group_challenge));
            UiUtils.addFriendsToChallengePost(getActivity(), challengeModel.getChallengeUsers(), groupUserLinearLayout, dayColor);
        } else {
            // Single-user cards take the avatar and title from the first challenge user, so
            // getChallengeUsers must hold at least one entry here.
            UserModel user = challengeModel.getChallengeUsers().get(0).getUser();
            PicassoTrustAll.getInstance(getActivity()).load(user.getImagePath()).noFade().placeholder(R.drawable.ic_user_image_placeholder).fit().into(userPhotoCircleView);
            topbarTextView.setText(user.getName());
        }
        userPhotoCircleView.setBorderColor(dayColor);
        userPhotoCircleView.setFillColor(dayColor);
        PicassoTrustAll.getInstance(getActivity()).load(challengeModel.getCategory().getImagePath()).noFade().fit().into(categoryCircleView);
        topBarRectangleRelativeLayout.setBackgroundColor(dayColor);
        daysSinceTextView.setVisibility(View.GONE);
        PicassoTrustAll.getInstance(getActivity()).load(challengeModel.getCategory().getImagePath()).noFade().placeholder(android.R.color.transparent).fit().into(categoryCircleView);

        // Sponsored challenges swap the normal description block for the sponsored one. In that
        // block the description and the award instructions each hide when null, and the award
        // title hides together with its text.
        if(challengeModel.getSponsored()){
            sponsoredChallengeDescriptionView.setVisibility(View.VISIBLE);
            normalChallengeDescriptionView.setVisibility(View.GONE);

            if (challengeModel.getDescription() != null) {
                sponsoredDescriptionTextview.setVisibility(View.VISIBLE);
                sponsoredDescriptionTextview.setTextWithLinkAndColor(challengeModel.getDescription().getContent(), dayColor);
            } else {
                sponsoredDescriptionTextview.setVisibility(View.GONE);
            }

            if (challengeModel.getAwardInstructions() != null) {
                sponsoredRewardDescriptionTextview.setVisibility(View.VISIBLE);
                sponsoredRewardTitleTextview.setVisibility(View.VISIBLE);
                sponsoredRewardDescriptionTextview.setTextWithLinkAndColor(challengeModel.getAwardInstructions(), dayColor);
            } else {
                sponsoredRewardDescriptionTextview.setVisibility(View.GONE);
                sponsoredRewardTitleTextview.setVisibility(View.GONE);
            }

            sponsoredRewardTitleTextview.setTextColor(dayColor);
            sponsoredDescriptionTitleTextview.setTextColor(dayColor);

            // A sponsored card prefers its own cover image and falls back to the category hero
            // image. Normal cards always use the category image.
            if(challengeModel.getCoverImagePath() != null){
                heroImageSimpleDraweeView.setImageURI(Uri.parse((challengeModel.getCoverImagePath())));
            } else {
                heroImageSimpleDraweeView.setImageURI(Uri.parse((challengeModel.getCategory().getHeroImagePath())));
            }

        } else {
            sponsoredChallengeDescriptionView.setVisibility(View.GONE);
            normalChallengeDescriptionView.setVisibility(View.VISIBLE);

            if (challengeModel.getDescription() != null) {
                descriptionTextView.setTextWithLinkAndColor(challengeModel.getDescription().getContent(), dayColor);
                descriptionTextView.setVisibility(View.VISIBLE);
            } else {
                descriptionTextView.setVisibility(View.GONE);
            }

            heroImageSimpleDraweeView.setImageURI(Uri.parse((challengeModel.getCategory().getHeroImagePath())));
        }

        //Begin date
        startDateTextView.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(challengeModel.getStartDate()));

        // Only the first challenge-day metadata entry is used. It holds the liked state, like
        // count, comment count and comments; the doubt and rethirty figures live on the challenge
        // itself.
        ChallengeDayModel challengeDayMetaData = challengeModel.getChallengeDaysMetadata().get(0);

        likeToggleButton.setChecked(challengeDayMetaData.isLiked());
        doubtToggleButton.setChecked(challengeModel.isDoubted());

        // getQuantityString picks the plural form from the raw count, and the label string fills
        // its placeholder. For a like count of 1, the singular form is chosen whatever the label
        // text says.
        likeCountTextView.setCurrentText(String.format((getActivity()).getResources().getQuantityString(R.plurals.button_like, challengeDayMetaData.getLikeCount()), challengeDayMetaData.getLikeCountLabel()));
        doubtCountTextView.setCurrentText(String.format((getActivity()).getResources().getQuantityString(R.plurals.button_doubt, challengeModel.getDoubtCount()), challengeModel.getDoubtCountLabel()));
        commentCountTextView.setCurrentText(String.format((getActivity()).getResources().getQuantityString(R.plurals.button_comment, challengeDayMetaData.getCommentCount()), challengeDayMetaData.getCommentCountLabel()));
        rethirtyCountTextView.setCurrentText(String.format((getActivity()).getResources().getQuantityString(R.plurals.button_rethirty, challengeModel.getRethirtyCount()), challengeModel.getRethirtyCountLabel()));

        // Hashtag chips are rebuilt from scratch on each bind, so rebinding never duplicates them.
        // Each chip shows the tag as both text and hint, and a null array just empties the layout.
        if (challengeModel.getHashtags() != null) {
            hashtagLinearLayout.removeAllViews();
            for (int i = 0; i < challengeModel.getHashtags().length; i++) {
                TextView hashtagTextView = UiUtils.getHashtagTextViewWithPedicateLayout(getActivity(), dayColor);
                hashtagTextView.setText(challengeModel.getHashtags()[i]);
                hashtagTextView.setHint(challengeModel.getHashtags()[i]);
                hashtagLinearLayout.addView(hashtagTextView);
            }
            hashtagLinearLayout.invalidate();

        } else if (challengeModel.getHashtags() == null) {
            hashtagLinearLayout.removeAllViews();
            hashtagLinearLayout.invalidate();
        }

        UiUtils.addCommentsCompactList(getActivity(), commentsLinearLayout, challengeModel.getChallengeDaysMetadata().get(0).getComments(), dayColor, noCommentTextView);

    }

    @OnClick({R.id.feed_card_top_user_vatar_circleimageview, R.id.feed_card_top_card_title_textview})
    public void onProfileClick(View view) {
        // Group cards have no single profile to open, so taps on the avatar or title are ignored.
        if(!isChallengeGroup) {
            UserModel userModel = paramChallengeModel.getChallengeUsers().get(0).getUser();

            Intent intent = new Intent(view.getContext(), ProfileActivity.class);
            // The profile screen receives both the user id and the full user as JSON under fixed
            // extra keys.
            intent.putExtra("PROFILE_ID", userModel.getId());

            Gson gson = new Gson();
            String json = gson.toJson(userModel);
            intent.putExtra("PROFILE_MODEL_STRING", json);

            getActivity().startActivity(intent);
        }
    }

    @OnClick(R.id.feed_card_doubt_togglebutton )
    public void onDoubtToggleClick(ToggleButton toggleButtonDoubt) {

        //Send request
        if (toggleButtonDoubt.isChecked()) {
            // By the time this runs, the ToggleButton has already flipped, so checked means the
            // user just added a doubt. Only adding is reported to analytics.
            FeedController.addChallengeCreateDoubt(paramChallengeModel.getId());
            AnalyticsIncentivesEvents.sendEventDoubtOnChallenge();
        } else {
            FeedController.deleteChallengeCreateDoubt(paramChallengeModel.getId());
        }

        // The local count changes right after the request call and uses none of its outcome: +1
        // when the button is now checked, -1 otherwise.
        if (toggleButtonDoubt.isChecked()) {
            updateDoubtCount(paramChallengeModel, 1);
        } else {
            updateDoubtCount(paramChallengeModel, -1);
        }
    }

    /**
     * Applies the delta to the model and redraws the doubt label. For example, a count of 4 with
     * valueToAdd 1 becomes 5 and marks the challenge as doubted, while -1 gives 3 and clears the
     * flag. The doubted flag follows the sign of the delta, not the resulting count.
     */
    public void updateDoubtCount(ChallengeModel challengeModel, int valueToAdd){
        int currentDoubt = challengeModel.getDoubtCount() + valueToAdd;

        challengeModel.setDoubtCount(currentDoubt);
        challengeModel.setIsDoubt(valueToAdd > 0);

        // The plural form comes from the new count and the label text from
        // UiUtils.getStringLabelByNumber.
        doubtCountTextView.setText(String.format(getActivity().getResources().getQuantityString(R.plurals.button_doubt, currentDoubt),UiUtils.getStringLabelByNumber(currentDoubt)));
    }

    @OnClick({R.id.feed_card_add_like_togglebutton})
    public void onLikeToggleClick(ToggleButton toggleButtonLike) {
        //Send request
        if (toggleButtonLike.isChecked()) {
            // Mirrors the doubt handler, except that likes are stored on the first challenge-day
            // metadata instead of the challenge.
            FeedController.addChallengeCreateLike(paramChallengeModel.getId());
            AnalyticsIncentivesEvents.sendEventLikeOnChallenge();
        } else {
            FeedController.deleteChallengeCreateLike(paramChallengeModel.getId());
        }

        if (toggleButtonLike.isChecked()) {
            updateLikeCount(paramChallengeModel.getChallengeDaysMetadata().get(0), 1);
            // The feedback animation plays only when a like is added.
            UiUtils.animateButtonClickFeedback(toggleButtonLike);
        } else {
            updateLikeCount(paramChallengeModel.getChallengeDaysMetadata().get(0), -1);
        }
    }

    /**
     * Same arithmetic as updateDoubtCount, applied to the day metadata. A likeCount of 0 plus 1
     * gives 1 and sets liked; subtracting 1 from 1 gives 0 and clears it.
     */
    public void updateLikeCount(ChallengeDayModel challengeDayInfo, int valueToAdd){
        int currentLike = challengeDayInfo.getLikeCount() + valueToAdd;

        challengeDayInfo.setLikeCount(currentLike);
        challengeDayInfo.setIsLiked(valueToAdd > 0);

        likeCountTextView.setText(String.format(getActivity().getResources().getQuantityString(R.plurals.button_like, currentLike), UiUtils.getStringLabelByNumber(currentLike)));
    }

    @OnClick({R.id.feed_card_like_count_textview, R.id.feed_card_rethirty_count_textview, R.id.feed_card_doubt_count_textview})
    public void onTextViewClick(View view) {
        // The tag set in onViewCreated tells UserListCompactActivity which action's users to list.
        // The extras use positional keys, with param4 fixed at -1 and param5 carrying the category
        // color.
        Intent i = new Intent(view.getContext(), UserListCompactActivity.class);
        i.putExtra("param4", -1);
        i.putExtra("param2", (Enuns.PostActionsEnum) view.getTag());
        i.putExtra("param1", Enuns.PostTypesEnum.CHALLENGE_CREATE);
        i.putExtra("param3", paramChallengeModel.getId());
        i.putExtra("param5", paramChallengeModel.getCategory().getColorInt());
        // Started through the activity saved in onAttach.
        ctx.startActivity(i);
    }

    @OnClick({R.id.feed_card_add_comment_button, R.id.feed_card_comment_count_textview})
    public void onCommentClick(View view) {
        Intent intent = new Intent(view.getContext(), CommentActivity.class);

        // The post itself goes to the comment screen as a CommentUserModel whose author and
        // content come from the challenge.
        CommentUserModel commentUserModel = new CommentUserModel();

        UserModel userModel;
        if(isChallengeGroup){
            userModel = new UserModel();
            userModel.setName(paramChallengeModel.getName());

            userModel.setImagePath(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                    getResources().getResourcePackageName(R.drawable.ic_group_challenge)
                    + '/' + getResources().getResourceTypeName(R.drawable.ic_group_challenge) + '/' + getResources()
                    .getResourceEntryName(R.drawable.ic_group_challenge) ).toString());
        } else {
            userModel = paramChallengeModel.getChallengeUsers().get(0).getUser();
        }

        commentUserModel.setUser(userModel);

        // Without a description, the comment screen gets only the author, with no content,
        // mentions or type.
        if(paramChallengeModel.getDescription() != null) {
            commentUserModel.setContent(paramChallengeModel.getDescription().getContent());
            commentUserModel.setMentions(paramChallengeModel.getDescription().getMentions());
            commentUserModel.setType(paramChallengeModel.getDescription().getType());
        }

        intent.putExtra("param1", new Gson().toJson(commentUserModel));
        intent.putExtra("param2", paramChallengeModel.getChallengeDaysMetadata().get(0).getCommentCount());
        intent.putExtra("param3", Enuns.PostTypesEnum.CHALLENGE_CREATE);
        intent.putExtra("param5",paramChallengeModel.getId());
        intent.putExtra("param7", paramChallengeModel.getCategory().getColorInt());
        intent.putExtra("param10", GAnalyticsBase.SOURCE_ACTION.SOURCE_CHALLENGE);

        // The tapped view's on-screen x and y go to the comment screen as param6.
        int[] startingLocation = new int[2];
        view.getLocationOnScreen(startingLocation);
        intent.putExtra("param6", startingLocation);

        // Started from the fragment, not the activity, so the result is delivered to this
        // fragment's onActivityResult. The following overridePendingTransition(0, 0) turns off the
        // default window transition.
        startActivityForResult(intent, HAS_ADDED_A_COMMENT_REQUEST_CODE);
        ((Activity) ctx).overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with data for this request updates the card. The comment list
        // extra is optional, and a missing count reads as 0 from getInt.
        if (requestCode == HAS_ADDED_A_COMMENT_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    List<CommentUserModel> commentUserModels = null;
                    if(data.getExtras().getString("RESULT_JSON_COMMENT_USER_ARRAYLIST") != null){
                        // Arrays.asList gives a fixed-size list, which is enough here because the
                        // list is only read by addAll.
                        commentUserModels = Arrays.asList(MyUtils.commonGson.fromJson(data.getExtras().getString("RESULT_JSON_COMMENT_USER_ARRAYLIST"), CommentUserModel[].class));
                    }
                    updateCommentCountonFeedPost(data.getExtras().getInt("RESULT_COUNT_COMMENT"), commentUserModels);
                }
            }
        }
    }
    /**
     * Adds the reported count to the first day's comment count, so 3 existing plus 2 added gives
     * 5. It appends any returned comments to that day's list, creating the list when null, then
     * redraws the compact list and the count label.
     */
    private void updateCommentCountonFeedPost(int qttCommentAdded, List<CommentUserModel> userCommentsMadeList) {
        paramChallengeModel.getChallengeDaysMetadata().get(0).setCommentCount(paramChallengeModel.getChallengeDaysMetadata().get(0).getCommentCount() + qttCommentAdded);

        if (userCommentsMadeList != null) {
            if (paramChallengeModel.getChallengeDaysMetadata().get(0).getComments() == null) {
                paramChallengeModel.getChallengeDaysMetadata().get(0).setComments(new ArrayList<CommentUserModel>());
            }
            paramChallengeModel.getChallengeDaysMetadata().get(0).getComments().addAll(userCommentsMadeList);
        }

        // Redrawn from the full merged list, not just the new comments.
        UiUtils.addCommentsCompactList(getActivity(), commentsLinearLayout, paramChallengeModel.getChallengeDaysMetadata().get(0).getComments(), paramChallengeModel.getCategory().getColorInt(), noCommentTextView);
        commentCountTextView.setCurrentText(String.format(getActivity().getResources().getQuantityString(R.plurals.button_comment, paramChallengeModel.getChallengeDaysMetadata().get(0).getCommentCount()), paramChallengeModel.getChallengeDaysMetadata().get(0).getCommentCountLabel()));
        commentsLinearLayout.invalidate();
    }

    @OnClick({R.id.feed_card_challengeday_options_button})
    public void onOptionClick(View view){
        // Opens the shared feed options dialog for a create post, passing the challenge id and the
        // share link with the character 0 appended.
        UiUtils.createFeedOptionDialog(view.getContext(),Enuns.PostTypesEnum.CHALLENGE_CREATE, paramChallengeModel.getShareLink()+ "0",paramChallengeModel.getId(), null);
    }

}
