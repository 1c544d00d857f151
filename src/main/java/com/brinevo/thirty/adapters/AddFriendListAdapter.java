/*
 * Lists suggested users, each with a follow toggle. A button tap flips the user's follow flag,
 * restyles the button, sends a follow or unfollow request through MainController, and then removes
 * the row. A tap anywhere else on the row opens ProfileActivity with the user's id and JSON form,
 * animating the avatar as a shared element. getItemViewType always returns 0, so
 * onCreateViewHolder only ever builds the normal ViewHolder. The error, invite and loading holders
 * are declared with their bindings but are never created by this adapter.
 */
package com.brinevo.thirty.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.brinevo.thirty.R;
import com.brinevo.thirty.activities.ProfileActivity;
import com.brinevo.thirty.controller.MainController;
import com.brinevo.thirty.googleanalytics.AnalyticsButtons;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AddFriendListAdapter extends RecyclerView.Adapter<AddFriendListAdapter.MainViewHolder> {
    /**
     * Created once per adapter and used by every row's button listener to send follow and unfollow
     * requests.
     */
    MainController mainController;
    private List<UserModel> userListModels;
    private Boolean isRefresh = false;
    private final Context ctx;


    public AddFriendListAdapter(List<UserModel> userListModels, Context ctx) {
        // The adapter copies the caller's list, so its own adds and removes never alter that list.
        this.userListModels = new ArrayList<>(userListModels);
        this.ctx = ctx;
        mainController = new MainController();
    }

    public void add(int position, UserModel item) {
        userListModels.add(position, item);
        notifyItemInserted(position);
    }

    public void addAll(List<UserModel> itens) {
        for (UserModel userListModel : itens) {
            userListModels.add(userListModel);
            // After the append, the new element sits at size minus one, which is the index
            // notified.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * Matches on the user id turned into a string, so id 42 matches "42". Only the first match is
     * removed.
     */
    public void remove(String item) {
        int position = -1;
        for (int i = 0; i < userListModels.size(); i++) {
            if (String.valueOf(userListModels.get(i).getId()).equals(item)) {
                position = i;
                break;
            }
        }
        if (position < 0) {
            return;
        }
        userListModels.remove(position);
        notifyItemRemoved(position);
    }

    public void removeAll() {
        userListModels.clear();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        userListModels.remove(position);
        notifyItemRemoved(position);
    }


    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // vh stays null for any viewType other than NORMAL.
        MainViewHolder vh = null;
        switch (viewType) {

            case VIEW_TYPES.NORMAL:
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.add_friend_item, parent, false);

                vh = new ViewHolder(v);
                break;

        }
        return vh;
    }

    @Override
    public void onBindViewHolder(MainViewHolder mainViewHolder, int position) {
        // Only NORMAL rows have fields to fill.
        if (mainViewHolder.getItemViewType() == VIEW_TYPES.NORMAL) {

            final ViewHolder holder = (ViewHolder) mainViewHolder;
            final UserModel userListModel = userListModels.get(position);

            // The UserModel in the tag is what ViewHolder.onClick reads to build the profile
            // intent.
            holder.itemView.setTag(userListModel);
            Picasso.with(ctx)
                    .load(userListModel.getImagePathString())
                    .placeholder(R.color.light_gray)
                    .noFade()
                    .into(holder.userAvatarImageView);
            // trim strips surrounding whitespace from the name, and getName must not return null
            // here.
            holder.userNameTextView.setText(userListModel.getName().trim());

            // The button state is reset from the model on every bind, since a recycled holder may
            // still show another user's state.
            changeAddButtonStatus(holder, userListModel.isUserFollowing());

            // A fresh listener is set on each bind. It captures this row's model and holder, so a
            // recycled holder never acts on an earlier user.
            holder.addFriendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiUtils.animateButtonClickFeedback(v);

                    if (userListModel.isUserFollowing()) {
                        userListModels.get(userListModels.indexOf(userListModel)).setIsUserFollowing(false);
                        changeAddButtonStatus(holder, false);

                        userListModel.setIsUserFollowing(false);
                        // The request goes out after the button has already switched to the
                        // unfollowed look.
                        mainController.unfollowFriend(userListModel.getId());
                    } else {
                        userListModels.get(userListModels.indexOf(userListModel)).setIsUserFollowing(true);
                        changeAddButtonStatus(holder, true);

                        userListModel.setIsUserFollowing(true);
                        // Besides the follow request, an analytics event records the follow made
                        // from the suggestion feed.
                        mainController.followFriend(userListModel.getId());
                        AnalyticsButtons.sendEventAddFriendFromFeedSuggetion();

                    }
                    // Both branches end by removing the row, so any toggled user leaves the list.
                    // indexOf looks up the position again because earlier removals may have
                    // shifted it.
                    remove(userListModels.indexOf(userListModel));
                }
            });

            // The top strip takes the user's own color from the model.
            holder.topBackgroundImageView.setBackgroundColor(userListModel.getColorInt());
        }
    }

    public void setRefresh(Boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    /**
     * Following shows "UnFollow" in white on the unfollow drawable. Not following shows "Follow"
     * in black on the follow drawable.
     */
    public void changeAddButtonStatus(ViewHolder holder, boolean isFollowing) {
        if (isFollowing) {
            holder.addFriendButton.setText("UnFollow");
            holder.addFriendButton.setTextColor(ContextCompat.getColor(ctx, android.R.color.white));
            holder.addFriendButton.setBackgroundResource(R.drawable.unfollow_button);
        } else {
            holder.addFriendButton.setText("Follow");
            holder.addFriendButton.setTextColor(ContextCompat.getColor(ctx, android.R.color.black));
            holder.addFriendButton.setBackgroundResource(R.drawable.follow_button);
        }
    }

    @Override
    public int getItemCount() {
        return userListModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Always the NORMAL type, whatever the position.
        return 0;
    }


    /**
     * Holds the view-type constants that onCreateViewHolder and onBindViewHolder switch on.
     */
    protected class VIEW_TYPES {
        public static final int NORMAL = 0;
    }




    protected class ErrorViewHolder extends MainViewHolder {

        @Bind(R.id.list_item_error_retry_text)
        TextView erroTextView;
        @Bind(R.id.list_item_error_retry_button)
        Button retryButton;

        public ErrorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The retry button is hidden as soon as the holder is built, leaving only the message
            // visible.
            retryButton.setVisibility(View.GONE);
        }
    }

    protected class InviteViewHolder extends MainViewHolder {

        public InviteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public @OnClick(R.id.invite_parent)
        void onInviteClick(View v) {
            // The cast requires the row's context to be an Activity.
            UiUtils.createInviteDialog((Activity) v.getContext());
        }

    }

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


    /**
     * Common base type, so the adapter's generic type can hold every holder kind declared here.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }


    public class ViewHolder extends MainViewHolder implements View.OnClickListener {

        @Bind(R.id.add_friend_list_item_user_avatar_circleimageview)
        CircleImageView userAvatarImageView;
        @Bind(R.id.add_friend_item_user_name_textview)
        TextView userNameTextView;
        @Bind(R.id.add_friend_item_follow_button)
        Button addFriendButton;
        @Bind(R.id.add_friend_item_top_background_imageview)
        ImageView topBackgroundImageView;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // The whole row opens the profile. The follow button keeps its own listener, set in
            // onBindViewHolder.
            v.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            Intent intent = new Intent(v.getContext(), ProfileActivity.class);
            intent.putExtra("PROFILE_ID", ((UserModel) v.getTag()).getId());
            // This put uses the same key as the next one, so the later JSON string replaces the id
            // under PROFILE_MODEL_STRING.
            intent.putExtra("PROFILE_MODEL_STRING", ((UserModel) v.getTag()).getId());
            Gson gson = new Gson();
            // Gson turns the tagged UserModel into JSON so the profile screen can rebuild it from
            // the extra.
            String userModelJson = gson.toJson(v.getTag());
            intent.putExtra("PROFILE_MODEL_STRING", userModelJson);//serialize

            // The avatar is the shared element, matched by its transition name. ctx must be an
            // Activity for this call and for startActivity.
            ActivityOptionsCompat options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) ctx, userAvatarImageView,
                            ViewCompat.getTransitionName(userAvatarImageView));


            ActivityCompat.startActivity((Activity) ctx, intent, options.toBundle());
        }

    }
}
