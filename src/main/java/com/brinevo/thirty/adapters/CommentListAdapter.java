/*
 * Feeds a RecyclerView of comments under a pinned top comment: list index 0 is always drawn at row
 * 0. The other comments follow, shifted down by one while a load-more or empty-message row sits at
 * row 1. The flags isEmpty and isNoMoreContent, together with totalComment, decide the row count
 * in getItemCount, the row type in getItemViewType and the list index each row reads in
 * onBindViewHolder, so these three methods must change together. Load-more taps reach the hosting
 * fragment through OnCommentAdapterListener. Comment rows open the author's profile on tap and
 * offer a report dialog on long press.
 */
package com.brinevo.thirty.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.brinevo.thirty.R;
import com.brinevo.thirty.activities.ProfileActivity;
import com.brinevo.thirty.controller.ReportController;
import com.brinevo.thirty.model.CommentUserModel;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.PicassoTrustAll;
import com.brinevo.thirty.outros.CircleImageView;
import com.brinevo.thirty.outros.MyTextView;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.MainViewHolder> {

    /**
     * Only compared with zero, in getItemViewType: while it is 0 and more content may follow,
     * every row after the top one is typed as load-more.
     */
    public int totalComment = 0;
    /**
     * Holds the fragment passed to the constructor; LoadMoreViewHolder uses it to report taps.
     */
    private OnCommentAdapterListener mListerner;
    private List<CommentUserModel> commentUserModelList;
    private final Context ctx;
    /**
     * Applied to comment links and to the avatar border and fill on every bind.
     */
    private int chosenColor;
    private Boolean isRefresh = false;
    private boolean isError = false;
    /**
     * When true there is no load-more row, so adapter row n maps straight to list index n and
     * getItemCount equals the list size.
     */
    private boolean isNoMoreContent = false;
    /**
     * When true, row 1 becomes the empty-state message showing emptyText.
     */
    private boolean isEmpty;
    private String emptyText;


    /**
     * The fragment, not ctx, is cast to the listener, and a fragment that doesn't implement
     * OnCommentAdapterListener fails here with a clearer message. The list is kept by reference,
     * so add, remove and replace also change the caller's list.
     */
    public CommentListAdapter(List<CommentUserModel> CommentUserModelList, Context ctx, int totalComment, int chosenColor, Fragment fragment) {

        this.commentUserModelList = CommentUserModelList;
        this.ctx = ctx;
        this.totalComment = totalComment;
        this.chosenColor = chosenColor;
        try {
            mListerner = (OnCommentAdapterListener) fragment;

        } catch (ClassCastException e) {
            throw new ClassCastException("Fragment must implement OnCommentAdapterListener.");
        }
    }

    /**
     * position is a list index and is also used unchanged as the row to notify. Clearing
     * isNoMoreContent brings the load-more row back on the next layout.
     */
    public void add(int position, CommentUserModel item) {
        isError = false;
        isNoMoreContent = false;
        commentUserModelList.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Appends at the end of the list and leaves the empty state. A full redraw follows because
     * leaving isEmpty changes what row 1 shows.
     */
    public void addLastPosition(CommentUserModel item) {
        commentUserModelList.add(item);
        isEmpty = false;
        notifyDataSetChanged();
    }

    /**
     * Each item goes to list index 1, right after the top comment, so the input ends up reversed:
     * adding [a, b, c] to [top] gives [top, c, b, a]. Clearing the flags first makes the count
     * include the load-more row again.
     */
    public void addAll(List<CommentUserModel> itens) {
        isError = false;
        isNoMoreContent = false;
        isEmpty = false;
        for (CommentUserModel userListModel : itens) {
            commentUserModelList.add(1, userListModel);
            notifyItemInserted(1);
        }
    }

    /**
     * Finds the comment whose id, as a string, equals item; an unknown id changes nothing. While
     * the load-more row occupies row 1, indices past 0 are notified one row lower. For example,
     * removing list index 3 notifies row 4, but row 3 once isNoMoreContent is set. Index 0 is
     * always row 0.
     */
    public void remove(String item) {
        int position = -1;
        for (int i = 0; i < commentUserModelList.size(); i++) {
            if (item.equals(String.valueOf(commentUserModelList.get(i).getId()))) {
                position = i;
                break;
            }
        }
        if (position < 0) {
            return;
        }
        commentUserModelList.remove(position);
        notifyItemRemoved(position == 0 || isNoMoreContent ? position : position + 1);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MainViewHolder vh = null;

        View v;

        // Each type inflates its own layout. TOP_COMMENT reuses CommentViewHolder with another
        // layout, so both layouts need every comment view ID. A viewType outside VIEW_TYPES leaves
        // vh null.
        switch (viewType) {
            case VIEW_TYPES.NORMAL_COMMENT:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.comment_listitem, parent, false);
                vh = new CommentViewHolder(v);
                break;
            case VIEW_TYPES.LOAD_MORE:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.comment_list_loadmore, parent, false);
                vh = new LoadMoreViewHolder(v);
                break;
            case VIEW_TYPES.ERROR:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.error_listitem, parent, false);
                vh = new ErrorViewHolder(v);
                break;
            case VIEW_TYPES.MESSAGE:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.message, parent, false);
                vh = new MessageViewHolder(v);
                break;
            case VIEW_TYPES.TOP_COMMENT:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.comment_top_listitem, parent, false);
                vh = new CommentViewHolder(v);
                break;


        }

        return vh;
    }

    @Override
    public void onBindViewHolder(MainViewHolder viewHolder, int position) {

        int i = 0;
        CommentUserModel commentUserModel;

        // The holder's stored type, not the position, picks the branch, so it must agree with
        // getItemViewType for the same row.
        switch (viewHolder.getItemViewType()) {
            case VIEW_TYPES.NORMAL_COMMENT:
                // Example: with the load-more row present, row 2 reads list index 1; once
                // isNoMoreContent is true, row 2 reads index 2.
                i = position;
                if (!isNoMoreContent) {
                    i = position - 1;
                }
                commentUserModel = commentUserModelList.get(i);
                // The tag carries the model to onProfileClick and to the long-press dialog, which
                // both read it back from itemView.
                viewHolder.itemView.setTag(commentUserModel);
                CommentViewHolder holder = (CommentViewHolder) viewHolder;
                holder.commentTextView.setTextWithLinkAndColor(commentUserModel.getContent(), this.chosenColor);
                holder.userNameTextView.setText(commentUserModel.getUser().getName());
                holder.userNickNameTextView.setText("@" + commentUserModel.getUser().getUserName());
                // Nickname and time are made visible again because a recycled holder may still
                // have them hidden from an earlier bind. The time label is then hidden only when
                // the model has no date.
                holder.userNickNameTextView.setVisibility(View.VISIBLE);
                holder.sincePostTextView.setVisibility(View.VISIBLE);
                if (commentUserModel.getDate() != null) {
                    holder.sincePostTextView.setText(MyUtils.getSinceTextDate(this.ctx, commentUserModel.getDate()));
                } else {
                    holder.sincePostTextView.setVisibility(View.GONE);
                }

                // fit() scales the image to the avatar view's size, and the placeholder shows
                // until the load finishes.
                PicassoTrustAll.getInstance(this.ctx).load(
                        commentUserModel.getUser().getImagePath())
                        .noFade()
                        .placeholder(R.drawable.ic_user_image_placeholder)
                        .fit()
                        .into(holder.userAvatarCircleImageView);

                //define a cor do avatar
                holder.userAvatarCircleImageView.setBorderColor(this.chosenColor);
                holder.userAvatarCircleImageView.setFillColor(this.chosenColor);
                break;
            case VIEW_TYPES.TOP_COMMENT:
                // The top comment always reads list index 0 directly, with no offset.
                viewHolder.itemView.setTag(commentUserModelList.get(position));
                CommentUserModel commentUserModelTop = commentUserModelList.get(position);
                viewHolder.itemView.setTag(commentUserModelTop);
                CommentViewHolder holderTop = (CommentViewHolder) viewHolder;
                holderTop.commentTextView.setTextWithLinkAndColor(commentUserModelTop.getContent(), this.chosenColor);
                holderTop.userNameTextView.setText(commentUserModelTop.getUser().getName());
                // The nickname is hidden when the user has no username, and the time label is
                // always hidden for the top comment.
                if (commentUserModelTop.getUser().getUserName() != null) {
                    holderTop.userNickNameTextView.setText("@" + commentUserModelTop.getUser().getUserName());
                } else {
                    holderTop.userNickNameTextView.setVisibility(View.GONE);
                }
                holderTop.sincePostTextView.setVisibility(View.GONE);

                PicassoTrustAll.getInstance(this.ctx).load(
                        commentUserModelTop.getUser().getImagePath())
                        .noFade()
                        .placeholder(R.drawable.ic_user_image_placeholder)
                        .fit()
                        .into(holderTop.userAvatarCircleImageView);

                //define a cor do avatar
                holderTop.userAvatarCircleImageView.setBorderColor(this.chosenColor);
                holderTop.userAvatarCircleImageView.setFillColor(this.chosenColor);
                break;
            case VIEW_TYPES.MESSAGE:
                MessageViewHolder messageHolder = (MessageViewHolder) viewHolder;
                messageHolder.messageTextView.setVisibility(View.VISIBLE);
                messageHolder.messageImageView.setVisibility(View.VISIBLE);
                // The message row shows the fixed empty-comment drawable with the emptyText last
                // given to setIsEmpty.
                PicassoTrustAll.getInstance(ctx).load(R.drawable.placeholder_empty_comment).into(messageHolder.messageImageView);
                messageHolder.messageTextView.setText(emptyText);
                break;

            case VIEW_TYPES.LOAD_MORE:

                LoadMoreViewHolder holderLoad = (LoadMoreViewHolder) viewHolder;

                // isNoMoreContent collapses the whole row; otherwise the row shows either the
                // spinner or the tappable text.
                if (isNoMoreContent) {
                    holderLoad.parentRelativeLayout.setVisibility(View.GONE);
                } else {
                    holderLoad.parentRelativeLayout.setVisibility(View.VISIBLE);
                    // A count of 2 means only the top comment and this row exist, so the spinner
                    // shows as for a first load. Example: [top] gives count 2 and the spinner,
                    // while [top, c1] gives 3 and the text.
                    if ((this.getItemCount() - 2) == 0) {
                        holderLoad.loadingMoreTextView.setVisibility(View.GONE);
                        holderLoad.loadingMoreProgressBar.setVisibility(View.VISIBLE);
                    } else {
                        holderLoad.loadingMoreTextView.setVisibility(View.VISIBLE);
                        holderLoad.loadingMoreProgressBar.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;


        }

    }


    public void setRefresh(Boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    /**
     * Example for a list of 5: there are 6 rows while more can load or while the list is empty,
     * and 5 once isNoMoreContent is set and isEmpty is false. isEmpty is checked first, so it
     * keeps the extra message row even when isNoMoreContent is also true.
     */
    @Override
    public int getItemCount() {

        return this.isEmpty
                ? this.commentUserModelList.size() + 1
                : this.isNoMoreContent
                ? this.commentUserModelList.size()
                : this.commentUserModelList.size() + 1;
    }

    public void setError(boolean b) {
        this.isError = b;
        this.notifyDataSetChanged();
    }

    /**
     * Turning the flag off also leaves the empty state, because the extra row must then be
     * load-more rather than a message. Turning it on keeps isEmpty as it was.
     */
    public void setNoMoreContent(boolean b) {
        this.isNoMoreContent = b;
        if (!this.isNoMoreContent) {
            this.isEmpty = false;
        }
        this.notifyDataSetChanged();
    }


    /**
     * stringResource is the text itself, not a resource ID; the message row shows it as is.
     */
    public void setIsEmpty(boolean b, String stringResource) {
        this.isEmpty = b;
        this.emptyText = stringResource;
        this.notifyDataSetChanged();
    }

    /**
     * Order matters: row 0 is the top comment even when the list is empty, and isEmpty outranks
     * load-more. While totalComment is 0 and more can load, every remaining row is typed
     * LOAD_MORE, not just row 1.
     */
    @Override
    public int getItemViewType(int position) {

        int item = 0;


        if (position == 0) {
            item = VIEW_TYPES.TOP_COMMENT;

        } else if (this.isEmpty) {
            item = VIEW_TYPES.MESSAGE;
        } else if ((position == 1 || this.totalComment == 0) && !this.isNoMoreContent) {
            item = VIEW_TYPES.LOAD_MORE;
        } else {
            item = VIEW_TYPES.NORMAL_COMMENT;

        }



        return item;
    }

    /**
     * The slot is found by indexOf, which uses CommentUserModel.equals; position only names the
     * row to redraw. If no element equals the given model, indexOf returns -1 and set throws
     * IndexOutOfBoundsException.
     */
    public void replace(int position, CommentUserModel commentUserModel) {
        int pos = this.commentUserModelList.indexOf(commentUserModel);

        this.commentUserModelList.set(pos, commentUserModel);
        this.notifyItemChanged(position);

    }

    /**
     * Counts models only, without the extra load-more or message row that getItemCount adds.
     */
    public int getListSize() {
        return this.commentUserModelList.size();


    }

    /**
     * Common base type, so onCreateViewHolder can return any of the four holders through one
     * adapter type.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {

        public MainViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Type codes returned by getItemViewType and handled in onCreateViewHolder. ERROR has a layout
     * there but falls to the default branch when bound.
     */
    protected class VIEW_TYPES {
        public static final int NORMAL_COMMENT = 1;
        public static final int LOAD_MORE = 2;
        public static final int ERROR = 3;
        public static final int MESSAGE = 4;
        public static final int TOP_COMMENT = 5;

    }

    protected class LoadMoreViewHolder extends MainViewHolder {

        @Bind(R.id.load_more_container)
        public RelativeLayout parentRelativeLayout;
        @Bind(R.id.load_more_loading_progressbar)
        public ProgressBar loadingMoreProgressBar;
        @Bind(R.id.load_more_textview)
        public TextView loadingMoreTextView;
        @Bind(R.id.list_item_general_textview)
        public TextView generalTextView;
        @Bind(R.id.text_container)
        public RelativeLayout textContainer;

        /**
         * The spinner and text container start hidden; onBindViewHolder then shows either the
         * spinner or the text.
         */
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            loadingMoreProgressBar.setVisibility(View.GONE);
            textContainer.setVisibility(View.GONE);
        }

        /**
         * Swaps the text for the spinner at once so the tap gives feedback, then tells the
         * fragment. The row keeps that state until the adapter binds it again.
         */
        @OnClick(R.id.load_more_container)
        public void onLoadMoreClick() {
            loadingMoreTextView.setVisibility(View.GONE);
            loadingMoreProgressBar.setVisibility(View.VISIBLE);
            mListerner.loadMoreClicked();
        }


    }

    protected class MessageViewHolder extends MainViewHolder {

        @Bind(R.id.message_textview)
        TextView messageTextView;

        @Bind(R.id.message_ImageView)
        ImageView messageImageView;


        public MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    protected class ErrorViewHolder extends MainViewHolder {

        @Bind(R.id.list_item_error_retry_button)
        Button retryButton;
        @Bind(R.id.list_item_error_retry_text)
        TextView erroTextView;

        /**
         * The retry button is hidden as soon as the row is built, so this row shows only
         * erroTextView.
         */
        public ErrorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            retryButton.setVisibility(View.GONE);
        }
    }


    public class CommentViewHolder extends MainViewHolder {

        @Bind(R.id.comment_list_item_avatar_circleimageview)
        CircleImageView userAvatarCircleImageView;
        @Bind(R.id.comment_list_item_user_name_textview)
        TextView userNameTextView;
        @Bind(R.id.comment_list_item_comment_textview)
        MyTextView commentTextView;
        @Bind(R.id.comment_list_item_user_nickname_textview)
        TextView userNickNameTextView;
        @Bind(R.id.comment_list_item_post_since_textview)
        TextView sincePostTextView;

        /**
         * ButterKnife.bind must run first because it fills the fields and attaches the profile
         * click listeners.
         */
        public CommentViewHolder(final View v) {
            super(v);
            ButterKnife.bind(this, v);
                    // A long press reads the model from the tag set in onBindViewHolder and shows
                    // the comment_extra_options list. Only the first option, index 0, opens the
                    // report dialog.
                    v.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            final CommentUserModel commentUser = (CommentUserModel) v.getTag();

                            new MaterialDialog.Builder(v.getContext())
                                    .items(R.array.comment_extra_options)
                                    .itemsCallback(new MaterialDialog.ListCallback() {
                                        @Override
                                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                            switch (which) {
                                                case 0:
                                                    new MaterialDialog.Builder(ctx)
                                                            .title(R.string.report_abuse)
                                                            .customView(R.layout.report, false)
                                                            .positiveText(R.string.report)
                                                            .negativeText(android.R.string.cancel)
                                                            .positiveColor(ctx.getResources().getColor(R.color.category_red))
                                                            .callback(new MaterialDialog.ButtonCallback() {
                                                                @Override
                                                                public void onPositive(MaterialDialog dialog) {
                                                                    // The optional note is sent as null when the field
                                                                    // is empty. The thanks toast appears once
                                                                    // ReportController.addReportToComment returns.
                                                                    EditText comment = (EditText) dialog.getView().findViewById(R.id.report_comment_edittext);
                                                                    String commentText = null;

                                                                    if (!comment.getText().toString().isEmpty()) {
                                                                        commentText = comment.getText().toString();
                                                                    }
                                                                    ReportController.addReportToComment(commentUser.getId().toString(), commentText);
                                                                    Toast.makeText(ctx, ctx.getString(R.string.report_thanks), Toast.LENGTH_SHORT).show();
                                                                }

                                                                @Override
                                                                public void onNegative(MaterialDialog dialog) {
                                                                    dialog.cancel();
                                                                }
                                                            })
                                                            .show();


                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    }).show();


                            // Returning false reports the long press as not consumed.
                            return false;
                        }
                    });


        }

        @OnClick({R.id.comment_list_item_avatar_circleimageview, R.id.comment_list_item_user_name_textview, R.id.comment_list_item_user_nickname_textview})
        public void onProfileClick(View v) {
            // Users without an id are ignored. Otherwise the profile screen gets the id under
            // PROFILE_ID and the whole user as Gson JSON under PROFILE_MODEL_STRING, and ctx
            // starts it.
            UserModel user = ((CommentUserModel) itemView.getTag()).getUser();
            if (user.getId() != null) {
                Intent intent = new Intent(v.getContext(), ProfileActivity.class);
                intent.putExtra("PROFILE_ID", user.getId());

                Gson gson = new Gson();
                String userModelJson = gson.toJson(user);

                intent.putExtra("PROFILE_MODEL_STRING", userModelJson);
                ctx.startActivity(intent);
            }

        }


    }

    /**
     * Implemented by the fragment given to the constructor; loadMoreClicked fires after the
     * load-more row has switched to its spinner.
     */
    public interface OnCommentAdapterListener {
        public void loadMoreClicked();

    }


}
