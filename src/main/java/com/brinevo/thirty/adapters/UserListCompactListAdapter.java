/*
 * Shows a list of users, each with avatar, name, @-prefixed user name and a formatted creation
 * time, followed by one extra footer row holding a loading spinner. getItemCount adds one to the
 * list size, and getItemViewType marks that last position as FOOTER. onCreateViewHolder and
 * onBindViewHolder then branch between the two holder types. Callers append pages with addAll and
 * call setNoMoreContent to hide the spinner. Tapping a user row reads its model from the row tag
 * and opens ProfileActivity with a shared-element transition on the avatar.
 */
package com.brinevo.thirty.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.brinevo.thirty.R;
import com.brinevo.thirty.activities.ProfileActivity;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.model.UserWithDateListModel;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.outros.CircleImageView;

import java.util.List;

public class UserListCompactListAdapter extends RecyclerView.Adapter<UserListCompactListAdapter.MainViewHolder> {
    private final Context ctx;
    /**
     * Caller's list, changed in place by add, remove, removeAll and addAll.
     */
    private List<UserWithDateListModel> userModels;
    /**
     * When true the footer spinner is hidden; addAll resets it to false.
     */
    private boolean isNoMoreContent = false;
    private int chosenColor;

    public UserListCompactListAdapter(List<UserWithDateListModel> challengeUserModels, int chosenColor, Context ctx, Fragment fragment) {
        this.userModels = challengeUserModels;
        this.ctx = ctx;
        this.chosenColor = chosenColor;
    }

    public void add(int position, UserWithDateListModel item) {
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

    /**
     * Clears every data row; the footer remains, so getItemCount still returns 1.
     */
    public void removeAll() {
        userModels.clear();
        notifyDataSetChanged();
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MainViewHolder vh = null;
        if (viewType == VIEW_TYPES.NORMAL) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_compact_listitem, parent, false);
            vh = new ViewHolder(v);
        } else if (viewType == VIEW_TYPES.FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_listitem, parent, false);
            vh = new LoadingViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(MainViewHolder mainholder, int position) {

        if (mainholder.getItemViewType() == VIEW_TYPES.NORMAL) {
            ViewHolder holder = (ViewHolder) mainholder;
            final UserWithDateListModel userModel = userModels.get(position);
            // Stored as the row tag so ViewHolder.onClick can recover which user was tapped.
            holder.itemView.setTag(userModel);

            // Prefixes the user name with @, e.g. "user1" becomes "@user1".
            holder.nickNameTextView.setText("@".concat(userModel.getUser().getUserName()));
            holder.nickNameTextView.setTextColor(chosenColor);

            holder.userNameTextView.setText(userModel.getUser().getName());

            Picasso.with(ctx).load(userModel.getUser().getImagePathString()).placeholder(R.color.light_gray).noFade().into(holder.userCircleImageView);
            holder.userCircleImageView.setBorderColor(chosenColor);


            holder.timeTextView.setText(MyUtils.getSinceTextDate(ctx, userModel.getCreatedAt()));


        } else if (mainholder.getItemViewType() == VIEW_TYPES.FOOTER) {
            LoadingViewHolder holder = (LoadingViewHolder) mainholder;
            // The spinner stays visible until setNoMoreContent(true) marks the end of the data.
            if (isNoMoreContent) {
                holder.loadingProgressbar.setVisibility(View.GONE);
            } else {
                holder.loadingProgressbar.setVisibility(View.VISIBLE);
            }
            holder.itemView.setTag("LOADING");

        }


    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer: with 3 users this returns 4, where positions 0 to 2 are
        // users and position 3 is the footer.
        return userModels.size() + 1;
    }

    public void addAll(List<UserWithDateListModel> challenges) {
        isNoMoreContent = false;
        for (UserWithDateListModel challenge : challenges) {
            // getItemCount() - 1 equals the current list size, so each item is appended after all
            // existing data, just before the footer; with 3 users the first new item goes to index
            // 3.
            userModels.add(getItemCount() - 1, challenge);
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void setNoMoreContent(boolean noMoreContent) {
        isNoMoreContent = noMoreContent;
        // A full refresh rebinds the footer so its spinner visibility follows the new flag.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer; every earlier position is a data row.
        return position == getItemCount() - 1 ? VIEW_TYPES.FOOTER : VIEW_TYPES.NORMAL;
    }


    protected class VIEW_TYPES {
        public static final int NORMAL = 0;
        public static final int FOOTER = 1;

    }

    public class MainViewHolder extends RecyclerView.ViewHolder {

        public MainViewHolder(View itemView) {
            super(itemView);
        }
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


        /**
         * ButterKnife.bind must run before timeTextView is used, since it fills that field; the
         * whole row is the click target.
         */
        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
            timeTextView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            // Reads the model stored by onBindViewHolder, so this cast holds only for rows bound
            // with a UserWithDateListModel tag.
            UserModel user = ((UserWithDateListModel) v.getTag()).getUser();
            Intent intent = new Intent(v.getContext(), ProfileActivity.class); //start profile activity

            // ProfileActivity receives both the user id and the whole user model serialized to
            // JSON by Gson.
            intent.putExtra("PROFILE_ID", user.getId()); //tell the activity what profile it should open
            Gson gson = new Gson(); //gson parser
            String userModelJson = gson.toJson(user); //making json object
            intent.putExtra("PROFILE_MODEL_STRING", userModelJson); //making string extra and sending it

            // Requires ctx to be an Activity, because it is cast here and in startActivity; the
            // avatar's transition name pairs it with the shared view in the opened screen.
            ActivityOptionsCompat options = ActivityOptionsCompat.
                    makeSceneTransitionAnimation((Activity) ctx,
                            userCircleImageView, //Image to transitionName
                            ViewCompat.getTransitionName(userCircleImageView));

            ActivityCompat.startActivity((Activity) ctx, intent, options.toBundle());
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
}
