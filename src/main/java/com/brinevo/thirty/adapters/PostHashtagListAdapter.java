/*
 * Fills a RecyclerView with hashtag-search post cards, followed by one footer row that always sits
 * in the last position. getItemCount adds one to the list size and getItemViewType marks the last
 * position as the footer, so onCreateViewHolder inflates either a card or the loading row and
 * onBindViewHolder fills it. Each card stores its FeedModel as the item view's tag, and every
 * click handler in the card holder reads that tag to open screens, send likes or report analytics.
 * The isEmpty and isNoMoreContent flags decide whether the footer shows a spinner, an empty
 * message or nothing.
 */
package com.brinevo.thirty.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.brinevo.thirty.R;
import com.brinevo.thirty.activities.ChallengeActivity;
import com.brinevo.thirty.activities.CommentActivity;
import com.brinevo.thirty.activities.FullImageViewActivity;
import com.brinevo.thirty.activities.MainActivityBottomNavigation;
import com.brinevo.thirty.activities.ProfileActivity;
import com.brinevo.thirty.activities.UserListCompactActivity;
import com.brinevo.thirty.activities.VideoPlayerActivity;
import com.brinevo.thirty.controller.FeedController;
import com.brinevo.thirty.googleanalytics.AnalyticsIncentivesEvents;
import com.brinevo.thirty.googleanalytics.GAnalyticsBase;
import com.brinevo.thirty.interfaces.OnComment;
import com.brinevo.thirty.interfaces.OnMainActivity;
import com.brinevo.thirty.model.ChallengeModel;
import com.brinevo.thirty.model.ChallengeUserDayModel;
import com.brinevo.thirty.model.CommentModel;
import com.brinevo.thirty.model.CommentUserModel;
import com.brinevo.thirty.model.FeedModel;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.myUtils.PicassoTrustAll;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.CircleImageView;
import com.brinevo.thirty.outros.Enuns;
import com.brinevo.thirty.outros.MyTextView;
import com.brinevo.thirty.outros.OpenActivities;
import com.brinevo.thirty.outros.PredicateLayout;

import java.util.List;

public class PostHashtagListAdapter extends RecyclerView.Adapter<PostHashtagListAdapter.MainViewHolder> {
    /**
     * Used to load images, read plural strings and start activities. The profile and video
     * handlers cast it to Activity, so it must be one for those taps.
     */
    private final Context ctx;
    /**
     * The constructor stores the caller's list itself. add, addAll, remove and removeAll change it
     * in place, so the caller sees those changes.
     */
    private List<FeedModel> feedModels;
    /**
     * True once the caller reports there are no further pages, which hides the footer spinner.
     * addAll, removeAll and setNoMoreContent(false) reset it.
     */
    private boolean isNoMoreContent = false;
    /**
     * When true, the footer shows emptyText instead of the spinner. It takes precedence over
     * isNoMoreContent in onBindViewHolder.
     */
    private boolean isEmpty = false;
    /**
     * This field and the next both refer to the same fragment, cast in the constructor to each of
     * the two interfaces.
     */
    private OnComment mListerner;
    private OnMainActivity mListernerMain;
    private String emptyText;
    /**
     * Compared with GAnalyticsBase.SOURCE_ACTION.SOURCE_FEATURED to choose the featured analytics
     * events; any other value sends the search variants. It is also passed to the comment screen
     * as param10.
     */
    private int analyticsSourceCall;

    public PostHashtagListAdapter(List<FeedModel> challengeUserModels, Context ctx, int analyticsSourceCall, Fragment fragment) {
        this.feedModels = challengeUserModels;
        this.ctx = ctx;
        this.analyticsSourceCall = analyticsSourceCall;
        // A fragment that lacks either interface fails the cast here, and the exception is
        // rethrown with the adapter's own message.
        try {
            this.mListerner = (OnComment) fragment;
            this.mListernerMain = (OnMainActivity) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException("PostHashtagListAdapter must implement OnAchievementListenerAdapter and OnMainActivity");
        }
    }

