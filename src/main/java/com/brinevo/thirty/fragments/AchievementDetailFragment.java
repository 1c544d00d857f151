/*
 * Shows one achievement of a given profile: its name, icon, description, XP and how many times it
 * was earned, plus like and comment counts and a compact comment list. newInstance puts the
 * profile id and achievement id in the argument bundle, and onCreate reads them back. onCreateView
 * binds the views, hides the card, turns on the host's progress indicator and asks
 * AchievementController to load the data into loadAchievementListCallback. On success the callback
 * stores the result in userAchievementModel and fills the card through updateView. The like,
 * comment and like-count handlers read that stored model, so they rely on the load having
 * finished.
 */
package com.brinevo.thirty.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.devspark.appmsg.AppMsg;
import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.Gson;
import com.brinevo.thirty.R;
import com.brinevo.thirty.activities.CommentActivity;
import com.brinevo.thirty.activities.UserListCompactActivity;
import com.brinevo.thirty.controller.AchievementController;
import com.brinevo.thirty.controller.FeedController;
import com.brinevo.thirty.googleanalytics.AnalyticsIncentivesEvents;
import com.brinevo.thirty.googleanalytics.GAnalyticsBase;
import com.brinevo.thirty.listeners.OnAchievementListener;
import com.brinevo.thirty.model.AchievementModel;
import com.brinevo.thirty.model.CommentUserModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.model.UserAchievementModel;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.PicassoTrustAll;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.CircleImageView;
import com.brinevo.thirty.outros.Enuns;

import java.util.Calendar;

public class AchievementDetailFragment extends Fragment {
    /**
     * newInstance and onCreate share these bundle keys; the ids only come back if the keys match.
     */
    private static final String ARG_PROFILE_ID = "profileId";
    private static final String ARG_ACHIEVEMENT_ID = "achievementId";

    /**
     * Nullable because the binder looks this view up as optional.
     */
    @Nullable
    @Bind(R.id.loading_progress)
    public View mProgressView;

    /**
     * onCreate reads these from the arguments; if the fragment has no arguments they keep their
     * defaults, null and 0.
     */
    private String paramProfileId;
    private int paramAchievementId;

    @Bind(R.id.achievement_detail_name_textview)
    TextView achievementNameTextView;
    @Bind(R.id.achievement_detail_icon_circleimageview)
    CircleImageView achievementIconCircleView;
    @Bind(R.id.achievement_detail_description_textview)
    TextView descriptionTextView;
    @Bind(R.id.achievement_detail_xp_number_textview)
    TextView xpNumbertextView;
    @Bind(R.id.achievement_detail_quantity_textview)
    TextView qttNumbertextView;

    @Bind(R.id.feed_card_add_comment_button)
    ImageButton commentButton;
    @Bind(R.id.feed_card_add_like_togglebutton)
    ToggleButton likeToggleButton;
    @Bind(R.id.feed_card_doubt_togglebutton)
    ToggleButton doubtToggleButton;
    @Bind(R.id.feed_card_rethirty_button)
    ImageButton rethirtyButton;
    @Bind(R.id.feed_card_like_count_textview)
    TextSwitcher likeCountTextView;
    @Bind(R.id.feed_card_comment_count_textview)
    TextSwitcher commentCountTextView;
    @Bind(R.id.feed_card_doubt_count_textview)
    TextSwitcher doubtCountTextView;
    @Bind(R.id.feed_card_rethirty_count_textview)
    TextSwitcher rethirtyCountTextView;
    @Bind(R.id.bottom_comments_content_linearlayout)
    LinearLayout commentsLinearLayout;
    @Bind(R.id.bottom_comments_no_comment_textview)
    TextView noCommentTextView;
    @Bind(R.id.achievement_detail_buttons)
    RelativeLayout buttons;
    @Bind(R.id.achievement_detail_parent)
    View parentCardView;


    /**
     * onAttach sets this and onDetach clears it; the load callbacks test it for null to skip their
     * work once the fragment is detached.
     */
    OnAchievementListener mListener;

    /**
     * setUserListCallback creates this, and onCreateView calls it before passing the field to the
     * controller; passing it earlier would hand over null.
     */
    FutureCallback<ResponseMessage<UserAchievementModel>> loadAchievementListCallback;

    /**
     * Null until the detail load succeeds; the click handlers and updateLikeCount dereference it.
     */
    UserAchievementModel userAchievementModel;

