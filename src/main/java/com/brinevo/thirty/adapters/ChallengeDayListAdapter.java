/*
 * Feeds a RecyclerView the rows for one day of a challenge: one header row per member, then a
 * single bottom row with like, comment and rethirty actions and a comment preview. getItemViewType
 * picks a header kind for each member from that member's day entry and the day's date.
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder passes it to the bind
 * method for that kind. Every row reads the shared challenge, day, chosenColor and todayCalendar
 * fields. updateChallenge and updateCommentCountonFeedPost change that state and then notify the
 * list. Intents that need the hosting fragment (comments, day updates) go through
 * OnChallengeDayAdapterListener, which the fragment must implement.
 */
package com.brinevo.thirty.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.gson.Gson;
import com.brinevo.thirty.R;
import com.brinevo.thirty.activities.CommentActivity;
import com.brinevo.thirty.activities.FullImageViewActivity;
import com.brinevo.thirty.activities.ProfileActivity;
import com.brinevo.thirty.activities.UpdateDayActivity;
import com.brinevo.thirty.activities.UserListCompactActivity;
import com.brinevo.thirty.activities.VideoPlayerActivity;
import com.brinevo.thirty.controller.FeedController;
import com.brinevo.thirty.googleanalytics.AnalyticsIncentivesEvents;
import com.brinevo.thirty.googleanalytics.GAnalyticsBase;
import com.brinevo.thirty.model.ChallengeDayModel;
import com.brinevo.thirty.model.ChallengeModel;
import com.brinevo.thirty.model.ChallengeUserDayModel;
import com.brinevo.thirty.model.ChallengeUserModel;
import com.brinevo.thirty.model.CommentUserModel;
import com.brinevo.thirty.model.FeedModel;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.myUtils.PicassoTrustAll;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.CircleImageView;
import com.brinevo.thirty.outros.Enuns;
import com.brinevo.thirty.outros.MyTextView;
import com.brinevo.thirty.outros.OpenActivities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChallengeDayListAdapter extends RecyclerView.Adapter<ChallengeDayListAdapter.MainViewHolder> {
    /**
     * Replaced as a whole by updateChallenge; the handlers that read this field at tap time see
     * the newest model, while closures over locals keep the model they were bound with.
     */
    private ChallengeModel challenge;
    private final Context ctx;
    /**
     * The category color, recomputed whenever the challenge changes; it tints the avatar, buttons,
     * top bar, comment text and divider.
     */
    private int chosenColor;
    /**
     * The day shown; it indexes challengeDaysMetadata directly but each member's day list at day -
     * 1, so for day 3 the member entry is at index 2 and the metadata at index 3.
     */
    private int day;
    /**
     * Captured once at construction and compared with the day's date to decide whether the day is
     * still ahead; it is not refreshed while the adapter lives.
     */
    Calendar todayCalendar;
    /**
     * True when the challenge has more than one member; onCommentClick then builds one combined
     * group author instead of using the first member.
     */
    private boolean isChallengeGroup;
    /**
     * The hosting fragment, cast in the constructor; every comment and update-day intent is handed
     * to it rather than started here.
     */
    private OnChallengeDayAdapterListener mListerner;

    /**
     * The adapter builds the intents and the fragment starts them. startUpdateDayIntent also
     * receives the member row's position so the caller knows which row the update concerns.
     */
    public interface OnChallengeDayAdapterListener {
        void openCommentActivityforResult(Intent intent);
        void startUpdateDayIntent(Intent intent ,int userModelChosenPosition);
    }

    /**
     * The model must carry a category and a member list, since both are read at once; a fragment
     * that does not implement the listener makes construction throw.
     */
    public ChallengeDayListAdapter(ChallengeModel mChallenge,
                                   Context context,
                                   int day,
                                   Fragment fragment) {
        this.challenge = mChallenge;
        this.ctx = context;
        this.chosenColor = this.challenge.getCategory().getColorInt();
        this.day = day;
        this.todayCalendar = Calendar.getInstance();
        // Set here and again in updateChallenge. A challenge with more than one member gives the comment screen a combined
        // group header.
        isChallengeGroup = challenge.getChallengeUsers().size() > 1;
        // Rethrows the cast failure with a message naming the interface that is needed, so the
        // adapter is never built without a listener.
        try {
            mListerner = (OnChallengeDayAdapterListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException("Fragment must implement OnChallengeDayAdapterListener.");
        }
    }

    /**
     * Adds commentQtt to the day's comment count, for example 3 + 2 = 5, and appends the new
     * comments, creating the list first if the day has none. A null list changes only the count.
     * It then redraws the bottom row, which shows both values.
     */
    public void updateCommentCountonFeedPost(int commentQtt, List<CommentUserModel> userCommentsMadeList) {

        challenge.challengeDaysMetadata.get(day).commentCount+=commentQtt;

        if (userCommentsMadeList != null) {


            if (challenge.challengeDaysMetadata.get(day).getComments() == null) {
                challenge.challengeDaysMetadata.get(day).setComments(new ArrayList<CommentUserModel>());
            }

            challenge.challengeDaysMetadata.get(day).getComments().addAll(userCommentsMadeList);
        }

        // The bottom row is always the last position, one past the member rows, so only that row
        // is redrawn.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Swaps in the new model, recomputes the color and group flag derived from it, and redraws
     * every row, since the member count, and with it the row count, may differ.
     */
    public void updateChallenge(ChallengeModel newChallengeModel, int position) {
        challenge = newChallengeModel;
        chosenColor = challenge.getCategory().getColorInt();
        isChallengeGroup = challenge.getChallengeUsers().size() > 1;
        notifyDataSetChanged();
    }

    /**
     * Common base so that one adapter type can hold all five holder kinds.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {

        public MainViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Fields shared by the three header layouts; because every binding is required, each of those
     * layouts must contain all of these ids.
     */
    public class HeaderTopViewHolder extends MainViewHolder{
        @Bind(R.id.feed_card_challengeday_options_button)
        Button optionButton;
        @Bind(R.id.feed_card_top_user_name_textview)
        TextView userNameTextView;

        @Bind(R.id.feed_card_challengeday_top_bar_view)
        RelativeLayout topBarRectangleRelativeLayout;
        @Bind(R.id.feed_card_top_card_title_textview)
        TextView topbarTextView;
        @Bind(R.id.feed_card_top_user_vatar_circleimageview)
        CircleImageView userPhotoCircleView;
        @Bind(R.id.feed_card_top_category_imageview)
        ImageView categoryCircleView;
        @Bind(R.id.feed_card_top_day_circle_imageview)
        ImageView circleBackgroundDayNumberTextView;
        @Bind(R.id.feed_card_top_day_number_textview)
        TextView topDayNumberTextView;
        @Bind(R.id.feed_card_top_days_since_textview)
        TextView daysSinceTextView;
        @Bind(R.id.challenge_challengeday_circle_days)
        LinearLayout challengeDaysLinearLayout;
        @Bind(R.id.between)
        FrameLayout conectPostView;

        public HeaderTopViewHolder(View v){
            super(v);
            // ButterKnife picks the binder by the object's runtime class, so for a subclass this
            // call already binds the subclass fields as well, and the subclass constructors' own
            // bind calls repeat the work.
            ButterKnife.bind(this, v);
            // Starts visible; bindHeader then shows the connector only for rows after the first.
            conectPostView.setVisibility(View.VISIBLE);
        }

        /**
         * The day number is appended to the challenge's share link, and the dialog also receives
         * the challenge id and day.
         */
        @OnClick(R.id.feed_card_challengeday_options_button)
        public void onOptionClick (View v) {
            UiUtils.createFeedOptionDialog(v.getContext(),
                    Enuns.PostTypesEnum.CHALLENGE_DAY,
                    challenge.getShareLink()+day,
                    challenge.getId(),
                    day);
        }

        /**
         * Sends both the user id and the whole user serialized with Gson, then starts the profile
         * with a shared-element transition on the avatar. ctx must be an Activity or the casts
         * throw.
         */
        public void openProfile (UserModel usermodel) {
            Intent intent = new Intent(ctx, ProfileActivity.class);
            intent.putExtra("PROFILE_ID", usermodel.getId());
            Gson gson = new Gson();
            String userModelJson = gson.toJson(usermodel);
            intent.putExtra("PROFILE_MODEL_STRING", userModelJson);
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) ctx,
                    userPhotoCircleView,
                    ViewCompat.getTransitionName(userPhotoCircleView));
            ActivityCompat.startActivity((Activity) ctx, intent, options.toBundle());
        }
    }

    /**
     * Header for a member who has an entry for the day, with that entry's comment, photo, video
     * and edit control.
     */
    public class TopinfoViewHolder extends HeaderTopViewHolder {
        @Bind(R.id.challenge_challengeday_comment_textview)
        MyTextView challengeDayComment;
        @Bind(R.id.challenge_challengeday_photo_imageview)
        SimpleDraweeView challengeDayPhotoImageView;
        @Bind(R.id.challenge_challengeday_play_video_imageview)
        ImageView playImageView;
        @Bind(R.id.challenge_challengeday_space_framelayout)
        FrameLayout spaceBetweenPhotoandVideoFrameLayout;
        @Bind(R.id.challenge_challengeday_video_framelayout)
        FrameLayout videoFrameLayout;
        @Bind(R.id.challenge_challengeday_video_thumb_imageview)
        SimpleDraweeView videoThumbImageView;
        /**
         * Shadows the inherited field of the same id; bindHeader works through the
         * HeaderTopViewHolder type and so uses the inherited one, and both point at one view.
         */
        @Bind(R.id.challenge_challengeday_circle_days)
        LinearLayout challengeDaysLinearLayout;
        @Bind(R.id.challenge_challenge_day_edit)
        RelativeLayout editRelativeLayout;

        public TopinfoViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        /**
         * bindChallengeDayUpdated replaces this view's click listener on every bind, so once a row
         * is bound, taps are handled by the adapter's listener instead of this method.
         */
        @OnClick(R.id.challenge_challengeday_photo_imageview)
        public void onPhotoClick(ImageView v) {
            Intent intent = new Intent(v.getContext(), FullImageViewActivity.class);
            intent.putExtra("param2", ((FeedModel) itemView.getTag()).getChallengeUserDay().getImagePath());
            intent.putExtra("param1", ((FeedModel) itemView.getTag()).getChallengeUserDay().getChallengeUser().getChallenge().getName());
            v.getContext().startActivity(intent);
        }

        /**
         * Like onPhotoClick, this handler is displaced by the listener that
         * bindChallengeDayUpdated sets on the video frame.
         */
        @OnClick(R.id.challenge_challengeday_video_framelayout)
        public void onVideoPlayClick(View v) {
            Intent i = new Intent(ctx, VideoPlayerActivity.class);
            i.putExtra("param1", ((FeedModel) itemView.getTag()).getChallengeUserDay().getVideoPath());
            i.putExtra("param2", ((FeedModel) itemView.getTag()).getChallengeUserDay().getChallengeUser().getChallenge().getName());
            ctx.startActivity(i);
            ((Activity) ctx).overridePendingTransition(0, 0);
        }

    }

    /**
     * Header for a member whose day entry is editable and has no done answer yet; it offers the no
     * and yes choices.
     */
    public class TopUpdateViewHolder extends HeaderTopViewHolder {
        @Bind(R.id.challenge_challenge_day_no_framelayout)
        FrameLayout noFramelayout;
        @Bind(R.id.challenge_challenge_day_yes_framelayout)
        FrameLayout yesFramelayout;

        public TopUpdateViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Header for a member with no entry for a day whose date has already arrived.
     */
    public class TopNotUpdatedViewHolder extends HeaderTopViewHolder {
        @Bind(R.id.challenge_challenge_day_update_question_textview)
        TextView messageTextView;

        public TopNotUpdatedViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * The single last row with the day's reactions and comment preview; one instance serves the
     * whole day, not one member.
     */
    public class BottomViewHolder extends MainViewHolder {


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
        @Bind(R.id.bottom_comments_comment_textview)
        TextView dividerCommentTextView;
        @Bind(R.id.bottom_comments_content_linearlayout)
        LinearLayout commentsLinearLayout;
        @Bind(R.id.bottom_comments_no_comment_textview)
        TextView noCommentTextView;
        @Bind(R.id.challenge_card_challenge_bottom_parent)
        RelativeLayout parent;

        /**
         * The doubt toggle is GONE so it takes no space, while its count is INVISIBLE and keeps
         * its slot. The action tags let onTextViewClick know which user list to open.
         */
        public BottomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            doubtToggleButton.setVisibility(View.GONE);
            doubtCountTextView.setVisibility(View.INVISIBLE);
            rethirtyCountTextView.setTag(Enuns.PostActionsEnum.RETHIRTY);
            doubtCountTextView.setTag(Enuns.PostActionsEnum.DOUBT);
            likeCountTextView.setTag(Enuns.PostActionsEnum.LIKE);
        }

        /**
         * Logs the event, then opens challenge creation seeded with this challenge's id and no
         * other values.
         */
        @OnClick(R.id.feed_card_rethirty_button)
        public void onRethirtyClick(View v) {
            AnalyticsIncentivesEvents.sendEventRethirtyOnChallengeDay();
            OpenActivities.openCreateChallenge(ctx, challenge.getId(), null, null, null);
        }

        /**
         * Relies on the tag the constructor put on each count view; param2 carries that action, so
         * the like count opens the list of likers.
         */
        @OnClick({R.id.feed_card_like_count_textview,R.id.feed_card_doubt_count_textview,R.id.feed_card_rethirty_count_textview})
        public void onTextViewClick(View v) {

            Intent intent = new Intent(v.getContext(), UserListCompactActivity.class);
            intent.putExtra("param2", (Enuns.PostActionsEnum) v.getTag());
            intent.putExtra("param1", Enuns.PostTypesEnum.CHALLENGE_DAY);
            intent.putExtra("param4", day);
            intent.putExtra("param3", challenge.getId());
            intent.putExtra("param5",challenge.getCategory().getColorInt());

            ctx.startActivity(intent);

        }

        /**
         * A ToggleButton flips its checked state before onClick runs, so isChecked is already the
         * new state. The server request is sent and the local count is changed right away without
         * waiting for a reply: 4 likes become 5 on check and go back to 4 on uncheck. The day
         * parameter shadows the field.
         */
        public void onLikeToggleClick(ToggleButton like, int day) {
            if (like.isChecked()) {
                FeedController.addChallengeDayLike(challenge.getId(), day);
                AnalyticsIncentivesEvents.sendEventLikeOnChallenge();
            } else {
                FeedController.deleteChallengeDayLike(challenge.getId(), day);
            }

            if (like.isChecked()) {
                updateLikeCount(challenge.challengeDaysMetadata.get(day), 1);
                UiUtils.animateButtonClickFeedback(like);

            } else {
                updateLikeCount(challenge.challengeDaysMetadata.get(day), -1);
            }
        }

        /**
         * The sign of valueToAdd sets isLiked. The plural form is chosen by the new total and
         * filled with UiUtils' label for it. setText animates the switcher, unlike setCurrentText
         * used when binding.
         */
        public void updateLikeCount(ChallengeDayModel challengeDayInfo, int valueToAdd) {
            int totalLike = challengeDayInfo.getLikeCount() + valueToAdd;
            challengeDayInfo.setLikeCount(totalLike);

            challengeDayInfo.setIsLiked(valueToAdd > 0);
            likeCountTextView.setText(String.format(ctx.getResources().getQuantityString(R.plurals.button_like, totalLike), UiUtils.getStringLabelByNumber(totalLike)));
        }

        public void changeLikeButtonColor(int colorInt) {

            likeToggleButton.setBackgroundDrawable(UiUtils.changePostToggleButtonWithColor(ctx, colorInt,R.drawable.ic_like_pressed,R.drawable.ic_like));

        }

        /**
         * setBackground exists only from API 16, so older devices take the setBackgroundDrawable
         * branch.
         */
        public void changeCommentButtonColor(int colorInt) {

            if (Build.VERSION.SDK_INT < 16) {
                commentButton.setBackgroundDrawable(UiUtils.changePostButtonColorStrokeOnly(ctx, colorInt,R.drawable.ic_comment));
            } else {
                commentButton.setBackground(UiUtils.changePostButtonColorStrokeOnly(ctx, colorInt,R.drawable.ic_comment));
            }
        }

        public void changeRethirtyButtonColor(int colorInt) {

            if (Build.VERSION.SDK_INT < 16) {
                rethirtyButton.setBackgroundDrawable(UiUtils.changePostButtonColorStrokeOnly(ctx,colorInt,R.drawable.ic_rethirty));
            } else {
                rethirtyButton.setBackground(UiUtils.changePostButtonColorStrokeOnly(ctx,colorInt,R.drawable.ic_rethirty));
            }
        }

        /**
         * Builds the author and text shown at the top of the comment screen. Every member's day
         * list must have at least day entries, since index day - 1 is read. The intent goes
         * through the listener, and ctx must be an Activity for the transition override.
         */
        @OnClick({R.id.feed_card_add_comment_button, R.id.feed_card_comment_count_textview})
        public void onCommentClick(View v) {

            Intent intent = new Intent(v.getContext(), CommentActivity.class);
            CommentUserModel commentUserModel = new CommentUserModel();
            UserModel user;

            // For a group, the names and usernames of all members are joined with " / ". Only
            // members whose entry has a text comment add to the text, so members A ("ran"), B (no
            // comment) and C ("swam") give "A / B / C" and "ran / swam".
            if (isChallengeGroup) {
                user = new UserModel();
                String names = "";
                String userNames = "";
                String commets = "";
                for (int i = 0; i < challenge.getChallengeUsers().size(); i++) {

                    names += challenge.getChallengeUsers().get(i).getUser().getName();
                    userNames += challenge.getChallengeUsers().get(i).getUser().getUserName();
                    if (challenge.getChallengeUsers().get(i).getChallengeUserDays().get(day - 1) != null) {
                        if (challenge.getChallengeUsers().get(i).getChallengeUserDays().get(day - 1).getTextComment() != null) {
                            // The separator goes in only once some comment text exists, so the
                            // joined text never starts with " / ".
                            if (!commets.isEmpty()) commets += " / ";
                            commets += challenge.getChallengeUsers().get(i).getChallengeUserDays().get(day - 1).getTextComment().getContent();
                        }
                    }
                    // Separators are added between members only, never after the last one.
                    if (i != challenge.getChallengeUsers().size() - 1) {
                        names += " / ";
                        userNames += " / ";
                    }
                }

                user.setName(names);
                user.setUserName(userNames);
                commentUserModel.setContent(commets);

                // The group icon is given as an android.resource URI built from the drawable's
                // package, type and entry names, so it can be loaded like any other image path.
                user.setImagePath(Uri.parse("android.resource://" + ctx.getResources().getResourcePackageName(R.drawable.ic_group_challenge)
                        + '/' + ctx.getResources().getResourceTypeName(R.drawable.ic_group_challenge)
                        + '/' + ctx.getResources().getResourceEntryName(R.drawable.ic_group_challenge)).toString());

            } else {
                // A single-member challenge uses its only member's real user, with that member's
                // day comment when there is one.
                user = challenge.getChallengeUsers().get(0).getUser();
                if (challenge.getChallengeUsers().get(0).getChallengeUserDays().get(day - 1) != null) {
                    if (challenge.getChallengeUsers().get(0).getChallengeUserDays().get(day - 1).getTextComment() != null) {
                        commentUserModel.setContent(challenge.getChallengeUsers().get(0).getChallengeUserDays().get(day - 1).getTextComment().getContent());
                    }
                }
            }

            commentUserModel.setUser(user);
            intent.putExtra("param1", new Gson().toJson(commentUserModel));
            // The comment count comes from the day metadata, at index day and not day - 1.
            intent.putExtra("param2", challenge.getChallengeDaysMetadata().get(day).getCommentCount());
            intent.putExtra("param3", Enuns.PostTypesEnum.CHALLENGE_DAY);
            intent.putExtra("param5", challenge.getId());
            intent.putExtra("param7", chosenColor);
            intent.putExtra("param4", day);
            // The screen coordinates of the tapped view are passed along in param6.
            int[] startingLocation = new int[2];
            v.getLocationOnScreen(startingLocation);
            intent.putExtra("param6", startingLocation);
            intent.putExtra("param10", GAnalyticsBase.SOURCE_ACTION.SOURCE_CHALLENGE);
            mListerner.openCommentActivityforResult(intent);
            ((Activity) ctx).overridePendingTransition(0, 0);

        }


    }

    /**
     * Row for a member with no entry on a day whose date is still ahead.
     */
    public class DayNotReachedViewHolder extends MainViewHolder {
        @Bind(R.id.challenge_day_not_reached_imageview)
        ImageView imageView;

        public DayNotReachedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Hidden by default; bindDayNotReached shows it only on the first row.
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; the two switches must list the same values.
     */
    protected class VIEW_TYPES {
        public static final int TOP_UPDATED = 1;
        public static final int TOP_UPDATE = 2;
        public static final int TOP_NOT_UPDATED = 3;
        public static final int BOTTOM = 4;
        public static final int TOP_NOT_REACHED = 5;
    }


    /**
     * Each type has its own layout. An unlisted type would return null, but getItemViewType only
     * produces these five.
     */
    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        MainViewHolder vh = null;

        switch (viewType) {
            case VIEW_TYPES.TOP_UPDATED:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.challenge_challenge_day_top_info, parent, false);
                vh = new TopinfoViewHolder(v);
                break;

            case VIEW_TYPES.TOP_UPDATE:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.challenge_challenge_day_top_update, parent, false);
                vh = new TopUpdateViewHolder(v);
                break;
            case VIEW_TYPES.TOP_NOT_UPDATED:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.challenge_challenge_day_top_not_updated, parent, false);
                vh = new TopNotUpdatedViewHolder(v);
                break;

            case VIEW_TYPES.BOTTOM:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.card_button_with_comments, parent, false);
                vh = new BottomViewHolder(v);
                break;

            case VIEW_TYPES.TOP_NOT_REACHED:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.challenge_day_not_reached, parent, false);
                vh = new DayNotReachedViewHolder(v);
                break;
        }

        return vh;
    }

    /**
     * Every row's tag is set to the challenge model before the bind method for its kind runs.
     */
    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {

        holder.itemView.setTag(challenge);
        switch (holder.getItemViewType()) {
            case VIEW_TYPES.TOP_UPDATED:
                bindChallengeDayUpdated((TopinfoViewHolder) holder, position);
                break;
            case VIEW_TYPES.TOP_UPDATE:
                bindChallengeDayUpdate((TopUpdateViewHolder) holder,position);
                break;

            case VIEW_TYPES.TOP_NOT_UPDATED:
                bindChallengeDayNotUpdated((TopNotUpdatedViewHolder) holder,position);
                break;
            case VIEW_TYPES.BOTTOM:
                bindBottomViewHolder((BottomViewHolder) holder);
                break;
            case VIEW_TYPES.TOP_NOT_REACHED:
                bindDayNotReached((DayNotReachedViewHolder) holder,position);
                break;
        }
    }

    /**
     * When the day is still ahead, every member without an entry gets this row, but only position
     * 0 shows the image, so it appears once at the top.
     */
    private void bindDayNotReached(DayNotReachedViewHolder holder,int position) {

        if (position==0) {
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }

    }

    /**
     * For a day whose date is after todayCalendar, the whole bottom area is hidden. Otherwise it
     * is tinted, filled from the day's metadata, and the like listener is set again on each bind
     * with this holder captured.
     */
    private void bindBottomViewHolder(final BottomViewHolder holder) {


        if(challenge.getChallengeDaysMetadata().get(day).getDate().after(todayCalendar.getTime())) {
            holder.parent.setVisibility(View.GONE);
        } else {
            final ChallengeDayModel challengeDayMetaData = challenge.getChallengeDaysMetadata().get(day);

            holder.changeLikeButtonColor(chosenColor);
            holder.changeRethirtyButtonColor(chosenColor);
            holder.changeCommentButtonColor(chosenColor);
            holder.dividerCommentTextView.setTextColor(chosenColor);
            holder.likeToggleButton.setChecked(challengeDayMetaData.isLiked());

            // setCurrentText changes the text without the switcher animation, so rebinding a row
            // does not animate its counts.
            holder.likeCountTextView.setCurrentText(String.format(ctx.getResources().getQuantityString(R.plurals.button_like, challengeDayMetaData.getLikeCount()), challengeDayMetaData.getLikeCountLabel()));
            holder.commentCountTextView.setCurrentText(String.format(ctx.getResources().getQuantityString(R.plurals.button_comment, challengeDayMetaData.getCommentCount()), challengeDayMetaData.getCommentCountLabel()));
            // The rethirty count belongs to the whole challenge, not to the day.
            holder.rethirtyCountTextView.setCurrentText(String.format(ctx.getResources().getQuantityString(R.plurals.button_rethirty, challenge.getRethirtyCount()), challenge.getRethirtyCountLabel()));

            // Fills the compact comment preview from the day's comments in the category color,
            // with the no-comment text view passed along for UiUtils to use.
            UiUtils.addCommentsCompactList(ctx, holder.commentsLinearLayout, challengeDayMetaData.getComments(), chosenColor,holder.noCommentTextView);

            holder.likeToggleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.onLikeToggleClick((ToggleButton) v, day);
                }
            });
        }
    }

    /**
     * One header per member plus the bottom row, so 3 members give 4 rows with the bottom row at
     * position 3, and there is never less than one row.
     */
    @Override
    public int getItemCount() {
        return 1 + challenge.getChallengeUsers().size();
    }

    /**
     * The last position is the bottom row. Otherwise the member's entry at day - 1 decides: an
     * entry that is editable (a null flag counts as false) and has a null done answer gives
     * TOP_UPDATE, and any other entry gives TOP_UPDATED. With no entry, a day date after
     * todayCalendar gives TOP_NOT_REACHED and any other date gives TOP_NOT_UPDATED.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position == getItemCount() - 1) {
            viewType = VIEW_TYPES.BOTTOM;
        } else {
            ChallengeUserModel user = challenge.getChallengeUsers().get(position);
            ChallengeUserDayModel challengeUserDay = user.getChallengeUserDays().get(day-1);

            if (challengeUserDay!=null) {
                if (Boolean.TRUE.equals(challengeUserDay.getIsEditable()) && challengeUserDay.getIsDone()==null) {
                    viewType = VIEW_TYPES.TOP_UPDATE;
                } else {
                    viewType = VIEW_TYPES.TOP_UPDATED;
                }
            } else {
                if (challenge.getChallengeDaysMetadata().get(day).getDate().after(todayCalendar.getTime())) {
                    viewType = VIEW_TYPES.TOP_NOT_REACHED;
                } else {
                    viewType = VIEW_TYPES.TOP_NOT_UPDATED;
                }
            }
        }

        return viewType;
    }

    /**
     * Fills the shared header. Rows after the first show the connector and hide the options
     * button, and the first row does the opposite. The member's name goes in the title while the
     * separate name view stays invisible. A null dayIsDone makes the top bar gray and passes null
     * to the day circle. Taps on the title or the avatar open that member's profile.
     */
    public void bindHeader(final HeaderTopViewHolder holder,
                           final int position,
                           final UserModel postUser,
                           Boolean dayIsDone,
                           Integer[] summaryDays) {

        if (position > 0) {
            holder.conectPostView.setVisibility(View.VISIBLE);
            holder.optionButton.setVisibility(View.GONE);
        } else {
            holder.optionButton.setVisibility(View.VISIBLE);
            holder.conectPostView.setVisibility(View.GONE);
        }

        holder.userNameTextView.setVisibility(View.INVISIBLE);

        // Picasso loads the avatar with a placeholder and without a fade, resized by fit() to the
        // view bounds.
        PicassoTrustAll.getInstance(ctx).load(postUser.getImagePath())
                .noFade()
                .placeholder(R.drawable.ic_user_image_placeholder)
                .fit()
                .into(holder.userPhotoCircleView);

        holder.userPhotoCircleView.setFillColor(chosenColor);
        holder.userPhotoCircleView.setBorderColor(chosenColor);

        holder.topbarTextView.setText(postUser.getName());
        // The category icon shows a transparent placeholder while it loads.
        PicassoTrustAll.getInstance(ctx).load(challenge.getCategory().getImagePath())
                .noFade()
                .placeholder(android.R.color.transparent)
                .fit()
                .into(holder.categoryCircleView);

        if (dayIsDone==null) {
            holder.topBarRectangleRelativeLayout.setBackgroundColor(ContextCompat.getColor(ctx, R.color.light_gray));
        } else {
            holder.topBarRectangleRelativeLayout.setBackgroundColor(chosenColor);
        }

        UiUtils.setDayCircleBackgroud(holder.circleBackgroundDayNumberTextView, dayIsDone);

        holder.topDayNumberTextView.setText(Integer.toString(day));

        // The strip of day circles is drawn from the challenge start date, the current day and
        // this member's summary of days.
        UiUtils.populateCircleDaysList(ctx, challenge.getStartDate(), day, summaryDays, holder.challengeDaysLinearLayout);

        View.OnClickListener openProfileClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.openProfile(postUser);
            }
        };
        holder.topbarTextView.setOnClickListener(openProfileClick);
        holder.userPhotoCircleView.setOnClickListener(openProfileClick);
    }


    /**
     * Passes null as dayIsDone so the header is gray, and hides the days-since text because there
     * are no points to show.
     */
    public void bindChallengeDayNotUpdated(TopNotUpdatedViewHolder holder, final int position) {

        final ChallengeUserModel challengeUserModel = challenge.getChallengeUsers().get(position);
        final UserModel postUser = challengeUserModel.getUser();

        bindHeader (holder, position,postUser, null, challengeUserModel.getSummaryDays());

        holder.daysSinceTextView.setVisibility(View.INVISIBLE);
        todayCalendar.set(todayCalendar.get(Calendar.YEAR),todayCalendar.get(Calendar.MONTH),todayCalendar.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * The no and yes frames share one listener that tells them apart by view id. It creates the
     * member's day entry if it is missing and sets isDone on that entry inside the model before
     * serializing it into the intent. Because the model is changed, a rebind classifies this row
     * as TOP_UPDATED.
     */
    public void bindChallengeDayUpdate(final TopUpdateViewHolder holder, final int position) {
        final ChallengeUserModel challengeUserModel = challenge.getChallengeUsers().get(position);
        final UserModel postUser = challengeUserModel.getUser();

        bindHeader (holder, position,postUser, null, challengeUserModel.getSummaryDays());

        View.OnClickListener yesNoClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), UpdateDayActivity.class);

                if (challengeUserModel.getChallengeUserDays().get(day-1)==null) {
                    challengeUserModel.getChallengeUserDays().set(day-1,new ChallengeUserDayModel());
                }

                if (v.getId() == R.id.challenge_challenge_day_no_framelayout) {
                    challengeUserModel.getChallengeUserDays().get(day-1).setIsDone(false);
                } else if (v.getId() == R.id.challenge_challenge_day_yes_framelayout) {
                    challengeUserModel.getChallengeUserDays().get(day-1).setIsDone(true);
                }
                intent.putExtra("paramChallengeDayModel", new Gson().toJson(challengeUserModel.getChallengeUserDays().get(day-1)));
                intent.putExtra("paramChallengeDay", day);
                intent.putExtra("challengeId", challenge.getId());
                intent.putExtra("paramChallengeName", challenge.getName());
                intent.putExtra("intColor",challenge.getCategory().getColorInt());
                intent.putExtra("isSjareOnFacebook",challengeUserModel.isShareOnFacebook());
                intent.putExtra("isShareOnTwitter",challengeUserModel.isShareOnTwitter());

                mListerner.startUpdateDayIntent(intent,position);
            }
        };
        holder.noFramelayout.setOnClickListener(yesNoClick);
        holder.yesFramelayout.setOnClickListener(yesNoClick);
    }


    /**
     * getItemViewType gives this type only when the entry at day - 1 exists, so challengeUserDay
     * is not null here. The text shows the points earned followed by " xp" when present, and the
     * edit area appears only when the entry is editable.
     */
    public void bindChallengeDayUpdated(final TopinfoViewHolder holder, final int position) {

        final ChallengeUserModel challengeUserModel = challenge.getChallengeUsers().get(position);
        final UserModel postUser = challengeUserModel.getUser();
        final ChallengeUserDayModel challengeUserDay = challengeUserModel.getChallengeUserDays().get(day-1);
        Boolean dayIsDone = challengeUserDay.getIsDone();
        if (challengeUserDay.getPointsEarned() != null) {
            holder.daysSinceTextView.setVisibility(View.VISIBLE);
            holder.daysSinceTextView.setText(challengeUserDay.getPointsEarned() + " xp");
        } else {
            holder.daysSinceTextView.setVisibility(View.INVISIBLE);
        }

        if (Boolean.TRUE.equals(challengeUserDay.getIsEditable())) {
            holder.editRelativeLayout.setVisibility(View.VISIBLE);
            holder.editRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, UpdateDayActivity.class);
                    // The edit intent carries the current entry and isUpdate true, which sets it
                    // apart from the first yes or no answer.
                    intent.putExtra("paramChallengeDayModel", new Gson().toJson(challengeUserDay));
                    intent.putExtra("paramChallengeDay", day);
                    intent.putExtra("challengeId", challenge.getId());
                    intent.putExtra("isUpdate",true);
                    intent.putExtra("paramChallengeName", challenge.getName());
                    intent.putExtra("intColor",challenge.getCategory().getColorInt());
                    intent.putExtra("isSjareOnFacebook",challengeUserModel.isShareOnFacebook());
                    intent.putExtra("isShareOnTwitter",challengeUserModel.isShareOnTwitter());
                    mListerner.startUpdateDayIntent(intent,position);
                }
            });
        } else {
            holder.editRelativeLayout.setVisibility(View.GONE);
        }

        // Runs after the edit setup; passing the entry's own done value colors the header by that
        // answer.
        bindHeader (holder, position, postUser, dayIsDone, challengeUserModel.getSummaryDays());

        if (challengeUserDay.getTextComment() != null) {
            holder.challengeDayComment.setVisibility(View.VISIBLE);
            holder.challengeDayComment.setTextWithLinkAndColor(challengeUserDay.getTextComment().getContent(), chosenColor);
        } else {
            holder.challengeDayComment.setVisibility(View.GONE);
        }

        String challengeDayImage = challengeUserDay.getImagePath();
        String challengeDayVideoThumb = challengeUserDay.getVideoThumbPath();

        // Holders are recycled, so all media views are first reset to visible and then hidden for
        // what is missing. The spacer survives only when both media exist: a null thumbnail or a
        // null image each set it to GONE.
        holder.videoFrameLayout.setVisibility(View.VISIBLE);
        holder.spaceBetweenPhotoandVideoFrameLayout.setVisibility(View.VISIBLE);
        holder.playImageView.setVisibility(View.GONE);

        holder.challengeDayPhotoImageView.setVisibility(View.VISIBLE);
        holder.spaceBetweenPhotoandVideoFrameLayout.setVisibility(View.VISIBLE);

        if (challengeDayVideoThumb==null) {
            holder.videoFrameLayout.setVisibility(View.GONE);
            holder.spaceBetweenPhotoandVideoFrameLayout.setVisibility(View.GONE);
        } else {
            Uri uri = Uri.parse(challengeDayVideoThumb);


            // The play icon appears only once the thumbnail's final image is set; a failed or
            // empty load keeps it hidden.
            ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    if (imageInfo == null) {
                        return;
                    }

                    holder.playImageView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                }
            };

            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(uri)
                    .build();
            holder.videoThumbImageView.setController(controller);

        }

        // Replaces the listener that the Topinfo binder put on the video frame, using the entry's
        // video path captured at bind time.
        holder.videoFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ctx, VideoPlayerActivity.class);
                i.putExtra("param1", challengeUserDay.getVideoPath());
                i.putExtra("param2", challenge.getName());
                ctx.startActivity(i);
            }
        });

        if (challengeDayImage==null) {
            holder.challengeDayPhotoImageView.setVisibility(View.GONE);
            holder.spaceBetweenPhotoandVideoFrameLayout.setVisibility(View.GONE);
        } else {
            holder.challengeDayPhotoImageView.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(challengeDayImage);
            holder.challengeDayPhotoImageView.setImageURI(uri);
            // Sets the drawee's width-to-height ratio from the entry's stored aspect ratio.
            holder.challengeDayPhotoImageView.setAspectRatio(challengeUserDay.getImageAspectRatio());
        }

        // Replaces the binder's photo listener and opens the full image with the captured entry's
        // path and the challenge name.
        holder.challengeDayPhotoImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(),
                        FullImageViewActivity.class);
                intent.putExtra("param2", challengeUserDay.getImagePath());
                intent.putExtra("param1", challenge.getName());
                ctx.startActivity(intent);
            }
        });
    }

}