    /**
     * position indexes feedModels. This equals the adapter position because the footer comes after
     * the whole list.
     */
    public void add(int position, FeedModel item) {
        feedModels.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(String item) {
        // indexOf compares by equals. When nothing matches it returns -1, and the method returns
        // without changing anything.
        int position = feedModels.indexOf(item);
        if (position < 0) {
            return;
        }
        feedModels.remove(position);
        notifyItemRemoved(position);
    }

    public void removeAll() {
        feedModels.clear();
        // Clearing both flags puts the footer back to its plain loading state once the list is
        // empty.
        isEmpty = false;
        isNoMoreContent = false;
        notifyDataSetChanged();
    }

    public void updateCommentCountonFeedPost(int commentQtt, int postPosition) {
        // Adds commentQtt to the post's count and redraws that row; for example, a count of 3 with
        // commentQtt 2 becomes 5. Any exception, such as one from an out-of-range position, is
        // swallowed and leaves everything unchanged.
        try {
            feedModels.get(postPosition).commentCount +=commentQtt;
            notifyItemChanged(postPosition);
        }catch (Exception e){}
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any view type other than the two in VIEW_TYPES, but getItemViewType only
        // ever returns those two.
        MainViewHolder vh = null;

        if (viewType == VIEW_TYPES.NORMAL) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_hashtag_card, parent, false);

            vh = new ViewHolder(v);
        } else if (viewType == VIEW_TYPES.FOOTER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loading_listitem, parent, false);

            vh = new LoadingViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(MainViewHolder mainholder, int position) {

        if (mainholder.getItemViewType() == VIEW_TYPES.NORMAL) {
            ViewHolder holder = (ViewHolder)mainholder;
            FeedModel feedModel = feedModels.get(position);
            // The tag carries the model to the click handlers. They read it back from itemView
            // rather than keeping their own reference, so a recycled holder always acts on the
            // post it currently shows.
            mainholder.itemView.setTag(feedModel);
            ChallengeUserDayModel challengeUserDayModel = feedModel.getChallengeUserDay();
            ChallengeModel challengeModel = challengeUserDayModel.getChallengeUser().getChallenge();
            UserModel postUser = feedModel.getUser();

//            Settando Textos e imagens
            int color = challengeUserDayModel.getChallengeUser().getChallenge().getCategory().getColorInt();
            // The category color tints the header, the challenge name and the action buttons. The
            // same value is reused below for avatar borders, hashtag chips and linked text.
            holder.changePostColor(color);

            // fit() scales the image to the avatar's bounds, and the placeholder shows until the
            // user's image has loaded.
            PicassoTrustAll.getInstance(ctx).load(postUser.getImagePath()).noFade()
                    .placeholder(R.drawable.ic_user_image_placeholder).fit().into(holder.avatarCircleImage);
            holder.avatarCircleImage.setBorderColor(color);
            holder.avatarCircleImage.setFillColor(color);

            PicassoTrustAll.getInstance(ctx).load(challengeUserDayModel.getChallengeUser().getChallenge().getCategory().getImagePath()).noFade()
                    .fit().into(holder.categoryCircleImageView);
            holder.categoryCircleImageView.setBorderColor(color);
            holder.categoryCircleImageView.setFillColor(color);

            holder.userNameTextView.setText(postUser.getName());
            // The handle is shown with a leading @; for example, the user name runner becomes
            // @runner.
            holder.userNickNameTextView.setText("@".concat(postUser.getUserName()));
            holder.challengeNameTextView.setText(challengeModel.getName());
            holder.challengeNameTextView.setTextColor(color);

            holder.likeToggleButton.setChecked(feedModel.isLiked());

            UiUtils.setDayCircleBackgroud(holder.dayCircle, challengeUserDayModel.getIsDone());
            holder.dayNumberTextView.setText(String.valueOf(challengeUserDayModel.getDay()));
            // getQuantityString picks the plural form from the raw count, and the chosen pattern
            // is filled with the count's label. A like count of 1, for example, selects the
            // singular pattern.
            holder.likeCountTextView.setCurrentText(String.format(ctx.getResources().getQuantityString(R.plurals.button_like, feedModel.getLikeCount()), feedModel.getLikeCountLabel()));
            holder.commentCountTextView.setCurrentText(String.format(ctx.getResources().getQuantityString(R.plurals.button_comment, feedModel.getCommentCount()), feedModel.getCommentCountLabel()));
            // Rethirty counts come from the challenge rather than the post, so every post of the
            // same challenge shows the same value.
            holder.rethirtyCountTextView.setCurrentText(String.format(ctx.getResources().getQuantityString(R.plurals.button_rethirty, challengeModel.getRethirtyCount()), challengeModel.getRethirtyCountLabel()));

             /*Hashtags */
            if (challengeModel.getHashtags() != null) {
                // Old chips are removed first because a recycled card still holds the previous
                // post's children.
                holder.hashTagsPredicateLayout.removeAllViews();
                for (int i = 0; i < challengeModel.getHashtags().length; i++) {
                    // Each chip takes the category color. Tapping it passes the chip's text to the
                    // main-activity listener.
                    TextView textView = UiUtils.getHashtagTextViewWithPedicateLayout(ctx, color);
                    textView.setText(challengeModel.getHashtags()[i]);
                    textView.setHint(challengeModel.getHashtags()[i]);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mListernerMain.onHashTagClicked(((TextView) v).getText().toString());
                        }
                    });
                    holder.hashTagsPredicateLayout.addView(textView);
                }

