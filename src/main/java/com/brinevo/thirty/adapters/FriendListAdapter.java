/*
 * Feeds a RecyclerView list of users with extra rows: an invite row at the top when showInviteTop
 * is set, one row per UserModel, then one last row showing loading, an end or empty message, or an
 * error. extraListItens counts the extra rows, so adapter positions and list indices differ by one
 * whenever the invite row is shown. The state setters change the last row and call
 * notifyDataSetChanged so rows are rebound.
 */
package com.brinevo.thirty.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.CircleImageView;

import java.util.List;

public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.MainViewHolder> {

    /**
     * Used for Picasso and, cast to Activity, for starting the profile screen, so it must be an
     * Activity for row taps to work.
     */
    private final Context ctx;
    private Boolean isRefresh = false;
    private List<UserModel> userListModels;
    /**
     * When true, the last row renders as the error row instead of the loading footer.
     */
    private boolean isError = false;
    /**
     * Either this or isEmpty hides the footer spinner; only isEmpty also shows emptyText.
     */
    private boolean isNoMoreContent = false;
    private boolean isEmpty;
    private String emptyText;
    private boolean canAddFriend=true;
    private boolean showInviteTop = false;
    /**
     * Rows that are not users: one for the last row, plus one when the invite row is shown.
     */
    private int extraListItens = 1;

    // Controller instance
    MainController mainController;

    /**
     * Inflates the layout for the type chosen by getItemViewType; an unlisted type leaves vh null.
     */
    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MainViewHolder vh = null;
        View v;

        switch (viewType) {
            case VIEW_TYPES.NORMAL:

                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.user_listitem, parent, false);

                vh = new ViewHolder(v);


                break;
            case VIEW_TYPES.FOOTER:

                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.loading_listitem, parent, false);

                vh = new LoadingViewHolder(v);

                break;
            case VIEW_TYPES.ERROR:

                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.error_listitem, parent, false);

                vh = new ErrorViewHolder(v);

                break;

            case VIEW_TYPES.INVITE_TOP:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.invite_list_item, parent, false);

                vh = new InviteViewHolder(v);


                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(final MainViewHolder mainViewHolder, final int position) {

        // Skips the invite row when mapping to a list index: with the invite row and 3 users,
        // positions 1 to 3 become indices 0 to 2.
        final int itemPosition = showInviteTop && position != 0 ? position - 1 : position;



        if (mainViewHolder.getItemViewType() == VIEW_TYPES.NORMAL) {


            final ViewHolder holder = (ViewHolder) mainViewHolder;
            final UserModel userListModel = userListModels.get(itemPosition);

            // ViewHolder.onClick reads this model back from the tag to open the profile.
            holder.itemView.setTag(userListModel);

            Picasso.with(ctx).load(userListModel.getImagePathString())
                    .placeholder(R.color.light_gray)
                    .noFade()
                    .into(holder.userAvatarImageView);

            holder.userNameTextView.setText(userListModel.getName());

            holder.userNickNameTextView.setText(userListModel.getUserName());

            holder.finishedNumberTextView.setText(userListModel.getChallengesDone() != null ? userListModel.getChallengesDone().toString(): "0");

            holder.xpNumerberTextView.setText(userListModel.getPoints() != null ? userListModel.getPoints().toString(): "0");

            // TODO: Mudar para enum
            if (userListModel.getId() == null) {

                // A user without an id gets only the invite button; INVISIBLE rather than GONE
                // keeps the hidden views' space.
                holder.addFriendButton.setVisibility(View.INVISIBLE);
                holder.finishedContainer.setVisibility(View.INVISIBLE);
                holder.xpContainer.setVisibility(View.INVISIBLE);
                holder.inviteFriendButton.setVisibility(View.VISIBLE);

            } else {

                // The logged-in user's own row gets no add button.
                if (MyUtils.isTheLoggedUser(userListModel.getId())) {

                    holder.addFriendButton.setVisibility(View.INVISIBLE);

                } else {

                    holder.addFriendButton.setVisibility(View.VISIBLE);
                }


                // Every branch sets each view's visibility because a recycled holder keeps the
                // state of the row it showed before.
                holder.finishedContainer.setVisibility(View.VISIBLE);
                holder.xpContainer.setVisibility(View.VISIBLE);
                holder.inviteFriendButton.setVisibility(View.INVISIBLE);

            }

            // A new listener is attached on every bind so it captures this row's model and holder.
            holder.addFriendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Toggles the follow state: button image and local model change at once, then
                    // the matching MainController call gets the user's id.
                    if (userListModel.isUserFollowing()){

                        changeAddButtonStatus(holder,false);
                        userListModel.setIsUserFollowing(false);
                        MainController.unfollowFriend(userListModel.getId());


                    } else {

                        changeAddButtonStatus(holder,true);
                        userListModel.setIsUserFollowing(true);
                        MainController.followFriend(userListModel.getId());

                    }

                    UiUtils.animateButtonClickFeedback(v);

                }
            });

            holder.inviteFriendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //TODO Fazer invite direito e dar um nome melhor a esse botao
                }
            });

            // Sets the image for the current follow state, which a recycled holder may not show.
            changeAddButtonStatus(holder,userListModel.isUserFollowing());

            // Runs after the choices above so that, when adding is disabled, both buttons stay
            // hidden whatever the user's id.
            if (!canAddFriend){
                holder.addFriendButton.setVisibility(View.INVISIBLE);
                holder.inviteFriendButton.setVisibility(View.INVISIBLE);
            }

        } else if (mainViewHolder.getItemViewType() == VIEW_TYPES.FOOTER) {

            final LoadingViewHolder holder = (LoadingViewHolder) mainViewHolder;

            // Mantem a mensagem e esconde o load!
            if (isNoMoreContent || isEmpty) {

                holder.loadingLinearLayout.setVisibility(View.GONE);

                // Empty takes precedence and shows emptyText; end of content alone leaves the
                // footer blank.
                if (isEmpty) {

                    holder.generalMessageTextView.setText(emptyText);
                    holder.messageContainer.setVisibility(View.VISIBLE);

                } else {
                    holder.messageContainer.setVisibility(View.GONE);
                }

            } else {

                // Mantem o load e esconde a mensagem!
                holder.loadingLinearLayout.setVisibility(View.VISIBLE);
                holder.messageContainer.setVisibility(View.GONE);
            }

            holder.itemView.setTag("LOADING");


        } else if (mainViewHolder.getItemViewType() == VIEW_TYPES.ERROR) {

            final ErrorViewHolder holder = (ErrorViewHolder) mainViewHolder;

            holder.itemView.setTag("ERROR");

        }


    }



    /**
     * Builds an adapter without the invite row; the given list is used directly and changed by add
     * and remove.
     */
    public FriendListAdapter(List<UserModel> userListModels, Context context, boolean canAddFriend) {

        this.userListModels = userListModels;
        this.ctx = context;
        this.canAddFriend = canAddFriend;
        this.extraListItens = 1;
        mainController = new MainController();

    }

    /**
     * showInvite adds the top invite row, raising extraListItens to 2.
     */
    public FriendListAdapter(List<UserModel> userListModels, Context context, boolean canAddFriend, boolean showInvite) {

        this.userListModels = userListModels;
        this.ctx = context;
        this.canAddFriend = canAddFriend;
        this.showInviteTop = showInvite;
        this.extraListItens = showInvite ? 2 : 1;
        mainController = new MainController();

    }


    // Use this primarily to refresh the data
    public void add(int position, UserModel item) {

        // Clearing the flags turns the last row back into a loading footer on the next bind.
        isError = false;
        isNoMoreContent = false;
        isEmpty = false;
        userListModels.add(position, item);
        // position is a list index; the notified adapter position is one higher when the invite
        // row sits above the users.
        notifyItemInserted(showInviteTop ? position + 1 : position);
    }

    // Use this to add a pagination to the list
    public void addAll(List<UserModel> itens) {

        isError = false;
        isNoMoreContent = false;
        isEmpty = false;

        // Each item is appended and notified at getItemCount minus the extra rows, which equals
        // the new list size; with the invite row and 2 users, adding one notifies position 3, the
        // new user's row.
        for (UserModel userListModel : itens) {

            userListModels.add(userListModel);
            notifyItemInserted(getItemCount() - extraListItens);
        }
    }

    public void remove(String item) {
        // Returns without any change when the item is not found.
        int position = userListModels.indexOf(item);
        if (position < 0) {
            return;
        }
        userListModels.remove(position);
        notifyItemRemoved(position);
    }

    public void removeAll() {
        // Resets all flags and rebinds everything, leaving only the extra rows.
        userListModels.clear();
        isError = false;
        isNoMoreContent = false;
        isEmpty = false;
        notifyDataSetChanged();

    }

    public void remove(int position) {
        userListModels.remove(position);
        // Like add, shifts the notified position past the invite row.
        notifyItemRemoved(showInviteTop ? position + 1 : position);
    }


    public void setRefresh(Boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    /**
     * Sets both the pressed state and the image, so the button shows following even when not
     * touched.
     */
    public void changeAddButtonStatus(ViewHolder holder, boolean followed){

        if (followed){

            holder.addFriendButton.setPressed(true);
            holder.addFriendButton.setImageResource(R.drawable.added_friend_button_with_circle);

        } else {

            holder.addFriendButton.setPressed(false);
            holder.addFriendButton.setImageResource(R.drawable.add_friend_button_with_circle);

        }

    }

    @Override
    public int getItemCount() {
        // Never below extraListItens, so the last row exists even for an empty list.
        return userListModels.size()+extraListItens;
    }

    @Override
    public int getItemViewType(int position) {

        if (showInviteTop && position == 0) return VIEW_TYPES.INVITE_TOP;

        // With the invite row and 3 users the count is 5: 0 is the invite row, 4 the last row, 1
        // to 3 users.
        if (position == getItemCount()-1) {

            // Last view => a loading (To retry we don't verify if the view was retried before)
            return !isError ? VIEW_TYPES.FOOTER : VIEW_TYPES.ERROR;
        } else {
            return VIEW_TYPES.NORMAL;
        }
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {

        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }


    public class ViewHolder extends MainViewHolder implements View.OnClickListener {


        @Bind(R.id.friend_list_item_user_avatar_circleimageview)
        CircleImageView userAvatarImageView;

        @Bind(R.id.friend_list_item_add_friend_button)
        ImageButton addFriendButton;

        @Bind(R.id.friend_list_item_invite_friend_button)
        Button inviteFriendButton;

        @Bind(R.id.friend_list_item_user_name_textview)
        TextView userNameTextView;

        @Bind(R.id.friend_list_item_user_nickname_textview)
        TextView userNickNameTextView;

        @Bind(R.id.friend_list_item_finished_container)
        RelativeLayout finishedContainer;

        @Bind(R.id.friend_list_item_xp_container)
        RelativeLayout xpContainer;

        @Bind(R.id.friend_list_item_finished_number_textview)
        TextView finishedNumberTextView;

        @Bind(R.id.friend_list_item_xp_number_textview)
        TextView xpNumerberTextView;

        public ViewHolder(View v) {

            super(v);

            ButterKnife.bind(this, v);

            v.setOnClickListener(this);

        }

        /**
         * Opens ProfileActivity for the model in the row's tag, passing its id and its JSON, with
         * the avatar as a shared element.
         */
        @Override
        public void onClick(View v) {


            Intent intent = new Intent(v.getContext(), ProfileActivity.class);
            intent.putExtra("PROFILE_ID", ((UserModel) v.getTag()).getId());
            intent.putExtra("PROFILE_MODEL_STRING", ((UserModel) v.getTag()).getId());

            // Passing the model to profile
            Gson gson = new Gson();
            String userModelJson = gson.toJson(((UserModel) v.getTag()));

            // Replaces the id stored under this key above, so the profile receives the serialized
            // model.
            intent.putExtra("PROFILE_MODEL_STRING", userModelJson);

            // Casting ctx to Activity requires the adapter to be built with an Activity context.
            ActivityOptionsCompat options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) ctx, userAvatarImageView, ViewCompat.getTransitionName(userAvatarImageView));
            ActivityCompat.startActivity((Activity) ctx, intent, options.toBundle());

        }
    }


    /**
     * Holder for the last row when no error is set; onBindViewHolder switches between its spinner
     * and message.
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

    /**
     * Holder for the last row while isError is set.
     */
    protected class ErrorViewHolder extends MainViewHolder {

        @Bind(R.id.list_item_error_retry_button)
        Button retryButton;

        @Bind(R.id.list_item_error_retry_text)
        TextView erroTextView;

        public ErrorViewHolder(View itemView) {

            super(itemView);
            // The retry button is then hidden, so this row shows only the error text.
            ButterKnife.bind(this, itemView);
            // TODO Futuramente retirar ou fazer o onclick
            retryButton.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for the top invite row; bind wires onInviteClick to the row's root view.
     */
    protected class InviteViewHolder extends MainViewHolder {

        public InviteViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this,itemView);
        }

        @OnClick(R.id.invite_parent)
        public void onInviteClick(View v){
            UiUtils.createInviteDialog((Activity) v.getContext());

        }
    }

    /**
     * A full refresh is needed because the flag changes the last row's view type.
     */
    public void setError(boolean error) {
        isError = error;
        notifyDataSetChanged();

    }

    public void setNoMoreContent(boolean noMoreContent) {
        isNoMoreContent = noMoreContent;
        notifyDataSetChanged();
    }

    /**
     * Stores the message the footer shows while empty is true.
     */
    public void setIsEmpty(boolean empty, String txtsetText) {
        isEmpty = empty;
        emptyText = txtsetText;
        notifyDataSetChanged();
    }

    /**
     * Counts only user rows and gives 0 when the list is null.
     */
    public int getArrayItemCount() {
        return userListModels != null ? userListModels.size() : 0;
    }

    protected class VIEW_TYPES {
        public static final int NORMAL = 0;
        public static final int FOOTER = 1;
        public static final int ERROR = 2;
        public static final int INVITE_TOP = 3;
    }

}
