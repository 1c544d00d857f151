/*
 * Shows a list of UserModel entries as compact rows with avatar, name and @nickname, and reports a
 * tapped user to the hosting fragment. The constructor casts the fragment to
 * onPeopleAddedAddFriendAdapter. onBindViewHolder stores each row's UserModel as the item view's
 * tag, and ViewHolder.onClick reads that tag back and passes it to onFriendSelected. The adapter
 * keeps the list reference it was given, so add, addAll, remove and removeAll change the caller's
 * list and then notify the RecyclerView so it can animate or redraw.
 */
package com.brinevo.thirty.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.brinevo.thirty.R;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.outros.CircleImageView;

import java.util.List;

public class AddFriendToChallengeListAdapter extends RecyclerView.Adapter<AddFriendToChallengeListAdapter.ViewHolder> {


    private List<UserModel> userModels;
    private final Context ctx;
    private onPeopleAddedAddFriendAdapter mListerner;
    private int chosenColor;

    /**
     * The fragment must implement onPeopleAddedAddFriendAdapter; otherwise the cast fails and a
     * ClassCastException with a clearer message is thrown instead.
     */
    public AddFriendToChallengeListAdapter(List<UserModel> challengeUserModels, int chosenColor, Context ctx, Fragment fragment) {
        this.userModels = challengeUserModels;
        this.ctx = ctx;
        try {
            mListerner = (onPeopleAddedAddFriendAdapter) fragment;
        }catch (ClassCastException ex){
            throw new ClassCastException("Fragment must implement AdapterCallback.");
        }
        this.chosenColor = chosenColor;
    }


    public void add(int position, UserModel item) {
        userModels.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * When indexOf finds no equal element it returns -1, and the method leaves the list and the
     * view untouched.
     */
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


    /**
     * Create new views (invoked by the layout manager)
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_compact_listitem, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The tag set here is the only link between a row and its model; onClick casts it back to
        // UserModel, so it must be set on every bind, including recycled holders.
        UserModel userModel = userModels.get(position);

        holder.itemView.setTag(userModel);

        // The user name gets an "@" prefix, so a user name of runner is shown as @runner.
        holder.nickNameTextView.setText("@".concat(userModel.getUserName()));
        holder.userNameTextView.setText(userModel.getName());

        // Picasso shows a light gray placeholder until the avatar loads, and noFade makes the
        // image appear without a fade-in.
        Picasso.with(ctx)
                .load(userModel.getImagePathString())
                .placeholder(R.color.light_gray)
                .noFade()
                .into(holder.userCircleImageView);

        // The border color is applied on every bind, so recycled holders always show the color
        // passed to the constructor.
        holder.userCircleImageView.setBorderColor(chosenColor);

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return userModels.size();
    }

    /**
     * Each element is appended at the current end and announced on its own. With three rows,
     * adding two users inserts and notifies index 3, then index 4.
     */
    public void addAll(List<UserModel> challenges) {
        for (UserModel challenge : challenges) {
            userModels.add(getItemCount(), challenge);
            notifyItemInserted(getItemCount() - 1);
        }
    }


    public interface onPeopleAddedAddFriendAdapter {
        void onFriendSelected(UserModel selectedChallenge);
    }




    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @Bind(R.id.friend_compact_list_item_user_avatar_circleimageview)
        public CircleImageView userCircleImageView;
        @Bind(R.id.friend_compact_list_item_user_name_textview)
        TextView userNameTextView;
        @Bind(R.id.friend_compact_list_item_user_nickname_textview)
        TextView nickNameTextView;


        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {


            // The row's tag holds the UserModel bound in onBindViewHolder.
            mListerner.onFriendSelected((UserModel) v.getTag());

        }

    }
}
