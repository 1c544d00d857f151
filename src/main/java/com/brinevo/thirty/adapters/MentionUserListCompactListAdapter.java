/*
 * Shows users as compact rows, and when a row is tapped it inserts that user as a mention into the
 * attached MentionsEditText. onBindViewHolder stores each UserModel as the row's tag, and the
 * ViewHolder click listener reads that tag back, so a row must be bound before a click can resolve
 * a user. The list passed to the constructor is kept, not copied: add, addAll and removeAll change
 * it in place and send the matching RecyclerView notifications. One chosen color tints every row's
 * nickname and avatar border.
 */
package com.brinevo.thirty.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.squareup.picasso.Picasso;
import com.brinevo.thirty.R;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.outros.CircleImageView;

import java.util.List;

public class MentionUserListCompactListAdapter extends RecyclerView.Adapter<MentionUserListCompactListAdapter.MainViewHolder> {

    private final Context ctx;
    private int chosenColor;
    private List<UserModel> userModels;
    private MentionsEditText mentionsEditText;
    private boolean isNoMoreContent = false;

    protected class VIEW_TYPES {
        public static final int NORMAL = 0;
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * chosenColor is used as a color int by setTextColor and setBorderColor, not as a resource id.
     */
    public MentionUserListCompactListAdapter(List<UserModel> challengeUserModels, int chosenColor, Context ctx, MentionsEditText mentionsEditText) {
        this.userModels = challengeUserModels;
        this.ctx = ctx;
        this.mentionsEditText = mentionsEditText;
        this.chosenColor = chosenColor;
    }

    public void add(int position, UserModel item) {
        userModels.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(String item) {
        int position = userModels.indexOf(item);
        if (position < 0) {
            return;
        }
        userModels.remove(position);
        notifyItemRemoved(position);
    }

    public void removeAll() {
        userModels.clear();
        notifyDataSetChanged();
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MainViewHolder vh = null;
        // Only NORMAL exists and getItemViewType returns it for every position, so each created
        // holder is a ViewHolder; any other type would return null.
        if (viewType == VIEW_TYPES.NORMAL) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_mention_compact_listitem, parent, false);
            vh = new ViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(MainViewHolder mainholder, final int position) {
        if (mainholder.getItemViewType() == VIEW_TYPES.NORMAL) {
            // The cast holds because onCreateViewHolder only builds ViewHolder instances.
            final ViewHolder holder = (ViewHolder) mainholder;
            UserModel userModel = userModels.get(position);
            // onClick reads this tag, so a tap on a recycled row inserts the user most recently
            // bound to it.
            holder.itemView.setTag(userModel);

            // The nickname line shows the username with an @ prefix, so "sam" becomes "@sam".
            holder.nickNameTextView.setText("@".concat(userModel.getUserName()));
            holder.nickNameTextView.setTextColor(chosenColor);
            holder.userNameTextView.setText(userModel.getName());
            // Picasso shows the light gray placeholder until the image arrives, and noFade skips
            // the fade-in.
            Picasso.with(ctx).load(userModel.getImagePathString())
                    .placeholder(R.color.light_gray)
                    .noFade()
                    .into(holder.userCircleImageView);

            holder.userCircleImageView.setBorderColor(chosenColor);
        }
    }


    @Override
    public int getItemCount() {
        return userModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPES.NORMAL;
    }

    public class ViewHolder extends MainViewHolder implements View.OnClickListener {

        @Bind(R.id.friend_compact_list_item_user_avatar_circleimageview)
        public CircleImageView userCircleImageView;

        @Bind(R.id.friend_compact_list_item_user_name_textview)
        TextView userNameTextView;

        @Bind(R.id.friend_compact_list_item_user_nickname_textview)
        TextView nickNameTextView;

        @Bind(R.id.friend_compact_list_item_time_textview)
        TextView timeTextView;


        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);

            // The time view exists in the row layout but is hidden for every mention row.
            timeTextView.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            // The tag set in onBindViewHolder supplies the user, and focus returns to the edit
            // text so typing can continue after the inserted mention.
            UserModel userMentioned = (UserModel) itemView.getTag();
            mentionsEditText.insertMention(userMentioned);
            mentionsEditText.requestFocus();
        }

    }

    protected class LoadingViewHolder extends MainViewHolder {
        @Bind(R.id.list_item_loading_progressBar)
        ProgressBar loadingProgressbar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Appends each user at the current end and notifies per item; with 3 items, the first new user
     * lands at index 3 with notifyItemInserted(3), the next at 4, and so on. The loop also resets
     * isNoMoreContent to false.
     */
    public void addAll(List<UserModel> challenges) {
        this.isNoMoreContent = false;
        for (UserModel challenge : challenges) {
            userModels.add(getItemCount(), challenge);
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * Stores the flag and rebinds the whole list.
     */
    public void setNoMoreContent(boolean noMoreContent) {
        this.isNoMoreContent = noMoreContent;
        notifyDataSetChanged();
    }
}