                holder.hashTagsPredicateLayout.invalidate();
            } else if (challengeModel.getHashtags() == null) {
                holder.hashTagsPredicateLayout.removeAllViews();
                holder.hashTagsPredicateLayout.invalidate();
            }

            /*Descrição do Desafio */
            if (challengeModel.getDescription() != null) {
                // Each optional section sets visibility on both branches. Without the else branch,
                // a recycled card would keep the previous post's section visible.
                holder.challengeDescriptionMyTextView.setVisibility(View.VISIBLE);
                holder.challengeDescriptionMyTextView.setTextWithLinkAndColor(challengeModel.getDescription().getContent(),color);
            } else {
                holder.challengeDescriptionMyTextView.setVisibility(View.GONE);
            }

             /*Comentário */
            if (challengeUserDayModel.getTextComment() != null) {
                holder.dayDescriptionMyTextView.setVisibility(View.VISIBLE);
                holder.dayDescriptionMyTextView.setTextWithLinkAndColor(challengeUserDayModel.getTextComment().getContent(),color);
            } else {
                holder.dayDescriptionMyTextView.setVisibility(View.GONE);
            }

             /*Foto */
            if (challengeUserDayModel.getImagePath() != null) {
                holder.dayPhotoSimpleDraweView.setVisibility(View.VISIBLE);
                holder.dayPhotoSimpleDraweView.setImageURI(Uri.parse(challengeUserDayModel.getImagePath()));
                // setAspectRatio makes the drawee derive its height from its width, so the photo
                // area keeps the right shape before the image arrives.
                holder.dayPhotoSimpleDraweView.setAspectRatio(challengeUserDayModel.getImageAspectRatio());
            } else {
                holder.dayPhotoSimpleDraweView.setVisibility(View.GONE);
            }

            /*Video */
            if (challengeUserDayModel.getVideoThumbPath() != null){
                holder.videoFrameLayout.setVisibility(View.VISIBLE);
                holder.videoThumbSimpleDraweView.setImageURI(Uri.parse(challengeUserDayModel.getVideoThumbPath()));

                // The spacer is shown only when a photo sits above the video.
                if (challengeUserDayModel.getImagePath() != null) {
                    holder.spaceBetweenPhotoAndVideoView.setVisibility(View.VISIBLE);
                }else {
                    holder.spaceBetweenPhotoAndVideoView.setVisibility(View.GONE);
                }

            }else{
                holder.videoFrameLayout.setVisibility(View.GONE);
            }


            /*Amigos*/
            UiUtils.addFriendsToFeedPost(ctx, feedModel, holder.friendsListLinearLayout, color, true);

            /*Dias*/
            UiUtils.populateCircleDaysList(ctx, challengeModel.getStartDate(), challengeUserDayModel.getDay(), feedModel.getChallengeUserDay().getChallengeUser().getSummaryDays(), holder.challengeDaysLinearLayout);

        } else if (mainholder.getItemViewType() == VIEW_TYPES.FOOTER) {
            LoadingViewHolder holder = (LoadingViewHolder)mainholder;
            // The footer has three cases. If isEmpty is set, the spinner is hidden and emptyText
            // is shown. If only isNoMoreContent is set, both are hidden. If neither is set, only
            // the spinner shows.
            if (isNoMoreContent || isEmpty) {
                holder.loadingLinearLayout.setVisibility(View.GONE);
                if (isEmpty) {
                    holder.generalMessageTextView.setText(emptyText);
                    holder.messageContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.messageContainer.setVisibility(View.GONE);
                }
            } else {
                holder.loadingLinearLayout.setVisibility(View.VISIBLE);
                holder.messageContainer.setVisibility(View.GONE);
            }
            // Footer rows are tagged with a fixed string instead of a FeedModel.
            holder.itemView.setTag("LOADING");
        }
    }

    @Override
    public int getItemCount() {
        // Always one more than the list, to make room for the footer. An empty list still yields a
        // single footer row.
        return feedModels.size() + 1;
    }

    public int getArrayItemCount() {
        // Counts posts only, without the footer, and returns 0 when no list is set.
        return (feedModels != null) ? feedModels.size() : 0;
    }

    public void addAll(List<FeedModel> inFeedModels) {
        // Clearing the flag shows the spinner again once more content has been added.
        isNoMoreContent = false;
        for (FeedModel feedModel : inFeedModels) {
            // getItemCount()-1 equals the current list size, so each model is appended just ahead
            // of the footer. With 2 posts, the first new model goes to index 2 and the next to
            // index 3.
            feedModels.add(getItemCount() - 1, feedModel);
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void setNoMoreContent(boolean noMoreContent) {
        // Rebinds every row so the footer reflects the new flag. Passing false also clears
        // isEmpty.
        isNoMoreContent = noMoreContent;
        notifyDataSetChanged();
        if (!noMoreContent){
            isEmpty = false;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 posts getItemCount is 4, so position 3 is the footer and positions 0 to
        // 2 are cards.
        return position == getItemCount() - 1 ? VIEW_TYPES.FOOTER
                : VIEW_TYPES.NORMAL;
    }

    protected class VIEW_TYPES {
        public static final int NORMAL = 0;
        public static final int FOOTER = 1;
    }

    public void setIsEmpty(boolean isEmpty, String emptyText) {
        // emptyText is displayed only while isEmpty is true. notifyDataSetChanged rebinds the
        // footer so it shows the text.
        this.isEmpty = isEmpty;
        this.emptyText = emptyText;
        notifyDataSetChanged();
    }

    /**
     * Card holder whose views ButterKnife binds; all its click handlers take the current FeedModel
     * from itemView's tag.
     */
    public class ViewHolder extends MainViewHolder {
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
        @Bind(R.id.seach_hashtag_top)
        RelativeLayout top;
        @Bind(R.id.search_hashtah_avatar_circleview)
        CircleImageView avatarCircleImage;
        @Bind(R.id.search_hashtah_category_circleimageview)
        CircleImageView categoryCircleImageView;
        @Bind(R.id.search_hashtah_challenge_name_textview)
        TextView challengeNameTextView;
        @Bind(R.id.search_hashtah_username_textview)
        TextView userNameTextView;
        @Bind(R.id.search_hashtah_nickname_textview)
        TextView userNickNameTextView;
        @Bind(R.id.search_hashtah_circle_days)
        LinearLayout challengeDaysLinearLayout;
        @Bind(R.id.search_hasthtag_hastags_predicatelayout)
        PredicateLayout hashTagsPredicateLayout;
        @Bind(R.id.search_hashtah_challenge_description_textview)
        MyTextView challengeDescriptionMyTextView;
        @Bind(R.id.search_hashtah_day_comemnt_textview)
        MyTextView dayDescriptionMyTextView;
        @Bind(R.id.search_hashtag_photo_simpledraweeview)
        SimpleDraweeView dayPhotoSimpleDraweView;
        @Bind(R.id.search_hashtag_space_view)
        View spaceBetweenPhotoAndVideoView;
        @Bind(R.id.search_hashtag_video_framelayout)
        FrameLayout videoFrameLayout;
        @Bind(R.id.search_hashtag_video_thumb_imageview)
        SimpleDraweeView videoThumbSimpleDraweView;
        @Bind(R.id.search_hashtah_friends_list_linearlayout)
        LinearLayout friendsListLinearLayout;
        @Bind(R.id.search_hashtag_day_circle_imageview)
        ImageView dayCircle;
        @Bind(R.id.search_hashtag_day_number_textview)
        TextView dayNumberTextView;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

            // The doubt action is hidden. The toggle is GONE and takes no space, while the count
            // is INVISIBLE and still keeps its space in the layout.
            doubtToggleButton.setVisibility(View.GONE);
            doubtCountTextView.setVisibility(View.INVISIBLE);

            // These tags tell onTextViewClick which user list to open, since both switchers share
            // that handler.
            rethirtyCountTextView.setTag(Enuns.PostActionsEnum.RETHIRTY);
            likeCountTextView.setTag(Enuns.PostActionsEnum.LIKE);
        }

        @OnClick({R.id.search_hashtag_click_area_background})
        public void onPostClick() {
            // Opens the challenge screen at this post's day, passing the challenge and user ids,
            // their names, the day and the category color as extras.
            FeedModel feedModel = (FeedModel) itemView.getTag();
            Intent i = new Intent(ctx, ChallengeActivity.class);
            i.putExtra("challenge", feedModel.getChallengeUserDay().getChallengeUser().getChallenge().getId());
            i.putExtra("userid", feedModel.getUser().getId());
            i.putExtra("username", feedModel.getUser().getName());
            i.putExtra("challengeDay", feedModel.getChallengeUserDay().getDay());
            i.putExtra("challengeName", feedModel.getChallengeUserDay().getChallengeUser().getChallenge().getName());
            i.putExtra("color", feedModel.getChallengeUserDay().getChallengeUser().getChallenge().getCategory().getColorInt());
            ctx.startActivity(i);
        }

        @OnClick({R.id.search_card_hashtag_options_button})
        public void onOptionButtonClick(View v) {
            FeedModel feedModel = (FeedModel) itemView.getTag();
            String postLink = feedModel.getPostLink();
            String challengeId = feedModel.getChallengeUserDay().getChallengeUser().getChallenge().getId();
            // The options dialog gets the post's link plus the challenge id and day that identify
            // the post.
            UiUtils.createFeedOptionDialog(v.getContext(), Enuns.PostTypesEnum.CHALLENGE_DAY, postLink, challengeId,feedModel.getChallengeUserDay().getDay());
        }

        @OnClick({R.id.feed_card_rethirty_button})
        public void onRethirtyClick(View v) {
            FeedModel feedModel = (FeedModel) itemView.getTag();
            String challengeId = feedModel.getChallengeUserDay().getChallengeUser().getChallenge().getId();
            // Opens challenge creation seeded with this challenge's id. The analytics event sent
            // depends on whether the list came from the featured source.
            OpenActivities.openCreateChallenge(ctx, challengeId, null, null, MainActivityBottomNavigation.REQUEST_CODE_CHALLENGE_CREATED);
            if (analyticsSourceCall == GAnalyticsBase.SOURCE_ACTION.SOURCE_FEATURED){
                AnalyticsIncentivesEvents.sendEventRethirtyOnFeatured();
            }else{
                AnalyticsIncentivesEvents.sendEventRethirtyOnSearch();
            }
        }

        @OnClick({R.id.search_hashtah_avatar_circleview, R.id.search_hashtah_username_textview, R.id.search_hashtah_nickname_textview})
        public void onProfileClick(View v) {
            // The user is passed to ProfileActivity twice: as an id, and as Gson JSON of the whole
            // model.
            UserModel user = ((FeedModel) itemView.getTag()).getUser();
            Intent intent = new Intent(v.getContext(), ProfileActivity.class);

            intent.putExtra("PROFILE_ID", user.getId());

            Gson gson = new Gson();
            String userModelJson = gson.toJson(user);
            intent.putExtra("PROFILE_MODEL_STRING", userModelJson);

            // The shared-element transition always uses the avatar, even when the name or nickname
            // was tapped. ctx must be an Activity, or the cast throws.
            ActivityOptionsCompat options = ActivityOptionsCompat.
                    makeSceneTransitionAnimation((Activity) ctx, avatarCircleImage, ViewCompat.getTransitionName(avatarCircleImage));
            ActivityCompat.startActivity((Activity) ctx, intent, options.toBundle());
        }

        @OnClick({R.id.feed_card_add_like_togglebutton})
        public void onLikeToggleClick(ToggleButton like) {
            // isChecked already holds the new state. Checked sends a like to the server and an
            // analytics event; unchecked deletes the like.
            FeedModel feedModel = (FeedModel) itemView.getTag();
            if (like.isChecked()) {
                FeedController.addChallengeDayLike(feedModel.getChallengeUserDay().getChallengeUser().getChallenge().getId(), feedModel.getChallengeUserDay().getDay());
                if (analyticsSourceCall == GAnalyticsBase.SOURCE_ACTION.SOURCE_FEATURED){
                    AnalyticsIncentivesEvents.sendEventLikeOnFeatured();
                }else{
                    AnalyticsIncentivesEvents.sendEventLikeOnSeach();
                }
            } else {
                FeedController.deleteChallengeDayLike(feedModel.getChallengeUserDay().getChallengeUser().getChallenge().getId(), feedModel.getChallengeUserDay().getDay());
            }

            // The displayed count changes right away, without waiting for the server call. Only a
            // new like gets the click animation.
            if (like.isChecked()) {
                updateLikeCount(feedModel, 1);
                UiUtils.animateButtonClickFeedback(like);
            } else {
                updateLikeCount(feedModel, -1);
            }
        }

        public void updateLikeCount(FeedModel feedModel, int valueToAdd) {
            // Example: a count of 4 with valueToAdd 1 stores 5 and marks the post liked; with -1
            // it stores 3 and marks it unliked. setText animates the switcher, unlike
            // setCurrentText in onBindViewHolder.
            int totalLike = feedModel.getLikeCount() + valueToAdd;
            feedModel.setLikeCount(totalLike);
            feedModel.setIsLiked((valueToAdd>0));
            likeCountTextView.setText(String.format(ctx.getResources().getQuantityString(R.plurals.button_like, totalLike), UiUtils.getStringLabelByNumber(totalLike)));
        }

        public void changeLikeButtonColor(int color) {
            // Always uses setBackgroundDrawable, unlike the comment and rethirty buttons, which
            // switch by API level.
            likeToggleButton.setBackgroundDrawable(changeToggleButtonWithColor(color, R.drawable.ic_like_pressed, R.drawable.ic_like));
        }

        public Drawable changeToggleButtonWithColor(int color, int drawableintOn, int drawableIntOff) {
            // Builds a two-state background. Checked shows a filled oval in the color under the on
            // icon; unchecked shows a light gray outlined oval under the off icon. Both strokes
            // are 2 pixels wide. The checked entry is added first because StateListDrawable uses
            // the first matching state.
            StateListDrawable myStateList = new StateListDrawable();
            Drawable likeOn = ContextCompat.getDrawable(ctx, drawableintOn);
            Drawable likeOff = ContextCompat.getDrawable(ctx, drawableIntOff);

            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.OVAL);
            gd.setColor(color);
            gd.setStroke(2, color);
            LayerDrawable layerDrawableOn = new LayerDrawable(new Drawable[]{gd, likeOn});

            GradientDrawable gd2 = new GradientDrawable();
            gd2.setShape(GradientDrawable.OVAL);
            gd2.setStroke(2, ctx.getResources().getColor(R.color.light_gray));
            LayerDrawable layerDrawableOff = new LayerDrawable(new Drawable[]{gd2, likeOff});

            myStateList.addState(new int[]{android.R.attr.state_checked}, layerDrawableOn);
            myStateList.addState(new int[]{-android.R.attr.state_checked}, layerDrawableOff);

            return myStateList;
        }

        public Drawable changeButtonColor(int color, int drawable) {
            // An outlined oval in the color, with the icon tinted by UiUtils.paintDrawable using
            // SRC_IN and layered on top of it.
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.OVAL);
            gd.setStroke(2, color);
            LayerDrawable layerDrawableOff = new LayerDrawable(new Drawable[]{gd, UiUtils.paintDrawable(ctx, drawable, color, PorterDuff.Mode.SRC_IN)});
            return layerDrawableOff;
        }

        public void changeCommentButtonColor(int color) {
            // setBackground exists only from API 16 onward; older versions fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < 16) {
                commentButton.setBackgroundDrawable(changeButtonColor(color, R.drawable.ic_comment));
            } else {
                commentButton.setBackground(changeButtonColor(color, R.drawable.ic_comment));
            }
        }

        public void changeRethirtyButtonColor(int color) {
            if (Build.VERSION.SDK_INT < 16) {
                rethirtyButton.setBackgroundDrawable(changeButtonColor(color, R.drawable.ic_rethirty));
            } else {
                rethirtyButton.setBackground(changeButtonColor(color, R.drawable.ic_rethirty));
            }
        }

        @OnClick({R.id.feed_card_like_count_textview, R.id.feed_card_rethirty_count_textview})
        public void onTextViewClick(View v) {
            FeedModel feedModel = (FeedModel) itemView.getTag();
            Intent intent = new Intent(v.getContext(), UserListCompactActivity.class);
            // param4 is put twice and the Intent keeps the last value, so the day replaces -1.
            // param2 is the action tag set in the constructor.
            intent.putExtra("param4", -1);
            intent.putExtra("param2", (Enuns.PostActionsEnum)v.getTag());
            intent.putExtra("param1", Enuns.PostTypesEnum.CHALLENGE_DAY);
            ChallengeModel challengeModel = feedModel.getChallengeUserDay().getChallengeUser().getChallenge();
            intent.putExtra("param4", feedModel.getChallengeUserDay().getDay());
            intent.putExtra("param3", challengeModel.getId());
            intent.putExtra("param5", challengeModel.getCategory().getColorInt());
            ctx.startActivity(intent);
        }

        @OnClick({R.id.feed_card_add_comment_button, R.id.feed_card_comment_count_textview})
        public void onCommentClick(View v) {

            FeedModel feedModel = (FeedModel) itemView.getTag();

            Intent intent = new Intent(v.getContext(), CommentActivity.class);

            // The comment screen receives the post's author as Gson JSON. When the day has a text
            // comment, its content, mentions and type are added too.
            CommentUserModel commentUserModel = new CommentUserModel();
            commentUserModel.setUser(feedModel.getUser());

            CommentModel comment = feedModel.getChallengeUserDay().getTextComment();
            if (comment != null) {
                commentUserModel.setContent(comment.getContent());
                commentUserModel.setMentions(comment.getMentions());
                commentUserModel.setType(comment.getType());
            }

            intent.putExtra("param1", new Gson().toJson(commentUserModel));
            intent.putExtra("param2", feedModel.getCommentCount());
            intent.putExtra("param3", Enuns.PostTypesEnum.CHALLENGE_DAY);
            intent.putExtra("param4", feedModel.getChallengeUserDay().getDay());
            intent.putExtra("param5", feedModel.getChallengeUserDay().getChallengeUser().getChallenge().getId());
            intent.putExtra("param7", feedModel.getChallengeUserDay().getChallengeUser().getChallenge().getCategory().getColorInt());
            intent.putExtra("param10", analyticsSourceCall);

            // The tapped view's screen coordinates are sent along as param6.
            int[] startingLocation = new int[2];
            v.getLocationOnScreen(startingLocation);
            intent.putExtra("param6", startingLocation);

            // The fragment starts the activity. indexOf gives the post's list index, which matches
            // its adapter position because the footer is last.
            mListerner.openCommentActivityforResult(intent, feedModels.indexOf(feedModel));

        }

        @OnClick(R.id.search_hashtag_photo_simpledraweeview)
        public void onPhotoClick(ImageView v) {

            FeedModel feedModel = (FeedModel) itemView.getTag();

            Uri.parse(feedModel.getChallengeUserDay().getImagePath());

            // Opens the full-size photo, passing the image path and the challenge name.
            Intent intent = new Intent(v.getContext(),FullImageViewActivity.class);
            intent.putExtra("param2",feedModel.getChallengeUserDay().getImagePath());
            intent.putExtra("param1",feedModel.getChallengeUserDay().getChallengeUser().getChallenge().getName());
            v.getContext().startActivity(intent);

        }

        @OnClick(R.id.search_hashtag_video_framelayout)
        public void onVideoPlayClick(View v) {

            Intent i = new Intent(ctx, VideoPlayerActivity.class);
            FeedModel feedModel = (FeedModel) itemView.getTag();

            i.putExtra("param1", feedModel.getChallengeUserDay().getVideoPath());
            i.putExtra("param2", feedModel.getChallengeUserDay().getChallengeUser().getChallenge().getName());

            ctx.startActivity(i);
            ((Activity) ctx).overridePendingTransition(0, 0);

        }

        /**
         * Runs on every bind, because the category color can differ between posts.
         */
        public void changePostColor(int color) {
            challengeNameTextView.setTextColor(color);
            top.setBackgroundColor(color);
            changeLikeButtonColor(color);
            changeRethirtyButtonColor(color);
            changeCommentButtonColor(color);
        }
    }

    /**
     * Common base type, so a single adapter can hold both card holders and footer holders.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {

        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }

    protected class LoadingViewHolder extends MainViewHolder {
        @Bind(R.id.list_item_loading_frame)
        LinearLayout loadingLinearLayout;
        @Bind(R.id.list_item_general_textview)
        TextView generalMessageTextView;
        @Bind(R.id.list_item_general_message_container)
        RelativeLayout messageContainer;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The message starts hidden. onBindViewHolder shows it only while isEmpty is set.
            messageContainer.setVisibility(View.GONE);
        }
    }
}
