/*
 * Drives a RecyclerView of notifications followed by one footer row that shows either a loading
 * indicator or an empty-list message. The adapter holds the caller's list and reports one more
 * item than it contains, and getItemViewType marks the last position as the footer.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder either fills a
 * notification row according to its type id or hands the footer to bindLoading. Each bound row
 * keeps its NotificationModel as the item view tag, and the row's click handler reads it back to
 * mark the notification read and open a challenge, achievement or profile screen. The flags set
 * through setNoMoreContent and setIsEmpty decide what the footer shows.
 */
package com.brinevo.thirty.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.activities.AchievementDetailActivity;
import com.brinevo.thirty.activities.ChallengeActivity;
import com.brinevo.thirty.activities.ProfileActivity;
import com.brinevo.thirty.controller.MainController;
import com.brinevo.thirty.controller.NotificationController;
import com.brinevo.thirty.model.NotificationModel;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.CircleImageView;

import java.util.List;

/**
 * Every holder it hands out is a MainViewHolder subtype, so one adapter serves both row kinds.
 */
public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.MainViewHolder> {

    /**
     * Context used for drawables, colors, Picasso loads, date text and starting activities.
     */
    private final Context ctx;
    /**
     * True when the list has nothing to show; makes the footer display emptyText instead of the
     * loading indicator.
     */
    private boolean isEmpty;
    private String emptyText;
    private Boolean isRefresh;
    /**
     * The caller's list itself is kept, not a copy, so add, remove and click handling change it
     * directly and the caller sees those changes.
     */
    private List<NotificationModel> notificationModels;
    /**
     * Set once the caller reports no further content; hides the footer's loading indicator. add,
     * addAll and removeAll reset it to false.
     */
    private boolean isNoMoreContent = false;

    public NotificationListAdapter(List<NotificationModel> notificationModels, Context ctx){
        this.isRefresh = false;
        this.notificationModels = notificationModels;
        this.ctx = ctx;
        this.mainController = new MainController();
    }

    private boolean canAddFriend = true;
    MainController mainController;

    /**
     * Clears isNoMoreContent so the footer shows the loading indicator again. The position is a
     * list index, and inserting at size() puts the item just before the footer.
     */
    public void add(int position, NotificationModel item) {
        isNoMoreContent = false;
        notificationModels.add(position, item);
        notifyItemInserted(position);
    }


    /**
     * Appends each item after the current last model and before the footer. With 3 models
     * getItemCount() is 4, so the first new item goes to index 3 and the next to index 4, which
     * keeps the input order.
     */
    public void addAll(List<NotificationModel> itens) {
        isNoMoreContent = false;
        for (NotificationModel userListModel : itens) {
            notificationModels.add(getItemCount() - 1, userListModel);
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * Looks the value up with indexOf and does nothing when it is not in the list (index -1).
     */
    public void remove(String item) {
        int position = notificationModels.indexOf(item);
        if (position < 0) {
            return;
        }
        notificationModels.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Resets both footer flags along with the data so the footer returns to its loading state.
     * notifyDataSetChanged rebinds everything, leaving only the footer row.
     */
    public void removeAll() {
        notificationModels.clear();
        isNoMoreContent = false;
        isEmpty = false;
        notifyDataSetChanged();
    }

    /**
     * The position must be a valid list index; List.remove throws IndexOutOfBoundsException
     * otherwise, before any notification is sent.
     */
    public void remove(int position) {

        notificationModels.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * View type ids returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder.
     */
    private class VIEW_TYPES {
        public static final int NORMAL = 0;
        public static final int FOOTER = 1;
    }

    /**
     * Inflates notification_list_item for normal rows and loading_listitem for the footer.
     * getItemViewType only returns these two values, so one branch always runs.
     */
    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MainViewHolder vh = null;
        if (viewType == VIEW_TYPES.NORMAL) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_item, parent, false);
            vh = new ViewHolder(v);
        } else if (viewType == VIEW_TYPES.FOOTER) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_listitem, parent, false);
            vh = new LoadingViewHolder(v);
        }
        return vh;
    }

    /**
     * Footer rows go to bindLoading. Any other row is bound from the model at the same position,
     * which is always a valid list index because the footer is the only position past the list's
     * end.
     */
    @Override
    public void onBindViewHolder(MainViewHolder mainViewHolder, int position) {

        if (mainViewHolder.getItemViewType() == VIEW_TYPES.NORMAL) {

            ViewHolder viewHolder = (ViewHolder) mainViewHolder;
            NotificationModel notificationModel = (NotificationModel) notificationModels.get(position);

            // The click handler reads the model back from this tag, so it must be set before the
            // row can be clicked.
            mainViewHolder.itemView.setTag(notificationModel);

            viewHolder.textTextView.setText(notificationModel.getType().getSubTitle());

            viewHolder.sinceTextView.setText(MyUtils.getSinceTextDate(ctx, notificationModel.getDate()));

            // Rows are recycled, so by default the comment line is hidden and the nickname is
            // shown. Only comment types show the comment again, and cases 14 and 17 hide the
            // nickname.
            viewHolder.commentTextViewk.setVisibility(View.GONE);
            viewHolder.nickNameTextView.setVisibility(View.VISIBLE);

            // The read state picks the row background; onClick swaps it to the read drawable when
            // the row is tapped.
            if (notificationModel.getIsRead())
                UiUtils.setBackgroundCompat(viewHolder.backgroundRelativeLayout, ContextCompat.getDrawable(ctx, R.drawable.notification_isread));
            else
                UiUtils.setBackgroundCompat(viewHolder.backgroundRelativeLayout, ContextCompat.getDrawable(ctx, R.drawable.notification_isnotread));

            // The type id chooses the icon and which fields fill the row. Challenge types use the
            // challenge's category color for the border, nickname and icon, mostly through
            // bindGeneralPost. Achievement, badge and friend types 17 to 21 use
            // style_color_primary instead.
            switch (notificationModel.getType().getId()) {

                case 1:
                    bindGeneralPost(viewHolder,
                            notificationModel.getNotificationChallenge().getName(),
                            notificationModel.getNotificationChallenge().getCategory().getColorInt(),
                            notificationModel.getUser(),
                            R.drawable.ic_like);
                    break;
                case 2:
                    bindGeneralPost(viewHolder,
                            notificationModel.getNotificationChallenge().getName(),
                            notificationModel.getNotificationChallenge().getCategory().getColorInt(),
                            notificationModel.getUser(),
                            R.drawable.ic_comment_notification);
                    // Comment types also show the comment text in the row through addComment.
                    addComment(viewHolder, notificationModel);
                    break;
                case 3:
                case 12:
                    bindGeneralPost(viewHolder,
                            notificationModel.getNotificationChallenge().getName(),
                            notificationModel.getNotificationChallenge().getCategory().getColorInt(),
                            notificationModel.getUser(),
                            R.drawable.ic_mention_small);
                    addComment(viewHolder, notificationModel);
                    break;
                case 4:
                    bindGeneralPost(viewHolder,
                            notificationModel.getNotificationChallenge().getName(),
                            notificationModel.getNotificationChallenge().getCategory().getColorInt(),
                            notificationModel.getUser(),
                            R.drawable.ic_like);
                    break;
                case 5:
                    bindGeneralPost(viewHolder,
                            notificationModel.getNotificationChallenge().getName(),
                            notificationModel.getNotificationChallenge().getCategory().getColorInt(),
                            notificationModel.getUser(),
                            R.drawable.ic_comment_notification);
                    addComment(viewHolder, notificationModel);
                    break;
                case 6:
                case 7:
                    bindGeneralPost(viewHolder,
                            notificationModel.getNotificationChallenge().getName(),
                            notificationModel.getNotificationChallenge().getCategory().getColorInt(),
                            notificationModel.getUser(),
                            R.drawable.ic_mention_small);
                    addComment(viewHolder, notificationModel);
                    break;
                case 8:
                    bindGeneralPost(viewHolder,
                            notificationModel.getNotificationChallenge().getName(),
                            notificationModel.getNotificationChallenge().getCategory().getColorInt(),
                            notificationModel.getUser(),
                            R.drawable.ic_like);
                    break;
                case 9:
                    bindGeneralPost(viewHolder,
                            notificationModel.getNotificationChallenge().getName(),
                            notificationModel.getNotificationChallenge().getCategory().getColorInt(),
                            notificationModel.getUser(),
                            R.drawable.ic_comment_notification);
                    addComment(viewHolder, notificationModel);
                    break;
                case 10:
                case 11:
                    bindGeneralPost(viewHolder,
                            notificationModel.getNotificationChallenge().getName(),
                            notificationModel.getNotificationChallenge().getCategory().getColorInt(),
                            notificationModel.getUser(),
                            R.drawable.ic_mention_small);
                    addComment(viewHolder, notificationModel);
                    break;
                case 13:
                    bindGeneralPost(viewHolder,
                            notificationModel.getNotificationChallenge().getName(),
                            notificationModel.getNotificationChallenge().getCategory().getColorInt(),
                            notificationModel.getUser(),
                            R.drawable.ic_doubt);
                    break;
                case 14:
                    // Unlike the other challenge types, this row shows no user. The picture is the
                    // category image, the fill and border take the category color, the nickname is
                    // hidden, and the icon is video_play tinted with SRC_IN.
                    viewHolder.titleTextView.setText(notificationModel.getNotificationChallenge().getName());
                    Picasso.with(ctx)
                            .load(notificationModel.getNotificationChallenge().getCategory().getImagePath())
                            .placeholder(R.color.light_gray)
                            .fit()
                            .centerCrop()
                            .into(viewHolder.userImageCircleImageView);

                    viewHolder.userImageCircleImageView.setFillColor(notificationModel.getNotificationChallenge().getCategory().getColorInt());
                    viewHolder.userImageCircleImageView.setBorderColor(notificationModel.getNotificationChallenge().getCategory().getColorInt());
                    viewHolder.nickNameTextView.setVisibility(View.GONE);

                    UiUtils.setBackgroundCompat(viewHolder.typeIconImageView,
                            UiUtils.paintDrawable(ctx, R.drawable.video_play, notificationModel.getNotificationChallenge().getCategory().getColorInt(), PorterDuff.Mode.SRC_IN));
                    break;

                case 15:
                    bindGeneralPost(viewHolder,
                            notificationModel.getNotificationChallenge().getName(),
                            notificationModel.getNotificationChallenge().getCategory().getColorInt(),
                            notificationModel.getUser(),
                            R.drawable.ic_group_challenge);
                    break;
                case 16:
                    bindGeneralPost(viewHolder,
                            notificationModel.getNotificationChallenge().getName(),
                            notificationModel.getNotificationChallenge().getCategory().getColorInt(),
                            notificationModel.getUser(),
                            R.drawable.ic_group_challenge);
                    break;


                case 17:
                    // No user is shown here. The achievement image is loaded into the circle over
                    // a gray fill, the nickname is hidden, and the icon is ic_achievement tinted
                    // with the primary color.
                    viewHolder.titleTextView.setText(notificationModel.getAchievement().getName());

                    Picasso.with(ctx)
                            .load(notificationModel.getAchievement().getImagePath())
                            .placeholder(R.color.light_gray)
                            .fit()
                            .centerCrop()
                            .into(viewHolder.userImageCircleImageView);

                    viewHolder.nickNameTextView.setVisibility(View.GONE);


                    viewHolder.userImageCircleImageView.setFillColor(ctx.getResources().getColor(R.color.background_achievement_gray));
                    viewHolder.userImageCircleImageView.setBorderColor(ctx.getResources().getColor(R.color.style_color_primary));

                    UiUtils.setBackgroundCompat(viewHolder.typeIconImageView,
                            UiUtils.paintDrawable(ctx, R.drawable.ic_achievement, ctx.getResources().getColor(R.color.style_color_primary)));

                    break;

                case 18:
                    // Like cases 1, 4 and 8 this uses ic_like, but the title is the achievement
                    // name and every color is style_color_primary rather than a category color.
                    viewHolder.titleTextView.setText(notificationModel.getAchievement().getName());
                    Picasso.with(ctx)
                            .load(notificationModel.getUser().getImagePath())
                            .placeholder(R.color.light_gray)
                            .fit()
                            .centerCrop()
                            .into(viewHolder.userImageCircleImageView);

                    viewHolder.userImageCircleImageView.setFillColor(Color.TRANSPARENT);
                    UiUtils.setBackgroundCompat(viewHolder.typeIconImageView,
                            UiUtils.paintDrawable(ctx, R.drawable.ic_like,
                                    ctx.getResources().getColor(R.color.style_color_primary)));

                    viewHolder.userImageCircleImageView.setBorderColor(ctx.getResources().getColor(R.color.style_color_primary));
                    bindUserName(viewHolder.nickNameTextView, notificationModel.getUser().getUserName(), ctx.getResources().getColor(R.color.style_color_primary));
                    break;

                //comment on badge
                case 19:
                    viewHolder.titleTextView.setText(notificationModel.getAchievement().getName());
                    Picasso.with(ctx)
                            .load(notificationModel.getUser().getImagePath())
                            .placeholder(R.color.light_gray)
                            .fit()
                            .centerCrop()
                            .into(viewHolder.userImageCircleImageView);

                    viewHolder.userImageCircleImageView.setFillColor(Color.TRANSPARENT);

                    UiUtils.setBackgroundCompat(viewHolder.typeIconImageView,
                            UiUtils.paintDrawable(ctx, R.drawable.ic_comment_notification,
                                    ctx.getResources().getColor(R.color.style_color_primary)));

                    viewHolder.userImageCircleImageView.setBorderColor(ctx.getResources().getColor(R.color.style_color_primary));
                    bindUserName(viewHolder.nickNameTextView, notificationModel.getUser().getUserName(), ctx.getResources().getColor(R.color.style_color_primary));
                    addComment(viewHolder, notificationModel);
                    break;

                //mention on badge comments
                case 20:
                    viewHolder.titleTextView.setText(notificationModel.getAchievement().getName());
                    Picasso.with(ctx)
                            .load(notificationModel.getUser().getImagePath())
                            .placeholder(R.color.light_gray)
                            .fit()
                            .centerCrop()
                            .into(viewHolder.userImageCircleImageView);

                    viewHolder.userImageCircleImageView.setFillColor(Color.TRANSPARENT);


                    UiUtils.setBackgroundCompat(viewHolder.typeIconImageView,
                            UiUtils.paintDrawable(ctx, R.drawable.ic_mention_small,
                                    ctx.getResources().getColor(R.color.style_color_primary)));

                    viewHolder.userImageCircleImageView.setBorderColor(ctx.getResources().getColor(R.color.style_color_primary));
                    bindUserName(viewHolder.nickNameTextView, notificationModel.getUser().getUserName(), ctx.getResources().getColor(R.color.style_color_primary));
                    addComment(viewHolder, notificationModel);
                    break;

                case 21:
                    // The only case whose title comes from the notification type itself rather
                    // than a challenge or achievement name; the icon is ic_friend_added.
                    Picasso.with(ctx)
                            .load(notificationModel.getUser().getImagePath())
                            .placeholder(R.color.light_gray)
                            .fit()
                            .centerCrop()
                            .into(viewHolder.userImageCircleImageView);

                    bindUserName(viewHolder.nickNameTextView, notificationModel.getUser().getUserName(), ctx.getResources().getColor(R.color.style_color_primary));

                    viewHolder.titleTextView.setText(notificationModel.getType().getTitle());

                    viewHolder.userImageCircleImageView.setFillColor(Color.TRANSPARENT);
                    UiUtils.setBackgroundCompat(viewHolder.typeIconImageView,
                            UiUtils.paintDrawable(ctx, R.drawable.ic_friend_added,
                                    ctx.getResources().getColor(R.color.style_color_primary)));

                    viewHolder.userImageCircleImageView.setBorderColor(ctx.getResources().getColor(R.color.style_color_primary));
                    break;

                case 22:
                    bindGeneralPost(viewHolder,
                            notificationModel.getNotificationChallenge().getName(),
                            notificationModel.getNotificationChallenge().getCategory().getColorInt(),
                            notificationModel.getUser(),
                            R.drawable.ic_thirty_small_with_padding);
                    break;
                default:
                    // Unknown type ids get only the untinted ic_like as the icon background; the
                    // title, picture and nickname are not set in this branch.
                    viewHolder.typeIconImageView.setBackgroundResource(R.drawable.ic_like);

            }
        } else if (mainViewHolder.getItemViewType() == VIEW_TYPES.FOOTER) {

            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) mainViewHolder;
            bindLoading(loadingViewHolder);

        }
    }

    /**
     * Sets the nickname text and its color; callers pass the category color for challenge rows and
     * the primary color otherwise.
     */
    public void bindUserName(TextView textView, String username, int color) {

        textView.setText(username);
        textView.setTextColor(color);
    }

    /**
     * Shared binding for challenge notifications. The title is the challenge name, and the circle
     * shows the user's picture with a transparent fill and a border in the given color. The
     * nickname takes the same color, and the icon is tinted with it through SRC_IN, which keeps
     * the icon's shape and replaces its color.
     */
    public void bindGeneralPost(ViewHolder viewHolder, String challengeName, int color, UserModel user, int iconResourceId) {

        viewHolder.titleTextView.setText(challengeName);
        Picasso.with(ctx)
                .load(user.getImagePath())
                .placeholder(R.color.light_gray)
                .fit()
                .centerCrop()
                .into(viewHolder.userImageCircleImageView);

        viewHolder.userImageCircleImageView.setBorderColor(color);
        viewHolder.userImageCircleImageView.setFillColor(Color.TRANSPARENT);

        bindUserName(viewHolder.nickNameTextView, user.getUserName(), color);

        UiUtils.setBackgroundCompat(viewHolder.typeIconImageView,
                UiUtils.paintDrawable(ctx, iconResourceId, color, PorterDuff.Mode.SRC_IN));
    }

    /**
     * Always makes the comment line visible; the text is replaced only when the model has a
     * comment.
     */
    public void addComment(ViewHolder viewHolder, NotificationModel notificationModel) {

        viewHolder.commentTextViewk.setVisibility(View.VISIBLE);
        if (notificationModel.getComment() != null)

            if (notificationModel.getNotificationChallenge() == null)
                viewHolder.commentTextViewk.setText(notificationModel.getComment().getContent());
            else
                viewHolder.commentTextViewk.setText(notificationModel.getComment().getContent());
    }


    /**
     * The footer has three states. With neither flag set, the loading frame shows. When isEmpty is
     * true, the message container shows emptyText. When only isNoMoreContent is true, both are
     * hidden and the footer is blank. isEmpty wins when both flags are set.
     */
    public void bindLoading(final LoadingViewHolder holder) {

        if (!isNoMoreContent && !isEmpty) {
            holder.loadingLinearLayout.setVisibility(View.VISIBLE);
            holder.messageContainer.setVisibility(View.GONE);
        } else {

            holder.loadingLinearLayout.setVisibility(View.GONE);
            holder.messageContainer.setVisibility(View.GONE);
            if (isEmpty) {

                holder.generalMessageTextView.setText(emptyText);
                holder.messageContainer.setVisibility(View.VISIBLE);
            }
        }

        // Footer rows carry this string tag instead of a NotificationModel.
        holder.itemView.setTag("LOADING");

    }

    /**
     * One more than the list size to make room for the footer, so an empty list still yields 1 and
     * position 0 is then the footer.
     */
    @Override
    public int getItemCount() {
        return notificationModels.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionFooter(position) ? VIEW_TYPES.FOOTER : VIEW_TYPES.NORMAL;
    }

    /**
     * With 5 models getItemCount() is 6, so only position 5 is the footer.
     */
    private boolean isPositionFooter(int position) {
        return position == getItemCount() - 1;
    }


    /**
     * Rebinds every row; the footer's look still comes only from isNoMoreContent and isEmpty.
     */
    public void setError(boolean error) {
        notifyDataSetChanged();
    }

    /**
     * Rebinds all rows so the footer switches between the loading indicator and a blank row.
     */
    public void setNoMoreContent(boolean noMoreContent) {
        isNoMoreContent = noMoreContent;
        notifyDataSetChanged();
    }

    /**
     * The text is stored for bindLoading and shown in the footer only while isEmpty is true.
     */
    public void setIsEmpty(boolean isEmpty, String emptyText) {
        this.isEmpty = isEmpty;
        this.emptyText = emptyText;
        notifyDataSetChanged();
    }

    /**
     * Marks every model read in place and rebinds all rows, so each one gets the read background.
     */
    public void setAllRead() {

        for (int i = 0; i < notificationModels.size(); i++) {
            notificationModels.get(i).setIsRead(true);
        }

        notifyDataSetChanged();
    }


    /**
     * Common base type for both row kinds, so the adapter can hand either one to RecyclerView.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * A notification row; the whole item view is its click target.
     */
    public class ViewHolder extends MainViewHolder implements View.OnClickListener {

        @Bind(R.id.notification_item_title_textview)
        TextView titleTextView;

        @Bind(R.id.notification_item_user_nickname_textview)
        TextView nickNameTextView;

        @Bind(R.id.notification_item_text_textview)
        TextView textTextView;

        /**
         * Comment line, hidden by default in onBindViewHolder and shown by addComment.
         */
        @Bind(R.id.notification_item_comment_textview)
        TextView commentTextViewk;

        @Bind(R.id.notification_item_type_icon_imageview)
        ImageView typeIconImageView;

        /**
         * Round picture whose fill and border colors are set per notification type.
         */
        @Bind(R.id.notification_item_user_image_circleimageview)
        CircleImageView userImageCircleImageView;

        @Bind(R.id.notification_item_since_textview)
        TextView sinceTextView;

        @Bind(R.id.notification_item_relativelayout)
        RelativeLayout backgroundRelativeLayout;

        /**
         * Registers this holder as the item view's click listener, so a tap anywhere on the row
         * reaches onClick.
         */
        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        /**
         * Opens the profile of the notification's user, read from the row tag.
         */
        public void onClickUser(View v) {

            NotificationModel notificationModel = (NotificationModel) itemView.getTag();

            Intent intent = new Intent(v.getContext(), ProfileActivity.class);
            intent.putExtra("PROFILE_ID", notificationModel.getUser().getId());
            ctx.startActivity(intent);
        }

        /**
         * Handles a row tap in order. It tells NotificationController the notification is read,
         * marks the model read at its current list index, and repaints the background directly
         * without notifying the adapter. It then opens a screen chosen by type id.
         */
        @Override
        public void onClick(View v) {

            NotificationModel notificationModel = (NotificationModel) itemView.getTag();

            NotificationController.setNotificationRead(notificationModel.getId());


            // Removing the model and adding it back at the same index keeps its position, so the
            // row order on screen is unchanged.
            int pos =  notificationModels.indexOf(notificationModel);
            notificationModels.remove(notificationModel);

            notificationModel.setIsRead(true);

            notificationModels.add(pos, notificationModel);


            UiUtils.setBackgroundCompat(backgroundRelativeLayout, ContextCompat.getDrawable(ctx, R.drawable.notification_isread));

            // The last openChallenge argument is the challenge day. It is 0 for types 1, 2, 3, 12,
            // 13, 15 and 22, the challenge's own day for 4, 5, 6, 7 and 16, and the literal 31 for
            // 8, 9, 10, 11 and 14. Types 17 to 20 open the achievement for the profile from
            // ThirtyApp.getUserLoggedProfile, 21 opens the user's profile, and any other id only
            // marks the row read.
            switch (notificationModel.getType().getId()) {

                case 1:
                case 2:
                case 3:
                case 12:
                case 13:
                case 15:
                case 22:
                    openChallenge(v.getContext(),
                            notificationModel.getNotificationChallenge().getId(),
                            notificationModel.getNotificationChallenge().getName(),
                            notificationModel.getNotificationChallenge().getCategory().getColorInt(), 0);

                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                case 16:
                    openChallenge(v.getContext(),
                            notificationModel.getNotificationChallenge().getId(),
                            notificationModel.getNotificationChallenge().getName(),
                            notificationModel.getNotificationChallenge().getCategory().getColorInt(),
                            notificationModel.getNotificationChallenge().getDay());

                    break;
                case 8:
                case 9:
                case 10:
                case 11:
                case 14:
                    openChallenge(v.getContext(),
                            notificationModel.getNotificationChallenge().getId(),
                            notificationModel.getNotificationChallenge().getName(),
                            notificationModel.getNotificationChallenge().getCategory().getColorInt(),
                            31);

                    break;

                case 17:
                case 18:
                case 19:
                case 20:
                    openAchievement(v, ThirtyApp.getUserLoggedProfile(ThirtyApp.getApp()).getId(), notificationModel.getAchievement().getId());
                    break;
                case 21:
                    openProfile(v.getContext(), notificationModel.getUser().getId());
                    break;
            }
        }

        /**
         * The profile id travels as the PROFILE_ID extra; this uses the passed context, not the
         * adapter's.
         */
        public void openProfile(Context ctx, String userId) {

            Intent intent = new Intent(ctx, ProfileActivity.class);
            intent.putExtra("PROFILE_ID", userId);
            ctx.startActivity(intent);
        }

        /**
         * Sends the user id as PROFILE_ID and the achievement id as ACHIEVEMENT_ID. The view's
         * context must be an Activity, because the cast for overridePendingTransition fails
         * otherwise; passing 0, 0 turns off the default transition animation.
         */
        public void openAchievement(View v, String userId, int achievementId) {

            Intent intent = new Intent(v.getContext(), AchievementDetailActivity.class);
            intent.putExtra("PROFILE_ID", userId);
            intent.putExtra("ACHIEVEMENT_ID", achievementId);

            int[] startingLocation = new int[2];
            v.getLocationOnScreen(startingLocation);

            //only the y coordinate of the clicked item is passed on
            intent.putExtra("CLICK_POSITION", startingLocation[1]);

            v.getContext().startActivity(intent);

            ((Activity) v.getContext()).overridePendingTransition(0, 0);
        }

        /**
         * Packs the challenge id, name, color and day, plus the id and username from
         * ThirtyApp.getUserLoggedProfile, into extras for ChallengeActivity.
         */
        public void openChallenge(Context ctx, String challengeId, String challengeName, int color, int day) {

            Intent i = new Intent(ctx, ChallengeActivity.class);
            i.putExtra("challenge", challengeId);
            i.putExtra("userid", ThirtyApp.getUserLoggedProfile(ctx).getId());
            i.putExtra("username", ThirtyApp.getUserLoggedProfile(ctx).getUserName());
            i.putExtra("challengeName", challengeName);
            i.putExtra("color", color);
            i.putExtra("challengeDay", day);
            ctx.startActivity(i);
        }
    }


    /**
     * Footer row holding the loading frame and the message container with its text, toggled by
     * bindLoading.
     */
    protected class LoadingViewHolder extends MainViewHolder {

        @Bind(R.id.list_item_loading_frame)
        LinearLayout loadingLinearLayout;

        @Bind(R.id.list_item_general_message_container)
        RelativeLayout messageContainer;

        @Bind(R.id.list_item_general_textview)
        TextView generalMessageTextView;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
