/*
 * An abstract fragment for one challenge card page. Subclasses supply the layout id, the fragment
 * inflates it and binds the card widgets once the view exists, and helpers recolor the four action
 * buttons. A rethirty click sends an analytics event and opens challenge creation seeded with the
 * current challenge's id. ctx and paramChallengeModel get no value in this class, so subclasses
 * must set them before the color helpers or the click handler run.
 */
package com.brinevo.thirty.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinevo.thirty.R;
import com.brinevo.thirty.googleanalytics.AnalyticsIncentivesEvents;
import com.brinevo.thirty.model.ChallengeModel;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.CircleImageView;
import com.brinevo.thirty.outros.OpenActivities;

public abstract class BaseChallengeViewPageFragment extends Fragment{

    /**
     * Passed to UiUtils when building button backgrounds and to OpenActivities on a rethirty
     * click. Subclasses must assign it.
     */
    protected Context ctx;

    @Bind(R.id.feed_card_add_comment_button)
    protected ImageButton commentButton;

    @Bind(R.id.feed_card_add_like_togglebutton)
    protected ToggleButton likeToggleButton;

    @Bind(R.id.feed_card_doubt_togglebutton)
    protected ToggleButton doubtToggleButton;

    @Bind(R.id.feed_card_rethirty_button)
    protected ImageButton rethirtyButton;

    @Bind(R.id.feed_card_like_count_textview)
    protected TextSwitcher likeCountTextView;

    @Bind(R.id.feed_card_comment_count_textview)
    protected TextSwitcher commentCountTextView;

    @Bind(R.id.feed_card_doubt_count_textview)
    protected TextSwitcher doubtCountTextView;

    @Bind(R.id.feed_card_rethirty_count_textview)
    protected TextSwitcher rethirtyCountTextView;

    @Bind(R.id.feed_card_challengeday_options_button)
    protected Button optionButton;

    @Bind(R.id.feed_card_top_user_name_textview)
    protected TextView userNameTextView;

    @Bind(R.id.feed_card_challengeday_top_bar_view)
    protected RelativeLayout topBarRectangleRelativeLayout;

    @Bind(R.id.feed_card_top_card_title_textview)
    protected TextView topbarTextView;

    @Bind(R.id.feed_card_top_user_vatar_circleimageview)
    protected CircleImageView userPhotoCircleView;

    @Bind(R.id.feed_card_top_category_imageview)
    protected ImageView categoryCircleView;

    @Bind(R.id.feed_card_top_day_circle_imageview)
    protected ImageView circleBackgroundDayNumberTextView;

    @Bind(R.id.feed_card_top_day_number_textview)
    protected TextView topDayNumberTextView;

    @Bind(R.id.feed_card_top_days_since_textview)
    protected TextView daysSinceTextView;

    @Bind(R.id.feed_card_top_day_relativelayout)
    protected RelativeLayout dayTopRelativeLayout;

    @Bind(R.id.bottom_comments_comment_textview)
    protected TextView dividerCommentTextView;

    @Bind(R.id.bottom_comments_content_linearlayout)
    protected LinearLayout commentsLinearLayout;

    @Bind(R.id.bottom_comments_no_comment_textview)
    protected TextView noCommentTextView;

    /**
     * The challenge this card shows. onRethirtyClick reads its id with no null check, so it must
     * be set before the button can be clicked.
     */
    protected ChallengeModel paramChallengeModel;

    protected BaseChallengeViewPageFragment() {
    }

    /**
     * Only defers to the superclass and does not assign ctx.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    // subclass must implement
    protected abstract int getFragmentLayout();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing true would add it twice.
        return inflater.inflate(getFragmentLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bind views to annotated fields
        injectViews(view);
    }

    private void injectViews(View view) {
        // Because binding happens here, every @Bind field stays null until onViewCreated has run,
        // and code that touches the widgets must wait until then.
        ButterKnife.bind(this,view);
    }

    protected boolean isChallengeGroup = false;

    /**
     * Gives all four action buttons the same color, for example a category color, by calling each
     * per-button helper in turn.
     */
    public void changeButtonsColor(int color){
        changeCommentButtonColor(color);
        changeDoubtButtonColor(color);
        changeLikeButtonColor(color);
        changeRethirtyButtonColor(color);
    }

    public void changeLikeButtonColor(int color){

        // Passes the pressed and normal like icons with the color to UiUtils, which builds one
        // background for both states. setBackgroundDrawable is used here on every API level.
        likeToggleButton.setBackgroundDrawable(UiUtils.changePostToggleButtonWithColor(ctx, color, R.drawable.ic_like_pressed, R.drawable.ic_like));
    }

    public void changeDoubtButtonColor(int color){

        doubtToggleButton.setBackgroundDrawable(UiUtils.changePostToggleButtonWithColor(ctx, color, R.drawable.ic_doubt_pressed, R.drawable.ic_doubt));
    }

    public void changeCommentButtonColor(int color){

        // View.setBackground exists only from API 16, so older versions must use the deprecated
        // setBackgroundDrawable to avoid a missing-method error.
        if (Build.VERSION.SDK_INT < 16) {
            // wow, this is an old device, kinda sucks to be you
            commentButton.setBackgroundDrawable(UiUtils.changePostButtonColorStrokeOnly(ctx, color, R.drawable.ic_comment));
        } else {
            // use the shiny new method
            commentButton.setBackground(UiUtils.changePostButtonColorStrokeOnly(ctx, color, R.drawable.ic_comment));
        }
    }

    public void changeRethirtyButtonColor(int color){

        // Uses the same API 16 split as the comment button, with the stroke-only rethirty icon.
        if (Build.VERSION.SDK_INT < 16) {
            // wow, this is an old device, kinda sucks to be you
            rethirtyButton.setBackgroundDrawable(UiUtils.changePostButtonColorStrokeOnly(ctx, color, R.drawable.ic_rethirty));
        } else {
            // use the shiny new method
            rethirtyButton.setBackground(UiUtils.changePostButtonColorStrokeOnly(ctx, color, R.drawable.ic_rethirty));
        }
    }

    /**
     * At run time this is called by the debouncing listener that the view binder attaches.
     */
    @OnClick(R.id.feed_card_rethirty_button)
    public void onRethirtyClick(View view) {
        String challengeId = paramChallengeModel.getId();

        // The analytics event is sent before the create screen opens, so it is logged even if
        // opening fails afterwards.
        AnalyticsIncentivesEvents.sendEventRethirtyOnChallengeCreate();

        // Only the challenge id is passed, and the other three arguments to openCreateChallenge
        // are null.
        OpenActivities.openCreateChallenge(ctx,challengeId,null,null,null);
    }
}