    /**
     * Stores both ids in the argument bundle, which the framework keeps when it re-creates the
     * fragment.
     */
    public static AchievementDetailFragment newInstance(String paramProfileId, int paramAchievementId) {
        AchievementDetailFragment fragment = new AchievementDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PROFILE_ID, paramProfileId);
        args.putInt(ARG_ACHIEVEMENT_ID, paramAchievementId);
        fragment.setArguments(args);
        return fragment;
    }

    public AchievementDetailFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramProfileId = getArguments().getString(ARG_PROFILE_ID);
            paramAchievementId = getArguments().getInt(ARG_ACHIEVEMENT_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_achievement_detail, container, false);
        // Binding must come before initView, which reads the bound fields.
        ButterKnife.bind(this, v);

        setUserListCallback();

        initView();

        // Calls the listener directly, so it relies on onAttach having set mListener; the fragment
        // lifecycle runs onAttach before onCreateView.
        showLoading(true);

        // The result arrives later through loadAchievementListCallback, and the card stays hidden
        // until then.
        AchievementController.getUserAchievementDetailList(loadAchievementListCallback, paramProfileId, paramAchievementId);

        return v;
    }

    /**
     * Hides the card until data arrives and removes the doubt and rethirty controls. Their count
     * views are set INVISIBLE rather than GONE, so they keep their space in the layout.
     */
    public void initView() {
        parentCardView.setVisibility(View.GONE);
        doubtToggleButton.setVisibility(View.GONE);
        doubtCountTextView.setVisibility(View.INVISIBLE);
        rethirtyButton.setVisibility(View.GONE);
        rethirtyCountTextView.setVisibility(View.INVISIBLE);

        likeToggleButton.setBackgroundDrawable(UiUtils.changePostToggleButtonWithColor(getActivity(), getActivity().getResources().getColor(R.color.style_color_primary), R.drawable.ic_like_pressed, R.drawable.ic_like));
        // setBackground exists only from API 16 (Jelly Bean), so older devices use
        // setBackgroundDrawable to set the same drawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            commentButton.setBackgroundDrawable(UiUtils.changePostButtonColorStrokeOnly(getActivity(), getActivity().getResources().getColor(R.color.style_color_primary), R.drawable.ic_comment));
        } else {
            commentButton.setBackground(UiUtils.changePostButtonColorStrokeOnly(getActivity(), getActivity().getResources().getColor(R.color.style_color_primary), R.drawable.ic_comment));
        }
    }

    @OnClick(R.id.feed_card_add_like_togglebutton)
    public void onLikeToggleClick(ToggleButton like) {
        // The toggle already shows its new state when the click arrives, so isChecked is the state
        // the user just chose: checked adds a like on the server, unchecked removes it. The add
        // call takes the numeric id and the delete call takes it as a string; only adding sends an
        // analytics event.
        if (like.isChecked()) {
            FeedController.addAchievementLike(userAchievementModel.getAchievement().getId(), paramProfileId);

            AnalyticsIncentivesEvents.sendEventLikeAchievementOnAchievementDetail();
        } else {
            FeedController.deleteAchievementLike(Integer.toString(userAchievementModel.getAchievement().getId()), paramProfileId);
        }

        // The shown count changes right away, without waiting for the server call.
        if (like.isChecked()) {
            updateLikeCount(userAchievementModel.getAchievement().getLikeCount(), 1);
        } else {
            updateLikeCount(userAchievementModel.getAchievement().getLikeCount(), -1);
        }
    }


    /**
     * Writes the new count and liked flag into the stored achievement and shows the count.
     * Example: totalLike 5 with valueToAdd 1 stores 6, sets liked to true and picks the plural
     * form for 6; 5 with -1 stores 4 and sets liked to false. The flag is valueToAdd > 0, so a
     * value of 0 would mark the achievement unliked.
     */
    public void updateLikeCount(int totalLike, int valueToAdd) {
        userAchievementModel.getAchievement().setLikeCount(totalLike + valueToAdd);
        userAchievementModel.getAchievement().setIsLiked(valueToAdd > 0);
        likeCountTextView.setText(String.format(getActivity().getResources().getQuantityString(R.plurals.button_like, totalLike + valueToAdd), UiUtils.getStringLabelByNumber(totalLike + valueToAdd)));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (OnAchievementListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnChallengeDayFragment");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // With the listener cleared, late load callbacks return early instead of reaching a
        // detached fragment.
        mListener = null;
    }

    public void setUserListCallback() {
        loadAchievementListCallback = new FutureCallback<ResponseMessage<UserAchievementModel>>() {
            @Override
            public void onFailure(Throwable t) {
                // Returns early when the fragment is detached, since showLoading needs mListener.
                if (mListener == null) return;
                showLoading(false);
                Log.e("ERROR", t.toString());
                AppMsg.makeText(getActivity(), getString(R.string.error_generic), AppMsg.STYLE_ALERT).show();
            }

            @Override
            public void onSuccess(ResponseMessage<UserAchievementModel> result) {
                if (mListener == null) return;
                showLoading(false);

                // A delivered response can still carry an error status: only the Success state
                // fills the view, and any other state shows the server's message.
                if (result.getStatus().currentState == ResponseStatus.code.Success) {

                    // The result goes through MyUtils.constructResponseMessage with the
                    // UserAchievementModel class, and that response's object is both stored and
                    // shown.
                    ResponseMessage<UserAchievementModel> response = MyUtils.constructResponseMessage(result, UserAchievementModel.class);
                    userAchievementModel = response.getObject();
                    updateView(response.getObject());
                } else {
                    Log.e("ERROR", result.getStatus().message);
                    AppMsg.makeText(getActivity(), result.getStatus().message, AppMsg.STYLE_ALERT).show();
                }
            }
        };
    }


    /**
     * Reveals the card and fills each field from the loaded model.
     */
    public void updateView(UserAchievementModel model) {
        parentCardView.setVisibility(View.VISIBLE);
        AchievementModel achievement = model.getAchievement();

        achievementNameTextView.setText(achievement.getName());
        PicassoTrustAll.getInstance(getActivity()).load(achievement.getImagePath()).into(achievementIconCircleView);
        descriptionTextView.setText(achievement.getDescription());
        // Example: 50 experience points shows as "+50".
        xpNumbertextView.setText("+" + achievement.getExperiencePoints());
        qttNumbertextView.setText(String.valueOf(achievement.getCount()));

        // The like state here comes from the outer model, while updateLikeCount writes its flag on
        // the inner achievement.
        likeToggleButton.setChecked(model.isLiked());


        // setCurrentText changes the TextSwitcher without running its animation, unlike the
        // setText used in updateLikeCount. The raw count picks the plural form, and the model's
        // label supplies the number shown.
        commentCountTextView.setCurrentText(String.format(getActivity().getResources().getQuantityString(R.plurals.button_comment, achievement.getCommentCount()), achievement.getCommentCountLabel()));
        likeCountTextView.setCurrentText(String.format(getActivity().getResources().getQuantityString(R.plurals.button_like, achievement.getLikeCount()), achievement.getLikeCountLabel()));


        // Builds the compact comment rows inside commentsLinearLayout from the achievement's
        // comments, tinted with the primary color, and also passes noCommentTextView to UiUtils.
        UiUtils.addCommentsCompactList(getActivity(), commentsLinearLayout, achievement.getComments(),
                getActivity().getResources().getColor(R.color.style_color_primary), noCommentTextView);

        // With a count of 0 the buttons layout is hidden; nothing in this class makes it visible
        // again.
        if (achievement.getCount() == 0) {
            buttons.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards to the host activity, so calling it after onDetach throws a NullPointerException;
     * the callbacks check mListener first for that reason.
     */
    public void showLoading(boolean show) {
        mListener.showProgress(show);
    }

    @OnClick({R.id.feed_card_add_comment_button, R.id.feed_card_comment_count_textview})
    public void onCommentClick(View view) {
        // Describes the achievement as a comment header: its image and name go in the user, the
        // current time in the date and its description in the content, and param1 carries the
        // whole thing as JSON.
        Intent i = new Intent(view.getContext(), CommentActivity.class);

        CommentUserModel commentUserModel = new CommentUserModel();
        UserModel user = new UserModel();
        user.setImagePath(userAchievementModel.getAchievement().getImagePath());
        user.setName(userAchievementModel.getAchievement().getName());
        commentUserModel.setUser(user);
        commentUserModel.setDate(Calendar.getInstance().getTime());
        commentUserModel.setContent(userAchievementModel.getAchievement().getDescription());
        i.putExtra("param1", new Gson().toJson(commentUserModel));
        i.putExtra("param2", userAchievementModel.getAchievement().getCommentCount());
        i.putExtra("param3", Enuns.PostTypesEnum.ACHIEVEMENT);
        i.putExtra("param8", true);
        i.putExtra("param5", Integer.toString(userAchievementModel.getAchievement().getId()));
        i.putExtra("param9", paramProfileId);

        i.putExtra("param10", GAnalyticsBase.SOURCE_ACTION.SOURCE_ACHIEVEMENT_DETAILS);
        // param6 carries the tapped view's position on screen, and overridePendingTransition(0, 0)
        // turns off the default transition.
        int[] startingLocation = new int[2];
        view.getLocationOnScreen(startingLocation);
        i.putExtra("param6", startingLocation);
        getActivity().startActivity(i);
        getActivity().overridePendingTransition(0, 0);
    }

    @OnClick({R.id.feed_card_like_count_textview})
    public void onTextViewClick(View view) {
        Enuns.PostActionsEnum action;

        action = Enuns.PostActionsEnum.LIKE;

        // Opens UserListCompactActivity for the LIKE action on an achievement. param3 is the id of
        // the user-achievement record, not the achievement id that the like and comment calls use.
        Intent i = new Intent(view.getContext(), UserListCompactActivity.class);
        i.putExtra("param2", Enuns.PostActionsEnum.LIKE);
        i.putExtra("param1", Enuns.PostTypesEnum.ACHIEVEMENT);
        i.putExtra("param3", String.valueOf(userAchievementModel.getId()));
        i.putExtra("param5", getActivity().getResources().getColor(R.color.style_color_primary));
        getActivity().startActivity(i);
    }

}
