/*
 * Turns a list of FeedModel posts into a RecyclerView feed of cards, followed by one extra row
 * that shows a loading spinner, an end-of-feed message or an error placeholder. getItemViewType
 * maps each post's type to a VIEW_TYPES code, onCreateViewHolder inflates the matching card, and
 * onBindViewHolder hands the post to one bind method per card kind, which fills in text, counters,
 * colours and images. The card holders share a BaseViewHolder whose click handlers read the post
 * back from itemView's tag, so the tag must be set before any click can be handled. Those handlers
 * send like and doubt requests through FeedController, start other activities, and pass
 * comment-screen launches and hashtag clicks to the hosting fragment's listeners. The isError and
 * isNoMoreContent flags affect only the trailing row, and add, addAll and removeAll reset both of
 * them.
 */
package com.brinevo.thirty.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.brinevo.thirty.R;
import com.brinevo.thirty.activities.AchievementDetailActivity;
import com.brinevo.thirty.activities.ChallengeActivity;
import com.brinevo.thirty.activities.CommentActivity;
import com.brinevo.thirty.activities.FullImageViewActivity;
import com.brinevo.thirty.activities.ProfileActivity;
import com.brinevo.thirty.activities.UserListCompactActivity;
import com.brinevo.thirty.activities.VideoPlayerActivity;
import com.brinevo.thirty.controller.FeedController;
import com.brinevo.thirty.controller.MainController;
import com.brinevo.thirty.googleanalytics.AnalyticsIncentivesEvents;
import com.brinevo.thirty.googleanalytics.GAnalyticsBase;
import com.brinevo.thirty.interfaces.OnComment;
import com.brinevo.thirty.interfaces.OnMainActivity;
import com.brinevo.thirty.model.AchievementModel;
import com.brinevo.thirty.model.ChallengeModel;
import com.brinevo.thirty.model.ChallengeUserDayModel;
import com.brinevo.thirty.model.ChallengeUserModel;
import com.brinevo.thirty.model.CommentModel;
import com.brinevo.thirty.model.CommentUserModel;
import com.brinevo.thirty.model.FeedModel;
import com.brinevo.thirty.model.FriendsSuggestions;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.CircleImageView;
import com.brinevo.thirty.outros.Enuns;
import com.brinevo.thirty.outros.MyTextView;
import com.brinevo.thirty.outros.OpenActivities;
import com.brinevo.thirty.outros.PredicateLayout;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class FeedListAdapter extends RecyclerView.Adapter<FeedListAdapter.MainViewHolder> {

    private static final int ANIMATED_ITEMS_COUNT = 2;
    /**
     * Holds the inner adapter created by the most recent bindAddFriend call. If there are several
     * suggestion rows, it points only at the last one bound, which is why bindAddFriend gives its
     * layout listener a separate final copy.
     */
    AddFriendListAdapter addFriendAdapter;

    /**
     * Integer codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder. FOOTER and ERROR are used for the trailing row, and ERROR is also used for
     * any post whose type matches none of the known post types.
     */
    protected class VIEW_TYPES {

        public static final int CHALLENGEDAY = 0;
        public static final int CHALLENGECREATE = 1;
        public static final int ACHIEVEMENT = 2;
        public static final int CHALLENGEDONE = 3;
        public static final int FOOTER = 4;
        public static final int ERROR = 5;
        public static final int FRIEND_SUGGESTION = 6;
    }

    /**
     * Backing list of posts, kept by reference, so the adapter's add and remove methods change the
     * caller's list directly. Positions 0 to size-1 are posts, and position size is always the
     * trailing footer or error row.
     */
    private List<FeedModel> feedModelList;
    private final Context ctx;
    /**
     * When true, getItemViewType gives the trailing row the ERROR type, so it is built as an error
     * placeholder instead of the loading footer.
     */
    private boolean isError = false;
    /**
     * When true, bindFooter hides the spinner and shows noContentText in its place, if that text
     * is set.
     */
    private boolean isNoMoreContent = false;
    /**
     * Message for the end-of-feed footer. While it is null, the footer shows no message even when
     * isNoMoreContent is true.
     */
    private String noContentText;
    MainController mainController;
    /**
     * Receives the comment-screen intent from each card's comment handler, together with the
     * post's current index in feedModelList.
     */
    private OnComment mListernerComment;
    /**
     * Receives the text of a hashtag tapped on a challenge-created card.
     */
    private OnMainActivity mListernerMain;

    /**
     * Highest position that has already run the enter animation. Starting at -1 lets position 0 be
     * the first to animate.
     */
    private int lastAnimatedPosition = -1;

    /**
     * Keeps references to the list and context and takes both listeners from the fragment. ctx is
     * later cast to Activity for the profile transition, so it must be an Activity for that click
     * to work.
     */
    public FeedListAdapter(List<FeedModel> feedModelList, Context ctx, Fragment fragment) {
        this.feedModelList = feedModelList;
        this.ctx = ctx;
        this.mainController = new MainController();
        //The fragment must implement both listener interfaces.
        try {
            mListernerComment = (OnComment) fragment;
            mListernerMain = (OnMainActivity) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException("Fragment must implement OnAchievementListenerAdapter and OnMainActivity");
        }
    }


    //ADD AND REMOVE FEEDMODELS
    public void add(int position, FeedModel item) {
        // Both flags are cleared so that inserting a post brings back the normal loading footer
        // after an error or an end-of-feed state.
        isError = false;
        isNoMoreContent = false;
        // The position is offset by one: add(3, post) stores the post at list index 2 and notifies
        // index 2. Callers must therefore pass a value from 1 to size+1, or List.add throws.
        feedModelList.add(position - 1, item);
        notifyItemInserted(position - 1);
    }

    public void addAll(List<FeedModel> itens) {
        isError = false;
        isNoMoreContent = false;
        for (FeedModel item : itens) {
            // Before each insert, getItemCount()-1 equals the current list size, so each post is
            // appended after the existing ones and the trailing row stays last. With 5 posts, the
            // first new post lands at index 5 and the next at index 6.
            feedModelList.add(getItemCount() - 1, item);
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * Adds commentQtt, which may be negative, to the post's commentCount and rebinds that row so
     * the comment counter is rebuilt. Positions at or beyond the list size are ignored, and any
     * exception, such as one from a negative position, is swallowed without a refresh.
     */
    public void updateCommentCountonFeedPost(int commentQtt, int postPosition) {
        try {
            if (feedModelList.size() > postPosition) {
                feedModelList.get(postPosition).commentCount += commentQtt;
                notifyItemChanged(postPosition);
            }
        } catch (Exception e) {
            return;
        }

    }


    public void remove(String item) {
        // indexOf compares the argument with each FeedModel through equals. When nothing matches,
        // it returns -1 and the method leaves the list and the notifications untouched.
        int position = feedModelList.indexOf(item);
        if (position < 0) {
            return;
        }
        feedModelList.remove(position);
        notifyItemRemoved(position);
    }

    public void removeAll() {
        // After clearing, getItemCount is 1, so only the trailing row remains, and it shows the
        // loading footer because both flags are reset just below.
        feedModelList.clear();
        //NOTIFY TO COMPLETE CLEAR AND RELOAD AGAIN
        isError = false;
        isNoMoreContent = false;
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // There is no bounds check: an index outside 0 to size-1 throws from List.remove, so the
        // trailing row cannot be removed this way.
        feedModelList.remove(position);
        notifyItemRemoved(position);
    }

    public void setError(boolean isErr) {
        // The flag changes only the trailing row's view type, but a full refresh is issued so
        // RecyclerView rebuilds that row with the other holder class.
        this.isError = isErr;
        notifyDataSetChanged();
    }

    public void setNoMoreContent(boolean isNoMoreContent) {
        // A full rebind lets bindFooter run again and switch the trailing row between the spinner
        // and the end-of-feed message.
        this.isNoMoreContent = isNoMoreContent;
        notifyDataSetChanged();
    }

    /**
     * Moves the row down by one screen height, then animates it back to 0 with a strong
     * deceleration over 700 ms. Because lastAnimatedPosition only ever grows, each position
     * animates at most once, and scrolling back to earlier rows does not replay the animation.
     */
    private void runEnterAnimation(View view, int position) {
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            view.setTranslationY(UiUtils.getScreenHeight(ctx));
            view.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(3.f))
                    .setDuration(700)
                    .start();
        }

    }

    @Override
    public int getItemCount() {
        // The count is one more than the number of posts, to make room for the trailing row, so an
        // empty feed still has exactly one row.
        return (feedModelList.size()) + 1;

    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Layouts are inflated with attachToRoot false because RecyclerView attaches item views
        // itself. Every code getItemViewType can return has a case, so the default branch and its
        // null holder are not reached through that method.
        MainViewHolder vh = null;
        View v;
        switch (viewType) {
            case VIEW_TYPES.CHALLENGEDAY:
                //inflate your layout and pass it to view holder
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_challenge_day_card, parent, false);
                vh = new ChallengeDayViewHolder(v);
                break;
            case VIEW_TYPES.CHALLENGECREATE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_challenge_create_card, parent, false);
                vh = new ChallengeCreateViewHolder(v);
                break;
            case VIEW_TYPES.ACHIEVEMENT:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_achievement_card, parent, false);
                vh = new AchievementViewHolder(v);
                break;
            case VIEW_TYPES.CHALLENGEDONE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_challenge_done_card, parent, false);
                vh = new ChallengeDoneViewHolder(v);
                break;
            case VIEW_TYPES.FOOTER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_listitem, parent, false);
                vh = new LoadingViewHolder(v);
                break;
            case VIEW_TYPES.ERROR:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.error_listitem, parent, false);
                vh = new ErrorViewHolder(v);
                break;
            case VIEW_TYPES.FRIEND_SUGGESTION:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_add_friend_recycleview, parent, false);
                vh = new AddFriendViewHolder(v);
                break;
            default:
                break;

        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final MainViewHolder mainViewHolder, int position) {

        // An empty list, or the trailing position, binds the footer (or the error row after a
        // failed load). Only data rows reach the switch below.
        if (feedModelList.size() != 0 && position != getItemCount() - 1) {

            final FeedModel feedModel = feedModelList.get(position);

            // The tag is set before binding because every click handler in the holders reads the
            // post back from itemView's tag rather than from the adapter position.
            mainViewHolder.itemView.setTag(feedModel);
            switch (mainViewHolder.getItemViewType()) {
                case VIEW_TYPES.CHALLENGEDAY:
                    bindChallengeDay((ChallengeDayViewHolder) mainViewHolder, feedModel);
                    break;
                case VIEW_TYPES.CHALLENGECREATE:
                    bindCreateChallenge(((ChallengeCreateViewHolder) mainViewHolder), feedModel);
                    break;
                case VIEW_TYPES.ACHIEVEMENT:
                    bindAchievement((AchievementViewHolder) mainViewHolder, feedModel);
                    break;
                case VIEW_TYPES.CHALLENGEDONE:
                    bindChallengeDone((ChallengeDoneViewHolder) mainViewHolder, feedModel);
                    break;
                // This case is not reached: FOOTER is returned only for the last position, which
                // the enclosing condition excludes.
                case VIEW_TYPES.FOOTER:
                    bindFooter((LoadingViewHolder) mainViewHolder);
                    break;
                // A post whose type is not recognised gets the ERROR view type from
                // getItemViewType and lands here, so it shows an error placeholder in the middle
                // of the feed.
                case VIEW_TYPES.ERROR:
                    bindError((ErrorViewHolder) mainViewHolder);
                    break;
                case VIEW_TYPES.FRIEND_SUGGESTION:
                    bindAddFriend((AddFriendViewHolder) mainViewHolder, feedModel);
                    break;
                default:
                    break;
            }
        } else if (mainViewHolder.getItemViewType() == VIEW_TYPES.ERROR) {
            // The holder was created from the same view type, so this cast matches what
            // onCreateViewHolder built for the trailing row.
            bindError((ErrorViewHolder) mainViewHolder);
        } else {
            bindFooter((LoadingViewHolder) mainViewHolder);
        }
    }

    /**
     * Each bind builds a new horizontal inner adapter and stores it in the shared addFriendAdapter
     * field; the layout listener below keeps its own reference. When getFriends() is null nothing here
     * changes, so the row keeps whatever visibility it already had.
     */
    private void bindAddFriend(final AddFriendViewHolder addFriendnViewHolder, FeedModel feedModel) {
        // setHasFixedSize tells the inner RecyclerView that changes to its adapter's contents do
        // not change its own size, which saves a relayout of the outer row.
        addFriendnViewHolder.recyclerView.setHasFixedSize(true);
        FriendsSuggestions friendsSuggestions = feedModel.getFriendsSuggestions();
        // When there are friends, both views are made visible again here, because a recycled
        // holder may have been hidden by the layout listener of an earlier bind.
        if (friendsSuggestions.getFriends() != null) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false);
            addFriendnViewHolder.titleTextView.setVisibility(View.VISIBLE);
            addFriendnViewHolder.recyclerView.setVisibility(View.VISIBLE);
            // Arrays.asList gives the inner adapter a fixed-size list view backed directly by the
            // suggestions array.
            addFriendAdapter = new AddFriendListAdapter(Arrays.asList(friendsSuggestions.getFriends()), ctx);
            // The listener captures this final local, so it keeps checking this bind's adapter
            // even after another row's bind replaces the shared addFriendAdapter field.
            final AddFriendListAdapter friendAdapter = addFriendAdapter;
            addFriendnViewHolder.titleTextView.setText(friendsSuggestions.getTitle());
            addFriendnViewHolder.recyclerView.setAdapter(addFriendAdapter);
            addFriendnViewHolder.recyclerView.setLayoutManager(mLayoutManager);
            addFriendnViewHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The previous listener is removed before a new one is installed. Without this, each
            // rebind of a recycled holder would add another listener that checks an old adapter.
            addFriendnViewHolder.recyclerView.removeOnLayoutChangeListener(addFriendnViewHolder.layoutChangeListener);
            addFriendnViewHolder.layoutChangeListener = new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                    // When a layout pass finds that the inner adapter has no items left, the title
                    // and list become INVISIBLE, so the row keeps its height instead of
                    // collapsing.
                    if (friendAdapter.getItemCount() == 0) {
                        addFriendnViewHolder.titleTextView.setVisibility(View.INVISIBLE);
                        addFriendnViewHolder.recyclerView.setVisibility(View.INVISIBLE);
                    }
                }
            };
            addFriendnViewHolder.recyclerView.addOnLayoutChangeListener(addFriendnViewHolder.layoutChangeListener);
        }
    }

    /**
     * Fills a challenge-completed card: the category colour, the challenge name and description,
     * the user's closing comment, the four counters, a per-day tally, an optional video thumbnail
     * and the strip of day circles.
     */
    public void bindChallengeDone(final ChallengeDoneViewHolder holder, final FeedModel feedModel) {

        // Unlike created posts, the challenge here is reached through the lesson-learned record,
        // the same path the click handlers use for CHALLENGE_DONE.
        final UserModel postUser = feedModel.getUser();
        ChallengeUserModel challengeUserModelLessonLearned = feedModel.getChallengeUserLessonLearned();
        ChallengeModel challenge = feedModel.getChallengeUserLessonLearned().getChallenge();
        int color = challenge.getCategory().getColorInt();
        //SETANDO COR DE FUNDO DO POST
        holder.changePostColor(color);
        holder.challengeNameTextView.setText(challenge.getName());
        // A missing description leaves its view INVISIBLE, so its space is kept. The closing
        // comment below uses GONE instead, so that block collapses.
        if (challenge.getDescription() != null) {
            holder.challengeDescriptionTextView.setVisibility(View.VISIBLE);
            holder.challengeDescriptionTextView.setTextWithLinkAndColor(challenge.getDescription().getContent(), color);
        } else {
            holder.challengeDescriptionTextView.setVisibility(View.INVISIBLE);
        }
        //------------------------------------------------------------------------
        if (challengeUserModelLessonLearned.getComment() != null) {
            // The user's closing comment and its subtitle are shown or collapsed together, and the
            // comment's links are rendered in the challenge colour.
            holder.changedDescriptionTextView.setTextWithLinkAndColor(challengeUserModelLessonLearned.getComment().getContent(), color);

            holder.changedDescriptionTextView.setVisibility(View.VISIBLE);
            holder.subtitleTextView.setVisibility(View.VISIBLE);
        } else {
            holder.changedDescriptionTextView.setVisibility(View.GONE);
            holder.subtitleTextView.setVisibility(View.GONE);
        }
        //------------------------------------------------------------------------
        holder.userNameTextView.setText(postUser.getName());
        // An OutOfMemoryError raised while starting the Picasso request is caught and only logged
        // to Crashlytics, so the card still binds. The placeholder uses the challenge colour to
        // match the circle's border and fill set below.
        try {
            Picasso.with(ctx)
                    .load(postUser.getImagePath())
                    .noFade()
                    .placeholder(new ColorDrawable(color))
                    .fit().into(holder.userPhotoCircleView);
        } catch (OutOfMemoryError err) {
            Crashlytics.log("OutOfMemory");
        }

        // Border and fill both use the challenge colour, so the avatar circle matches the card
        // while the photo is loading or if it never loads.
        holder.userPhotoCircleView.setBorderColor(color);
        holder.userPhotoCircleView.setFillColor(color);
        //------------------------------------------------------------------------------------------
        holder.topbarTextView.setText(ctx.getString(R.string.post_title_challenge_done));
        Picasso.with(ctx)
                .load(challenge.getCategory().getImagePath())
                .noFade()
                .placeholder(android.R.color.transparent)
                .fit()
                .into(holder.categoryCircleView);
        holder.topBarRectangleRelativeLayout.setBackgroundColor(color);
        holder.daysSinceTextView.setText(MyUtils.getSinceTextDate(ctx, feedModel.getPostDate()));
        Picasso.with(ctx)
                .load(challenge.getCategory().getImagePath())
                .noFade()
                .placeholder(android.R.color.transparent)
                .fit().into(holder.categoryCircleView);
        //------------------------------------------------------------------------------------------
        holder.likeToggleButton.setChecked(feedModel.isLiked());
        holder.doubtToggleButton.setChecked(challenge.isDoubted());
        // Each counter picks its plural form from the raw count but fills the format with the
        // model's label string, so the number shown can be formatted differently from the count.
        // setCurrentText swaps the text without the TextSwitcher animation that the click handlers
        // use.
        holder.likeCountTextView.setCurrentText(String.format(ctx.getResources().getQuantityString(R.plurals.button_like, feedModel.getLikeCount()), feedModel.getLikeCountLabel()));
        // Doubt and rethirty counts are stored on the challenge, while like and comment counts are
        // stored on the post itself.
        holder.doubtCountTextView.setCurrentText(String.format(ctx.getResources().getQuantityString(R.plurals.button_doubt, challenge.getDoubtCount()), challenge.getDoubtCountLabel()));
        holder.commentCountTextView.setCurrentText(String.format(ctx.getResources().getQuantityString(R.plurals.button_comment, feedModel.getCommentCount()), feedModel.getCommentCountLabel()));
        holder.rethirtyCountTextView.setCurrentText(String.format(ctx.getResources().getQuantityString(R.plurals.button_rethirty, challenge.getRethirtyCount()), challenge.getRethirtyCountLabel()));


        //------------------------------------------------------------------------------------------
        //SETANDO OS CONTADORES DE DIAS DO DESAFIO
        Integer[] ary = challengeUserModelLessonLearned.getSummaryDays();
        // The summary days are tallied as follows: 1 counts as done, -1 as not done, and 0 or any
        // other value as not updated. For {1, 1, -1, 0, 2}, the card shows 2 done, 1 not done and
        // 2 not updated.
        int count_done = 0, count_not_done = 0, count_not_updated = 0;
        for (int index = 0; index < ary.length; index++) {

            switch (ary[index]) {

                case -1:
                    count_not_done++;
                    break;
                case 0:
                    count_not_updated++;
                    break;
                case 1:
                    count_done++;
                    break;
                default:
                    count_not_updated++;
                    break;
            }
        }
        holder.countDayDoneTextView.setText(String.valueOf(count_done));
        holder.countDayNotDoneTextView.setText(String.valueOf(count_not_done));
        holder.countDayNotUpdateTextView.setText(String.valueOf(count_not_updated));
        //------------------------------------------------------------------------------------------

        if (challengeUserModelLessonLearned.getVideoPath() != null) {
            // The spinner and frame are shown before the thumbnail request starts. A successful
            // load hides only the spinner, while a failed load hides the whole frame, so no empty
            // video box remains on the card.
            holder.videoProgressBar.setVisibility(View.VISIBLE);
            holder.videoFrameLayout.setVisibility(View.VISIBLE);
            Picasso.with(ctx)
                    .load(challengeUserModelLessonLearned.getVideoThumbPath())
                    .centerCrop()
                    .placeholder(android.R.color.transparent)
                    .fit()
                    .into(holder.videoThumbImageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.videoProgressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            Log.d("PICASSO FEEDVIDEOTHUMB", "Erro carregar Thumb");
                            holder.videoFrameLayout.setVisibility(View.GONE);
                        }
                    });
        } else {
            // The frame is collapsed when there is no video path, which also clears any visibility
            // left by a previous post bound to this recycled holder.
            holder.videoFrameLayout.setVisibility(View.GONE);
        }
        //------------------------------------------------------------------------------------------
        UiUtils.addFriendsToFeedPost(ctx, feedModel, holder.friendsListLinearLayout, color, false);
        //------------------------------------------------------------------------------------------

        UiUtils.populateCircleDaysList(ctx,
                challenge.getStartDate(),
                -1,
                feedModel.getChallengeUserLessonLearned().getSummaryDays(),
                holder.challengeDaysLinearLayout);

    }

    /**
     * Fills a challenge-created card with the category colours, the start date, the category hero
     * image, the counters and a row of clickable hashtags.
     */
    public void bindCreateChallenge(final ChallengeCreateViewHolder holder, final FeedModel feedModel) {
        final UserModel postUser = feedModel.getUser();
        final ChallengeModel challenge = feedModel.getChallenge();
        int color = challenge.getCategory().getColorInt();

        //SETANDO COR DE FUNDO DO POST
        holder.changePostColor(color);

        //------------------------------------------------------------------------

        holder.userNameTextView.setText(postUser.getName());
        // Avatar loading works as in the other cards: an OutOfMemoryError is only logged, and the
        // coloured placeholder stays in place.
        try {
            Picasso.with(ctx)
                    .load(postUser.getImagePath())
                    .noFade()
                    .placeholder(new ColorDrawable(color))
                    .fit()
                    .into(holder.userPhotoCircleView);
        } catch (OutOfMemoryError err) {
            Crashlytics.log("OutOfMemory");
        }

        holder.userPhotoCircleView.setBorderColor(color);
        holder.userPhotoCircleView.setFillColor(color);
        //------------------------------------------------------------------------------------------
        holder.topbarTextView.setText(ctx.getString(R.string.post_title_challenge_create));
        Picasso.with(ctx)
                .load(challenge.getCategory().getImagePath())
                .noFade()
                .placeholder(android.R.color.transparent)
                .fit()
                .into(holder.categoryCircleView);

        holder.topBarRectangleRelativeLayout.setBackgroundColor(color);
        holder.daysSinceTextView.setText(MyUtils.getSinceTextDate(ctx, feedModel.getPostDate()));

        Picasso.with(ctx)
                .load(feedModel.getChallenge().getCategory().getImagePath())
                .noFade()
                .placeholder(android.R.color.transparent)
                .fit().into(holder.categoryCircleView);
        //------------------------------------------------------------------------------------------

        holder.challengeNameTextview.setText(challenge.getName());

        // The description's links are rendered in the category colour. When the challenge has no
        // description, the view is collapsed with GONE.
        if (feedModel.getChallenge().getDescription() != null) {
            holder.descriptionTextView.setTextWithLinkAndColor(feedModel.getChallenge().getDescription().getContent(), color);
            holder.descriptionTextView.setVisibility(View.VISIBLE);
        } else {
            holder.descriptionTextView.setVisibility(View.GONE);
        }
        //------------------------------------------------------------------------------------------

        holder.startDateTextView.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(challenge.getStartDate()));
        // The hero image is loaded by Fresco's SimpleDraweeView from the parsed category URI,
        // separately from the Picasso requests used for the icons.
        holder.heroImageSimpleDraweeView.setImageURI(Uri.parse(challenge.getCategory().getHeroImagePath()));

        //------------------------------------------------------------------------------------------
        holder.likeToggleButton.setChecked(feedModel.isLiked());
        // The doubt toggle reflects the challenge's isDoubted flag, not a per-post flag, which
        // matches where updateDoubtCount stores the change.
        holder.doubtToggleButton.setChecked(challenge.isDoubted());
        holder.likeCountTextView.setCurrentText(String.format(ctx.getResources().getQuantityString(R.plurals.button_like, feedModel.getLikeCount()), feedModel.getLikeCountLabel()));
        holder.doubtCountTextView.setCurrentText(String.format(ctx.getResources().getQuantityString(R.plurals.button_doubt, challenge.getDoubtCount()), challenge.getDoubtCountLabel()));
        holder.commentCountTextView.setCurrentText(String.format(ctx.getResources().getQuantityString(R.plurals.button_comment, feedModel.getCommentCount()), feedModel.getCommentCountLabel()));
        holder.rethirtyCountTextView.setCurrentText(String.format(ctx.getResources().getQuantityString(R.plurals.button_rethirty, challenge.getRethirtyCount()), challenge.getRethirtyCountLabel()));


        // The hashtag layout is emptied before it is refilled, because holders are recycled and
        // would otherwise keep an earlier post's tags. Each tag view gets the hashtag as both its
        // text and its hint.
        if (challenge.getHashtags() != null) {
            holder.hashtagLinearLayout.removeAllViews();
            for (int index = 0; index < challenge.getHashtags().length; index++) {
                TextView hashtagTextView = UiUtils.getHashtagTextViewWithPedicateLayout(ctx, color);
                hashtagTextView.setText(challenge.getHashtags()[index]);
                hashtagTextView.setHint(challenge.getHashtags()[index]);
                // On click, the view's current text, not the array entry, is what gets passed to
                // the fragment's onHashTagClicked.
                hashtagTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mListernerMain.onHashTagClicked(((TextView) view).getText().toString());
                    }
                });
                holder.hashtagLinearLayout.addView(hashtagTextView);
            }
            holder.hashtagLinearLayout.invalidate();
        } else if (challenge.getHashtags() == null) {
            // Without hashtags, the layout is still emptied, so a recycled card shows no tags from
            // a previous post.
            holder.hashtagLinearLayout.removeAllViews();
            holder.hashtagLinearLayout.invalidate();
        }

        //------------------------------------------------------------------------------------------
        UiUtils.addFriendsToFeedPost(ctx, feedModel, holder.friendsListLinearLayout, color, false);


    }

    /**
     * Fills a single-day card: the day number and its done-state circle, the user's comment for
     * that day, an optional photo and video thumbnail, and the strip of day circles for the
     * challenge.
     */
    public void bindChallengeDay(final ChallengeDayViewHolder holder, final FeedModel feedModel) {
        final UserModel postUser = feedModel.getUser();
        // The challenge is reached through the day record's challenge-user link, the same path the
        // like, rethirty and comment handlers use for CHALLENGE_DAY.
        final ChallengeModel challenge = feedModel.getChallengeUserDay().getChallengeUser().getChallenge();
        final ChallengeUserDayModel challengeUserDay = feedModel.getChallengeUserDay();
        Boolean dayIsDone = challengeUserDay.getIsDone();

        int color = challenge.getCategory().getColorInt();
        holder.changePostColor(color);

        //------------------------------------------------------------------------------------------
        holder.userNameTextView.setText(postUser.getName());
        try {
            Picasso.with(ctx)
                    .load(postUser.getImagePath())
                    .noFade()
                    .placeholder(new ColorDrawable(color))
                    .fit()
                    .into(holder.userPhotoCircleView);
        } catch (OutOfMemoryError error) {
            Crashlytics.log("OutOfMemory");
        }

        holder.userPhotoCircleView.setFillColor(color);
        holder.userPhotoCircleView.setBorderColor(color);
        //------------------------------------------------------------------------------------------

        holder.topbarTextView.setText(ctx.getString(R.string.post_title_challenge_day));
        Picasso.with(ctx)
                .load(challenge.getCategory().getImagePath())
                .noFade()
                .placeholder(android.R.color.transparent)
                .fit()
                .into(holder.categoryCircleView);

        holder.challengeNameTextView.setText(challenge.getName());
        holder.topBarRectangleRelativeLayout.setBackgroundColor(color);
        holder.daysSinceTextView.setText(MyUtils.getSinceTextDate(ctx, feedModel.getPostDate()));
        //------------------------------------------------------------------------------------------
        UiUtils.setDayCircleBackgroud(holder.circleBackgroundDayNumberTextView, dayIsDone);

        // The raw day number from the day record is shown as plain text, so day 7 appears as "7"
        // inside the circle.
        holder.topDayNumberTextView.setText(Integer.toString(challengeUserDay.getDay()));

        //------------------------------------------------------------------------------------------
        holder.likeToggleButton.setChecked(feedModel.isLiked());
        // Day cards bind no doubt state, because ChallengeDayViewHolder hides the doubt toggle and
        // its counter in its constructor.
        holder.likeCountTextView.setCurrentText(String.format(ctx.getResources().getQuantityString(R.plurals.button_like, feedModel.getLikeCount()), feedModel.getLikeCountLabel()));
        holder.commentCountTextView.setCurrentText(String.format(ctx.getResources().getQuantityString(R.plurals.button_comment, feedModel.getCommentCount()), feedModel.getCommentCountLabel()));
        holder.rethirtyCountTextView.setCurrentText(String.format(ctx.getResources().getQuantityString(R.plurals.button_rethirty, challenge.getRethirtyCount()), challenge.getRethirtyCountLabel()));

        //------------------------------------------------------------------------------------------
        UiUtils.populateCircleDaysList(ctx, challenge.getStartDate(),
                challengeUserDay.getDay(),
                challengeUserDay.getChallengeUser().getSummaryDays(),
                holder.challengeDaysLinearLayout);
        //------------------------------------------------------------------------------------------

        if (challengeUserDay.getTextComment() != null && !challengeUserDay.getTextComment().getContent().isEmpty()) {
            // The comment view is shown only when a comment object exists and its content is
            // non-empty; otherwise it is collapsed.
            holder.challengeDayComment.setVisibility(View.VISIBLE);
            holder.challengeDayComment.setTextWithLinkAndColor(challengeUserDay.getTextComment().getContent(), color);
        } else {
            holder.challengeDayComment.setVisibility(View.GONE);
        }

        //------------------------------------------------------------------------------------------

        String imagePath = challengeUserDay.getImagePath();
        String videoThumbPath = challengeUserDay.getVideoThumbPath();
        // Visibility is first reset to the layout for a post with both media, with the play icon
        // hidden, and then narrowed below. This step is needed because a recycled holder may still
        // carry any state from a previous post.
        holder.videoFrameLayout.setVisibility(View.VISIBLE);
        holder.spaceBetweenPhotoandVideoFrameLayout.setVisibility(View.VISIBLE);
        holder.playImageView.setVisibility(View.GONE);
        holder.challengeDayPhotoImageView.setVisibility(View.VISIBLE);
        holder.spaceBetweenPhotoandVideoFrameLayout.setVisibility(View.VISIBLE);
        // The spacer is hidden when either media item is missing, so it stays visible only when a
        // post has both a photo and a video thumbnail.
        if (videoThumbPath == null) {
            //ESCONDER FRAME DO VIDEO.
            holder.videoFrameLayout.setVisibility(View.GONE);
            holder.spaceBetweenPhotoandVideoFrameLayout.setVisibility(View.GONE);
        } else {
            Uri uri_thumb = Uri.parse(videoThumbPath);


            // The play icon appears only after Fresco sets a final image with non-null info. A
            // thumbnail that fails or is still loading leaves it hidden, so the video cannot be
            // started from a blank frame.
            ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(
                        String id,
                        @Nullable ImageInfo imageInfo,
                        @Nullable Animatable anim) {
                    if (imageInfo != null) {
                        holder.playImageView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                }
            };
            // A new controller is built on each bind so its listener refers to this holder, and
            // setController replaces whatever controller the recycled view had before.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(uri_thumb)
                    .build();
            holder.videoThumbImageView.setController(controller);

        }
        if (imagePath == null) {
            holder.challengeDayPhotoImageView.setVisibility(View.GONE);
            holder.spaceBetweenPhotoandVideoFrameLayout.setVisibility(View.GONE);
        } else {
            holder.challengeDayPhotoImageView.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(imagePath);

            holder.challengeDayPhotoImageView.setImageURI(uri);
            // setAspectRatio makes the drawee's height follow its width by the post's stored
            // ratio, so the photo's space is reserved before the image arrives.
            holder.challengeDayPhotoImageView.setAspectRatio(challengeUserDay.getImageAspectRatio());
        }

        // Posts with neither photo nor video drop the container's bottom padding to 0. Otherwise,
        // the padding captured in the holder's constructor is restored, which undoes a 0 left
        // behind by an earlier text-only post.
        if (videoThumbPath == null && imagePath == null) {
            holder.containerRelativeLayout.setPadding(holder.containerRelativeLayout.getPaddingLeft(),
                    holder.containerRelativeLayout.getPaddingTop(),
                    holder.containerRelativeLayout.getPaddingRight(),
                    0);
        } else {
            holder.containerRelativeLayout.setPadding(holder.containerRelativeLayout.getPaddingLeft(),
                    holder.containerRelativeLayout.getPaddingTop(),
                    holder.containerRelativeLayout.getPaddingRight(),
                    holder.defaultContainerRelativeLayoutPaddingBottom);
        }

        //------------------------------------------------------------------------------------------
        UiUtils.addFriendsToFeedPost(ctx, feedModel, holder.friendsListLinearLayout, color, true);

    }


    /**
     * Fills an achievement card. There is no category colour, so the avatar placeholder and the
     * comment button use the app's primary colour, and changePostColor is not called.
     */
    public void bindAchievement(final AchievementViewHolder holder, final FeedModel feedModel) {
        final UserModel postUser = feedModel.getUser();
        final AchievementModel achievement = feedModel.getUserAchievement().getAchievement();
        holder.userNameTextView.setText(postUser.getName());

        try {
            Picasso.with(ctx)
                    .load(postUser.getImagePath())
                    .noFade()
                    .placeholder(new ColorDrawable(ContextCompat.getColor(ctx, R.color.style_color_primary)))
                    .fit()
                    .into(holder.userPhotoCircleView);
        } catch (OutOfMemoryError err) {
            Crashlytics.log("OutOfMemory");
        }
        //------------------------------------------------------------------------------------------
        holder.topbarTextView.setText(R.string.post_title_achievement);
        Picasso.with(ctx)
                .load(R.drawable.ic_achievement)
                .fit()
                .into(holder.categoryCircleView);

        holder.daysSinceTextView.setText(MyUtils.getSinceTextDate(ctx, feedModel.postDate));
        holder.commentCountTextView.setCurrentText(String.format(ctx.getResources().getQuantityString(R.plurals.button_comment, feedModel.getCommentCount()), feedModel.getCommentCountLabel()));
        holder.likeCountTextView.setCurrentText(String.format(ctx.getResources().getQuantityString(R.plurals.button_like, feedModel.getLikeCount()), feedModel.getLikeCountLabel()));

        holder.likeToggleButton.setChecked(feedModel.isLiked());
        //------------------------------------------------------------------------------------------
        holder.titleTextView.setText(achievement.getName());
        holder.descriptionTextView.setText(achievement.getDescription());
        // The earned experience points are shown with a leading plus sign, so 50 becomes "+50".
        holder.numberWonXpTextView.setText("+" + achievement.getExperiencePoints());

        // fit together with centerInside scales the achievement image to fit inside the view
        // without cropping.
        Picasso.with(ctx)
                .load(achievement.getImagePath())
                .fit()
                .centerInside()
                .into(holder.achievementImageView);

        // Only the comment button is recoloured here, because achievement cards hide the doubt and
        // rethirty buttons in their constructor.
        holder.changeCommentButtonColor(ctx.getResources().getColor(R.color.style_color_primary));

    }

    /**
     * Tags the row with a plain string instead of a FeedModel. The error holder has no handlers
     * that read the tag back as a post.
     */
    public void bindError(ErrorViewHolder holder) {
        holder.itemView.setTag("ERROR");
    }

    /**
     * Chooses between the spinner and the end-of-feed message. If isNoMoreContent is set but
     * noContentText is null, the message view keeps whatever visibility it already had.
     */
    public void bindFooter(LoadingViewHolder holder) {

        if (isNoMoreContent) {
            holder.loadingLinearLayout.setVisibility(View.GONE);
            if (noContentText != null) {
                holder.generalMessageTextView.setText(noContentText);
                holder.generalMessageTextView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.loadingLinearLayout.setVisibility(View.VISIBLE);
            holder.generalMessageTextView.setVisibility(View.GONE);
        }
        holder.itemView.setTag("LOADING");

    }

    @Override
    public int getItemViewType(int position) {

        // The last position is always the trailing row, and its type is chosen by isError. Every
        // other position is classified by comparing its post type in turn, and anything left
        // unmatched gets ERROR.
        if (position == getItemCount() - 1) {
            return (!isError ? VIEW_TYPES.FOOTER : VIEW_TYPES.ERROR);
        } else if (feedModelList.get(position).getType().equals(Enuns.PostTypesEnum.CHALLENGE_DAY)) {
            return VIEW_TYPES.CHALLENGEDAY;
        } else if (feedModelList.get(position).getType().equals(Enuns.PostTypesEnum.CHALLENGE_DONE)) {
            return VIEW_TYPES.CHALLENGEDONE;
        } else if (feedModelList.get(position).getType().equals(Enuns.PostTypesEnum.CHALLENGE_CREATE)) {
            return VIEW_TYPES.CHALLENGECREATE;
        } else if (feedModelList.get(position).getType().equals(Enuns.PostTypesEnum.ACHIEVEMENT)) {
            return VIEW_TYPES.ACHIEVEMENT;
        } else if (feedModelList.get(position).getType().equals(Enuns.PostTypesEnum.FRIENDS_SUGGESTIONS)) {
            return VIEW_TYPES.FRIEND_SUGGESTION;
        }
        return VIEW_TYPES.ERROR;
    }

    /**
     * Starts ChallengeActivity with the challenge id, the post author's id and name, the challenge
     * name, the card colour and a day value. Callers pass the day number for day posts, 31 for
     * completed posts and 0 for created posts.
     */
    public void openChallenge(ChallengeModel challengeModel, UserModel userModel, int color, int day) {
        Intent intent = new Intent(ctx, ChallengeActivity.class);
        intent.putExtra("challenge", challengeModel.getId());
        intent.putExtra("userid", userModel.getId());
        intent.putExtra("username", userModel.getName());
        intent.putExtra("challengeDay", day);
        intent.putExtra("challengeName", challengeModel.getName());
        intent.putExtra("color", color);
        ctx.startActivity(intent);
    }


    // BASE VIEW HOLDER, CONTAINS THE TOP BAR, BOTTOM BAR AND ALL CREATED METHODS FOR GENERAL USE.
    public class BaseViewHolder extends MainViewHolder {

        @Nullable
        @Bind(R.id.feed_card_friends_list_linearlayout)
        LinearLayout friendsListLinearLayout;

        @Bind(R.id.feed_card_top_user_vatar_circleimageview)
        CircleImageView userPhotoCircleView; //REUtILIZADO COMO HOLDER, TENHO QUE PASSAR A COR, QUE É A COR DO DESAFIO QUE EDUZIU A POSTAGEM.

        @Bind(R.id.feed_card_top_user_name_textview)
        TextView userNameTextView;

        @Bind(R.id.feed_card_top_days_since_textview)
        TextView daysSinceTextView;

        @Bind(R.id.feed_card_top_card_title_textview)
        TextView topbarTextView;

        @Bind(R.id.feed_card_challengeday_top_bar_view)
        RelativeLayout topBarRectangleRelativeLayout;

        /**
         * The day number and its circle are used only by day cards; the other card holders hide
         * both in their constructors.
         */
        @Bind(R.id.feed_card_top_day_number_textview)
        TextView topDayNumberTextView;

        @Bind(R.id.feed_card_top_day_circle_imageview)
        ImageView circleBackgroundDayNumberTextView;

        @Bind(R.id.feed_card_top_category_imageview)
        ImageView categoryCircleView;

        @Bind(R.id.feed_card_rethirty_button)
        ImageButton rethirtyButton;

        /**
         * The counters are TextSwitchers so that updateLikeCount and updateDoubtCount can animate
         * a new value in with setText, while the bind methods set text without animation.
         */
        @Bind(R.id.feed_card_rethirty_count_textview)
        TextSwitcher rethirtyCountTextView;

        @Bind(R.id.feed_card_add_like_togglebutton)
        ToggleButton likeToggleButton;

        @Bind(R.id.feed_card_like_count_textview)
        TextSwitcher likeCountTextView;

        @Bind(R.id.feed_card_doubt_togglebutton)
        ToggleButton doubtToggleButton;

        @Bind(R.id.feed_card_doubt_count_textview)
        TextSwitcher doubtCountTextView;

        @Bind(R.id.feed_card_comment_count_textview)
        TextSwitcher commentCountTextView;

        @Bind(R.id.feed_card_add_comment_button)
        ImageButton commentButton;

        @Bind(R.id.feed_card_challengeday_options_button)
        Button optionButton;


        public BaseViewHolder(View v) {
            super(v);
            // ButterKnife binds the shared views and click handlers here, and each subclass binds
            // again on the same view to fill in its own fields.
            ButterKnife.bind(this, v);
            // Each count switcher is tagged with the PostActionsEnum value of the action it
            // counts.
            rethirtyCountTextView.setTag(Enuns.PostActionsEnum.RETHIRTY);
            doubtCountTextView.setTag(Enuns.PostActionsEnum.DOUBT);
            likeCountTextView.setTag(Enuns.PostActionsEnum.LIKE);
        }

        @OnClick(R.id.feed_card_challengeday_options_button)
        public void onOptionButtonClick(View view) {
            // Builds the options dialog from the post's link and the id of the challenge behind
            // it. The day number is passed only for day posts, and a post whose getChallenge() is
            // null sends an empty id.
            FeedModel feedModel = (FeedModel) itemView.getTag();
            String permaLink = feedModel.getPostLink();
            String challengeId = "";
            if (feedModel.getType().equals(Enuns.PostTypesEnum.CHALLENGE_DONE)) {
                challengeId = feedModel.getChallengeUserLessonLearned().getChallenge().getId();
                UiUtils.createFeedOptionDialog(view.getContext(), feedModel.getType(), permaLink, challengeId, null);
            } else if (feedModel.getType().equals(Enuns.PostTypesEnum.CHALLENGE_DAY)) {
                challengeId = feedModel.getChallengeUserDay().getChallengeUser().getChallenge().getId();
                UiUtils.createFeedOptionDialog(view.getContext(),
                        feedModel.getType(),
                        permaLink, challengeId, feedModel.getChallengeUserDay().getDay());
            } else {
                if (feedModel.getChallenge() != null) {
                    challengeId = feedModel.getChallenge().getId();
                }
                UiUtils.createFeedOptionDialog(view.getContext(),
                        feedModel.getType(),
                        permaLink,
                        challengeId,
                        null);
            }
        }

        @OnClick(R.id.feed_card_rethirty_button)
        public void onRethirtyClick(View view) {
            // Resolves the challenge id by the same path the bind used for each post type and
            // records a per-type analytics event. It then opens challenge creation with that id
            // and null for the remaining arguments.
            FeedModel feedModel = (FeedModel) itemView.getTag();
            String challengeId;
            if (feedModel.getType().equals(Enuns.PostTypesEnum.CHALLENGE_DONE)) {
                challengeId = feedModel.getChallengeUserLessonLearned().getChallenge().getId();
                AnalyticsIncentivesEvents.sendEventRethirtyOnFeedDone();
            } else if (feedModel.getType().equals(Enuns.PostTypesEnum.CHALLENGE_DAY)) {
                challengeId = feedModel.getChallengeUserDay().getChallengeUser().getChallenge().getId();
                AnalyticsIncentivesEvents.sendEventRethirtyOnFeedDay();
            } else {
                // Achievement cards hide this button, and suggestion rows are not BaseViewHolders,
                // so this branch handles created posts, which carry the challenge directly.
                challengeId = feedModel.getChallenge().getId();
                AnalyticsIncentivesEvents.sendEventRethirtyOnFeedCreate();
            }
            OpenActivities.openCreateChallenge(ctx, challengeId, null, null, null);

        }


        @OnClick({R.id.feed_card_top_user_vatar_circleimageview, R.id.feed_card_top_user_name_textview})
        public void onProfileClick(View view) {
            FeedModel feedModel = (FeedModel) itemView.getTag();
            UserModel postUser = feedModel.getUser();
            Intent intent = new Intent(view.getContext(), ProfileActivity.class);
            intent.putExtra("PROFILE_ID", postUser.getId());
            Gson gson = new Gson();
            String json = gson.toJson(postUser);
            intent.putExtra("PROFILE_MODEL_STRING", json);

            ActivityOptionsCompat options = ActivityOptionsCompat.
                    makeSceneTransitionAnimation(((Activity) ctx), userPhotoCircleView,
                            ViewCompat.getTransitionName(userPhotoCircleView));
            ActivityCompat.startActivity(((Activity) ctx), intent, options.toBundle());
        }

        @OnClick(R.id.feed_card_doubt_togglebutton)
        public void onDoubtToggleClick(ToggleButton view) {

            // By the time the click arrives, the toggle already shows its new state, so checked
            // means a doubt was just added. Both the request and the local counter follow that
            // state.
            FeedModel feedModel = (FeedModel) itemView.getTag();
            String challengeId;
            // Completed posts keep the challenge on the lesson-learned record, while other types
            // read it from getChallenge().
            if (feedModel.getType().equals(Enuns.PostTypesEnum.CHALLENGE_DONE)) {
                challengeId = feedModel.getChallengeUserLessonLearned().getChallenge().getId();
            } else {
                challengeId = feedModel.getChallenge().getId();
            }
            if (view.isChecked()) {
                FeedController.addChallengeCreateDoubt(challengeId);
                AnalyticsIncentivesEvents.sendEventDoubtOnFeed();
            } else {
                FeedController.deleteChallengeCreateDoubt(challengeId);
            }

            if (view.isChecked()) {
                updateDoubtCount(feedModel, 1);
            } else {
                updateDoubtCount(feedModel, -1);
            }

        }

        @OnClick(R.id.feed_card_add_like_togglebutton)
        public void onLikeToggleClick(ToggleButton view) {
            FeedModel feedModel = (FeedModel) itemView.getTag();

            // Each post type has its own like and unlike request, keyed by challenge id, by
            // challenge id plus day, or by user achievement id. A type without a case sends no
            // request.
            switch (feedModel.getType()) {
                case CHALLENGE_CREATE:

                    if (view.isChecked()) {
                        FeedController.addChallengeCreateLike(feedModel.getChallenge().getId());
                        AnalyticsIncentivesEvents.sendEventLikeOnFeed();
                    } else {
                        FeedController.deleteChallengeCreateLike(feedModel.getChallenge().getId());
                    }
                    break;
                case CHALLENGE_DAY:

                    if (view.isChecked()) {
                        FeedController.addChallengeDayLike(feedModel.getChallengeUserDay().getChallengeUser().getChallenge().getId(), feedModel.getChallengeUserDay().getDay());
                        AnalyticsIncentivesEvents.sendEventLikeOnFeed();
                    } else {
                        FeedController.deleteChallengeDayLike(feedModel.getChallengeUserDay().getChallengeUser().getChallenge().getId(), feedModel.getChallengeUserDay().getDay());
                    }
                    break;
                case CHALLENGE_DONE:

                    if (view.isChecked()) {
                        FeedController.addChallengeDoneLike(feedModel.getChallengeUserLessonLearned().getChallenge().getId());
                        AnalyticsIncentivesEvents.sendEventLikeOnFeed();
                    } else {
                        FeedController.deleteChallengeDoneLike(feedModel.getChallengeUserLessonLearned().getChallenge().getId());
                    }
                    break;
                case ACHIEVEMENT:

                    if (view.isChecked()) {
                        FeedController.addUserAchievementLike(feedModel.getUserAchievement().getId());
                        AnalyticsIncentivesEvents.sendEventLikeAchievementOnFeed();
                    } else {
                        FeedController.deleteUserAchievementLike(feedModel.getUserAchievement().getId());
                    }
                    break;

            }

            // The local count changes by one and its label animates for every type. Only a new
            // like also plays the button feedback animation.
            if (view.isChecked()) {
                updateLikeCount(feedModel, 1);
                UiUtils.animateButtonClickFeedback(view);
            } else {
                updateLikeCount(feedModel, -1);
            }
        }

        /**
         * Adds add to the stored like count, sets isLiked from its sign and animates the new label
         * in. For example, 9 likes with add 1 becomes 10, and the plural form is chosen for 10.
         */
        public void updateLikeCount(FeedModel feedModel, int add) {
            int like_count_text = feedModel.getLikeCount() + add;
            feedModel.setLikeCount(like_count_text);
            feedModel.setIsLiked(add > 0 ? true : false);
            likeCountTextView.setText(String.format(ctx.getResources().getQuantityString(R.plurals.button_like, like_count_text), UiUtils.getStringLabelByNumber(like_count_text)));
        }

        /**
         * Works like updateLikeCount, but the count and doubted flag are stored on the challenge,
         * which completed posts reach through the lesson-learned record.
         */
        public void updateDoubtCount(FeedModel feedModel, int add) {
            int doubt_count_text = 0;
            if (feedModel.getType().equals(Enuns.PostTypesEnum.CHALLENGE_DONE)) {

                doubt_count_text = feedModel.getChallengeUserLessonLearned().getChallenge().getDoubtCount() + add;
                feedModel.getChallengeUserLessonLearned().getChallenge().setDoubtCount(doubt_count_text);
                feedModel.getChallengeUserLessonLearned().getChallenge().setIsDoubt(add > 0 ? true : false);

            } else {
                doubt_count_text = feedModel.getChallenge().getDoubtCount() + add;
                feedModel.getChallenge().setDoubtCount(doubt_count_text);
                feedModel.getChallenge().setIsDoubt(add > 0 ? true : false);

            }
            doubtCountTextView.setText(String.format(ctx.getResources().getQuantityString(R.plurals.button_doubt, doubt_count_text), UiUtils.getStringLabelByNumber(doubt_count_text)));

        }

        public void changeLikeButtonColor(int color) {
            // This uses setBackgroundDrawable on every API level, with a drawable UiUtils builds
            // from the colour and the pressed and normal like icons.
            likeToggleButton.setBackgroundDrawable(UiUtils.changePostToggleButtonWithColor(ctx, color, R.drawable.ic_like_pressed, R.drawable.ic_like));
        }

        public void changeCommentButtonColor(int color) {
            // setBackground was added in API 16, so older devices fall back to the deprecated
            // setBackgroundDrawable with the same drawable.
            if (Build.VERSION.SDK_INT < 16)
                commentButton.setBackgroundDrawable(UiUtils.changePostButtonColorStrokeOnly(ctx, color, R.drawable.ic_comment));
            else
                commentButton.setBackground(UiUtils.changePostButtonColorStrokeOnly(ctx, color, R.drawable.ic_comment));
        }

        public void changeDoubtButtonColor(int color) {
            doubtToggleButton.setBackgroundDrawable(UiUtils.changePostToggleButtonWithColor(ctx, color, R.drawable.ic_doubt_pressed, R.drawable.ic_doubt));
        }

        public void changeRethirtyButtonColor(int color) {
            if (Build.VERSION.SDK_INT < 16)
                rethirtyButton.setBackgroundDrawable(UiUtils.changePostButtonColorStrokeOnly(ctx, color, R.drawable.ic_rethirty));
            else
                rethirtyButton.setBackground(UiUtils.changePostButtonColorStrokeOnly(ctx, color, R.drawable.ic_rethirty));
        }

        @OnClick({R.id.feed_card_add_like_textview, R.id.feed_card_doubt_textview, R.id.feed_card_rethirty_textview})
        public void onTextViewClick(View view) {
            // Opens the compact user list for likes, doubts or rethirties. The action is read from
            // the clicked view's tag, so each of these three views must carry a PostActionsEnum
            // tag or the cast fails.
            FeedModel feedModel = (FeedModel) itemView.getTag();
            String challengeId;
            int challengeDay = 0;
            Enuns.PostActionsEnum action = Enuns.PostActionsEnum.LIKE;
            int color = 0;
            Intent intent = new Intent(view.getContext(), UserListCompactActivity.class);
            // The LIKE default above is always replaced by the clicked view's tag.
            action = (Enuns.PostActionsEnum) view.getTag();
            intent.putExtra("param2", action);
            intent.putExtra("param1", feedModel.getType());

            ChallengeModel challenge;
            // param3 is the challenge id, or the user achievement id as a string for achievements.
            // param4 carries the day number only for day posts, and param5 carries the card
            // colour, which is the primary colour for achievements.
            switch (feedModel.getType()) {
                case CHALLENGE_CREATE:
                    challenge = feedModel.getChallenge();
                    challengeId = challenge.getId();
                    intent.putExtra("param3", challengeId);
                    color = challenge.getCategory().getColorInt();
                    intent.putExtra("param5", color);
                    break;
                case CHALLENGE_DAY:
                    challenge = feedModel.getChallengeUserDay().getChallengeUser().getChallenge();
                    challengeDay = feedModel.getChallengeUserDay().getDay();
                    intent.putExtra("param4", challengeDay);
                    challengeId = challenge.getId();
                    intent.putExtra("param3", challengeId);
                    color = challenge.getCategory().getColorInt();
                    intent.putExtra("param5", color);
                    break;
                case CHALLENGE_DONE:
                    challenge = feedModel.getChallengeUserLessonLearned().getChallenge();
                    challengeId = challenge.getId();
                    intent.putExtra("param3", challengeId);
                    color = challenge.getCategory().getColorInt();
                    intent.putExtra("param5", color);
                    break;
                case ACHIEVEMENT:
                    color = ctx.getResources().getColor(R.color.style_color_primary);
                    challengeId = String.valueOf(feedModel.getUserAchievement().getId());
                    intent.putExtra("param3", challengeId);
                    intent.putExtra("param5", color);
                    break;
            }
            ctx.startActivity(intent);
        }
    }

    /**
     * Common base type, so onCreateViewHolder can return any holder kind and onBindViewHolder can
     * cast it according to its view type.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {

        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }

    protected class ErrorViewHolder extends MainViewHolder {
        @Bind(R.id.list_item_error_retry_text)
        TextView erroTextView;

        @Bind(R.id.list_item_error_retry_button)
        Button retryButton;

        public ErrorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The retry button is hidden once at creation, so the error row offers no retry action
            // from this adapter.
            retryButton.setVisibility(View.GONE);
        }
    }


    protected class LoadingViewHolder extends MainViewHolder {


        @Bind(R.id.list_item_loading_progressBar)
        ProgressBar loadingProgressbar;

        @Bind(R.id.list_item_general_textview)
        TextView generalMessageTextView;


        @Bind(R.id.list_item_loading_frame)
        LinearLayout loadingLinearLayout;

        @Bind(R.id.list_item_parent)
        FrameLayout loadingParent;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    protected class AddFriendViewHolder extends MainViewHolder {

        @Bind(R.id.feed_add_friend_recycleview)
        RecyclerView recyclerView;
        @Bind(R.id.feed_add_friend_title_textview)
        TextView titleTextView;

        /**
         * Listener installed by the latest bindAddFriend call. It is kept so the next bind can
         * remove it, and it stays null until the first bind.
         */
        View.OnLayoutChangeListener layoutChangeListener;

        public AddFriendViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public class AchievementViewHolder extends BaseViewHolder {

        @Bind(R.id.feed_card_achievement_description_textview)
        TextView descriptionTextView;
        @Bind(R.id.feed_card_achievement_title_textview)
        TextView titleTextView;

        @Bind(R.id.feed_card_achievement_number_xp_textview)
        TextView numberWonXpTextView;

        @Bind(R.id.feed_card_achievement_image_imaveview)
        ImageView achievementImageView;

        @Bind(R.id.feed_card_achievement_parent)
        RelativeLayout cardParent;

        public AchievementViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Achievement cards have no day badge, doubt or rethirty. The buttons are GONE, while
            // their counters are INVISIBLE and keep their space in the layout.
            topDayNumberTextView.setVisibility(View.GONE);
            circleBackgroundDayNumberTextView.setVisibility(View.GONE);
            doubtToggleButton.setVisibility(View.GONE);
            doubtCountTextView.setVisibility(View.INVISIBLE);

            rethirtyButton.setVisibility(View.GONE);
            rethirtyCountTextView.setVisibility(View.INVISIBLE);

            Picasso.with(ctx)
                    .load(R.drawable.ic_achievement)
                    .into(categoryCircleView);
        }


        @OnClick({R.id.feed_card_add_comment_textview, R.id.feed_card_add_comment_button})
        public void onCommentClick(View view) {
            // The comment screen receives a header comment built from the achievement itself: its
            // name as author, its image as avatar, its description as text and the current time as
            // date. param5 is the user achievement id as a string, and param6 is the click's
            // screen location.
            FeedModel feedModel = (FeedModel) itemView.getTag();
            Intent intent = new Intent(view.getContext(), CommentActivity.class);
            CommentUserModel cum = new CommentUserModel();
            UserModel user = new UserModel();
            user.setImagePath(feedModel.getUserAchievement().getAchievement().getImagePath());
            user.setName(feedModel.getUserAchievement().getAchievement().getName());
            cum.setUser(user);
            cum.setDate(Calendar.getInstance().getTime());
            cum.setContent(feedModel.getUserAchievement().getAchievement().getDescription());
            intent.putExtra("param1", new Gson().toJson(cum));
            intent.putExtra("param2", feedModel.getCommentCount());
            intent.putExtra("param3", feedModel.getType());
            intent.putExtra("param5", Integer.toString(feedModel.getUserAchievement().getId()));
            intent.putExtra("param10", GAnalyticsBase.SOURCE_ACTION.SOURCE_FEED);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            intent.putExtra("param6", location);

            // The post's current list index is handed to the fragment along with the intent.
            // indexOf returns -1 if the post is no longer in the list.
            mListernerComment.openCommentActivityforResult(intent, feedModelList.indexOf(feedModel));
        }

        @OnClick(R.id.feed_card_achievement_parent)
        public void onPostClick(View view) {
            // CLICK_POSITION carries only the vertical screen coordinate of the click.
            // overridePendingTransition(0, 0) turns off the default window animation and requires
            // the view's context to be an Activity.
            FeedModel feedModel = (FeedModel) itemView.getTag();
            Intent intent = new Intent(view.getContext(), AchievementDetailActivity.class);
            intent.putExtra("PROFILE_ID", feedModel.getUser().getId());
            intent.putExtra("ACHIEVEMENT_ID", feedModel.getUserAchievement().getAchievement().getId());
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            intent.putExtra("CLICK_POSITION", location[1]);
            view.getContext().startActivity(intent);
            ((Activity) view.getContext()).overridePendingTransition(0, 0);
        }


    }

    public class ChallengeDoneViewHolder extends BaseViewHolder {
        @Bind(R.id.feed_card_challenge_completed_subtitle_textview)
        TextView subtitleTextView;
        @Bind(R.id.feed_card_challenge_completed_challenge_name_textview)
        TextView challengeNameTextView;

        //---------------------------------------------------------------------------------------

        @Bind(R.id.feed_card_challenge_completed_description_textview)
        MyTextView challengeDescriptionTextView;

        @Bind(R.id.feed_card_challenge_completed_changed_description_textview)
        MyTextView changedDescriptionTextView;

        @Bind(R.id.feed_card_challengeday_circle_days)
        LinearLayout challengeDaysLinearLayout;

        @Bind(R.id.feed_card_challenge_completed_count_day_done_textview)
        TextView countDayDoneTextView;

        @Bind(R.id.feed_card_challenge_completed_count_day_not_done_textview)
        TextView countDayNotDoneTextView;

        @Bind(R.id.feed_card_challenge_completed_count_day_not_updated_textview)
        TextView countDayNotUpdateTextView;

        //----------------------------------------------------------------------------------
        @Bind(R.id.feed_card_challenge_done_video_thumb_imageview)
        ImageView videoThumbImageView;

        @Bind(R.id.feed_card_challenge_done_play_video_imageview)
        ImageView playVideoThumbImageView;

        @Bind(R.id.feed_card_challenge_done_play_video_progressbar)
        ProgressBar videoProgressBar;

        @Bind(R.id.feed_card_challenge_completed_video_fragment)
        FrameLayout videoFrameLayout;


        //---------------------------------------------------------------------------------------

        public ChallengeDoneViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            topDayNumberTextView.setVisibility(View.GONE);
            circleBackgroundDayNumberTextView.setVisibility(View.GONE);
            // The toggle is made display-only after the ButterKnife bind, so the click listener
            // attached during binding does not make it clickable again.
            doubtToggleButton.setClickable(false);
            videoFrameLayout.setVisibility(View.GONE);
        }

        @OnClick({R.id.feed_card_challenge_completed_play_challenge_button, R.id.feed_card_challengeday_change_challenge_imagebutton})
        public void onChallengeClick() {
            // Two views open the challenge page, using the colour of the challenge's category and
            // the day value 31.
            FeedModel feedModel = (FeedModel) itemView.getTag();
            openChallenge(feedModel.getChallengeUserLessonLearned().getChallenge(),
                    feedModel.getUser(),
                    feedModel.getChallengeUserLessonLearned().getChallenge().getCategory().getColorInt(), 31);
        }


        /**
         * Recolours the subtitle, the challenge name and all four action buttons with the
         * challenge colour.
         */
        public void changePostColor(int color) {
            subtitleTextView.setTextColor(color);
            challengeNameTextView.setTextColor(color);
            changeLikeButtonColor(color);
            changeDoubtButtonColor(color);
            changeRethirtyButtonColor(color);
            changeCommentButtonColor(color);
        }

        @OnClick({R.id.feed_card_add_comment_textview, R.id.feed_card_add_comment_button})
        public void onCommentClick(View view) {
            // The header comment is built from the author and, when present, the user's closing
            // comment with its mentions and type. param5 is the challenge id, param7 the category
            // colour and param6 the click's screen location.
            FeedModel feedModel = (FeedModel) itemView.getTag();
            Intent intent = new Intent(view.getContext(), CommentActivity.class);
            CommentUserModel cum = new CommentUserModel();
            cum.setUser(feedModel.getUser());
            CommentModel comment = feedModel.getChallengeUserLessonLearned().getComment();
            if (comment != null) {
                cum.setContent(comment.getContent());
                cum.setMentions(comment.getMentions());
                cum.setType(comment.getType());
            }
            intent.putExtra("param1", new Gson().toJson(cum));
            intent.putExtra("param2", feedModel.getCommentCount());
            intent.putExtra("param3", feedModel.getType());
            intent.putExtra("param5", feedModel.getChallengeUserLessonLearned().getChallenge().getId());
            intent.putExtra("param7", feedModel.getChallengeUserLessonLearned().getChallenge().getCategory().getColorInt());
            intent.putExtra("param10", GAnalyticsBase.SOURCE_ACTION.SOURCE_FEED);

            int[] location = new int[2];
            view.getLocationOnScreen(location);
            intent.putExtra("param6", location);
            mListernerComment.openCommentActivityforResult(intent, feedModelList.indexOf(feedModel));
        }
    }

    public class ChallengeDayViewHolder extends BaseViewHolder {
        @Bind(R.id.feed_card_challengeday_challenge_name_textview)
        TextView challengeNameTextView;


        @Bind(R.id.feed_card_challengeday_video_framelayout)
        FrameLayout videoFrameLayout;

        @Bind(R.id.feed_card_challengeday_bottom_card_relativelayout)
        RelativeLayout bottomRelativeLayout;

        @Bind(R.id.feed_card_challengeday_circle_days)
        LinearLayout challengeDaysLinearLayout;

        @Bind(R.id.feed_card_challengeday_comment_textview)
        MyTextView challengeDayComment;

        @Bind(R.id.feed_card_challengeday_photo_imageview)
        SimpleDraweeView challengeDayPhotoImageView;

        @Bind(R.id.feed_card_challengeday_space_framelayout)
        FrameLayout spaceBetweenPhotoandVideoFrameLayout;

        @Bind(R.id.feed_card_challengeday_top_container)
        RelativeLayout containerRelativeLayout;

        @Bind(R.id.feed_card_challengeday_video_thumb_imageview)
        SimpleDraweeView videoThumbImageView;

        @Bind(R.id.feed_card_challengeday_play_video_imageview)
        ImageView playImageView;


        /**
         * Bottom padding read from the layout in the constructor, before any bind can set it to 0.
         * bindChallengeDay restores this value for posts that have media.
         */
        int defaultContainerRelativeLayoutPaddingBottom;


        public ChallengeDayViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The video frame starts INVISIBLE, and bindChallengeDay sets its final visibility for
            // each post.
            videoFrameLayout.setVisibility(View.INVISIBLE);

            doubtToggleButton.setVisibility(View.GONE);
            doubtCountTextView.setVisibility(View.INVISIBLE);
            topDayNumberTextView.setVisibility(View.VISIBLE);
            circleBackgroundDayNumberTextView.setVisibility(View.VISIBLE);
            defaultContainerRelativeLayoutPaddingBottom = containerRelativeLayout.getPaddingBottom();
        }

        @OnClick({R.id.feed_card_challengeday_play_imageview})
        void onVideoPlayClick(View view) {

            // Starts the video player with the day's video path as param1 and the challenge name
            // as param2. The play icon that triggers this is shown only after a thumbnail has
            // loaded.
            Intent intent = new Intent(ctx, VideoPlayerActivity.class);
            intent.putExtra("param1", ((FeedModel) itemView.getTag()).getChallengeUserDay().getVideoPath());
            intent.putExtra("param2", ((FeedModel) itemView.getTag()).getChallengeUserDay().getChallengeUser().getChallenge().getName());
            ctx.startActivity(intent);
        }

        @OnClick({R.id.feed_card_challengeday_play_challenge_button, R.id.feed_card_challengeday_change_challenge_imagebutton})
        public void onChallengeDayClick(View v) {

            // Two views open the challenge page at this post's own day number.
            FeedModel feedModel = (FeedModel) itemView.getTag();

            openChallenge(feedModel.getChallengeUserDay().getChallengeUser().getChallenge(),
                    feedModel.getUser(),
                    feedModel.getChallengeUserDay().getChallengeUser().getChallenge().getCategory().getColorInt(),
                    feedModel.getChallengeUserDay().getDay());


        }

        /**
         * There is no doubt button to recolour, because day cards hide the doubt toggle.
         */
        public void changePostColor(int color) {
            challengeNameTextView.setTextColor(color);
            changeLikeButtonColor(color);
            changeRethirtyButtonColor(color);
            changeCommentButtonColor(color);
        }

        @OnClick({R.id.feed_card_challengeday_photo_imageview})
        public void onPhotoClick(final ImageView imageView) {
            // Opens the full-size photo. Here param2 is the image path and param1 the challenge
            // name, the reverse order of the video player's extras.
            Intent intent = new Intent(imageView.getContext(), FullImageViewActivity.class);
            intent.putExtra("param2",
                    ((FeedModel) itemView.getTag()).getChallengeUserDay().getImagePath());
            intent.putExtra("param1", ((FeedModel) itemView.getTag()).getChallengeUserDay().getChallengeUser().getChallenge().getName());
            imageView.getContext().startActivity(intent);
        }

        @OnClick({R.id.feed_card_add_comment_textview, R.id.feed_card_add_comment_button})
        public void onCommentClick(View view) {
            // Works like the other comment handlers, but the header comes from the day's text
            // comment, and param4 also carries the day number.
            FeedModel feedModel = (FeedModel) itemView.getTag();
            Intent intent = new Intent(view.getContext(), CommentActivity.class);
            CommentUserModel cum = new CommentUserModel();
            cum.setUser(feedModel.getUser());
            CommentModel comment = feedModel.getChallengeUserDay().getTextComment();
            if (comment != null) {
                cum.setContent(comment.getContent());
                cum.setMentions(comment.getMentions());
                cum.setType(comment.getType());
            }
            intent.putExtra("param1", new Gson().toJson(cum));
            intent.putExtra("param2", feedModel.getCommentCount());
            intent.putExtra("param3", feedModel.getType());
            intent.putExtra("param4", feedModel.getChallengeUserDay().getDay());
            intent.putExtra("param5", feedModel.getChallengeUserDay().getChallengeUser().getChallenge().getId());
            intent.putExtra("param7", feedModel.getChallengeUserDay().getChallengeUser().getChallenge().getCategory().getColorInt());
            intent.putExtra("param10", GAnalyticsBase.SOURCE_ACTION.SOURCE_FEED);

            int[] location = new int[2];
            view.getLocationOnScreen(location);
            intent.putExtra("param6", location);
            mListernerComment.openCommentActivityforResult(intent, feedModelList.indexOf(feedModel));
        }

    }

    public class ChallengeCreateViewHolder extends BaseViewHolder {

        @Bind(R.id.feed_card_challenge_create_challenge_name_textview)
        TextView challengeNameTextview;
        @Bind(R.id.feed_card_challenge_create_start_date_pre_textview)
        TextView preStartDateTextView;

        @Bind(R.id.feed_card_challenge_create_start_date_textview)
        TextView startDateTextView;

        @Bind(R.id.feed_card_challenge_create_hastags_linearlayout)
        PredicateLayout hashtagLinearLayout;
        @Bind(R.id.feed_card_challenge_create_heroimage_frame)
        RelativeLayout heroImageTopFrame;
        @Bind(R.id.feed_card_challenge_create_heroimage_imageview)
        SimpleDraweeView heroImageSimpleDraweeView;
        @Bind(R.id.feed_card_challenge_create_description_textview)
        MyTextView descriptionTextView;

        public ChallengeCreateViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            topDayNumberTextView.setVisibility(View.GONE);
            circleBackgroundDayNumberTextView.setVisibility(View.GONE);
            // Unlike the other card types, the since-date text on created cards is forced to
            // white.
            daysSinceTextView.setTextColor(Color.WHITE);

        }


        @OnClick({R.id.feed_card_add_comment_textview, R.id.feed_card_add_comment_button})
        public void onCommentClick(View view) {
            FeedModel feedModel = (FeedModel) itemView.getTag();
            Intent intent = new Intent(view.getContext(), CommentActivity.class);
            CommentUserModel cum = new CommentUserModel();
            cum.setUser(feedModel.getUser());
            // The challenge description, if there is one, becomes the header comment along with
            // its mentions and type. Otherwise only the author is sent.
            if (feedModel.getChallenge().getDescription() != null) {
                cum.setContent(feedModel.getChallenge().getDescription().getContent());
                cum.setMentions(feedModel.getChallenge().getDescription().getMentions());
                cum.setType(feedModel.getChallenge().getDescription().getType());
            }
            intent.putExtra("param1", new Gson().toJson(cum));
            intent.putExtra("param2", feedModel.getCommentCount());
            intent.putExtra("param3", feedModel.getType());
            intent.putExtra("param5", feedModel.getChallenge().getId());
            intent.putExtra("param7", feedModel.getChallenge().getCategory().getColorInt());
            intent.putExtra("param10", GAnalyticsBase.SOURCE_ACTION.SOURCE_FEED);

            int[] location = new int[2];
            view.getLocationOnScreen(location);
            intent.putExtra("param6", location);
            mListernerComment.openCommentActivityforResult(intent, feedModelList.indexOf(feedModel));
        }

        @OnClick({R.id.feed_card_challenge_create_play_challenge_imagebutton, R.id.feed_card_challengeday_change_challenge_imagebutton, R.id.feed_card_challenge_create_heroimage_imageview})
        public void onChallengeClick() {
            // Three views, including the hero image, open the challenge page with the day value 0.
            FeedModel feedModel = (FeedModel) itemView.getTag();
            openChallenge(feedModel.getChallenge(), feedModel.getUser(), feedModel.getChallenge().getCategory().getColorInt(), 0);
        }

        /**
         * Recolours the two start-date texts and all four action buttons with the challenge
         * colour.
         */
        public void changePostColor(int color) {
            preStartDateTextView.setTextColor(color);
            startDateTextView.setTextColor(color);
            changeLikeButtonColor(color);
            changeDoubtButtonColor(color);
            changeRethirtyButtonColor(color);
            changeCommentButtonColor(color);
        }
    }

}
