/*
 * Shows a paged list of users' challenges in a RecyclerView, with one loading row kept after the
 * last item. Callers feed pages through addAll and mark the end with setNoMoreContent, which hides
 * the footer's progress bar. getItemViewType picks the footer for the last position, and
 * onCreateViewHolder inflates a matching holder. onBindViewHolder fills a row from its model and
 * stores that model in the row's tag. A click on a row reads the tag back to open
 * ChallengeActivity with the challenge and user details.
 */
package com.brinevo.thirty.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.brinevo.thirty.R;
import com.brinevo.thirty.activities.ChallengeActivity;
import com.brinevo.thirty.model.ChallengeUserModel;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChallengeUserRethirtyListAdapter extends RecyclerView.Adapter<ChallengeUserRethirtyListAdapter.MainViewHolder> {
    private final Context ctx;
    private List<ChallengeUserModel> challengeUserModels;
    /**
     * Whether the footer's spinner is hidden; setNoMoreContent sets it and addAll resets it to
     * false.
     */
    private boolean isNoMoreContent = false;

    public ChallengeUserRethirtyListAdapter(List<ChallengeUserModel> challengeUserModels, Context ctx, Fragment fragment) {
        this.challengeUserModels = challengeUserModels;
        this.ctx = ctx;
    }

    /**
     * Swaps in a new empty list rather than clearing the old one, so the list passed to the
     * constructor keeps its items.
     */
    public void removeAll() {
        challengeUserModels = new ArrayList<ChallengeUserModel>();
        notifyDataSetChanged();
    }

    public void add(int position, ChallengeUserModel item) {
        challengeUserModels.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(ChallengeUserModel item) {
        // Finds the item by equals; if it is absent, indexOf gives -1 and nothing changes.
        int position = challengeUserModels.indexOf(item);
        if(position>-1){
            challengeUserModels.remove(position);
            notifyItemRemoved(position);
        }

    }

    /**
     * Removes only the first row whose challenge id matches and stops at once, so the loop never
     * walks the shifted indexes.
     */
    public void remove(String challengeId) {
        for(int i=0;i<challengeUserModels.size();i++){
            if ( challengeUserModels.get(i).getChallenge().getId().equals(challengeId)){
                challengeUserModels.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }

    }

    @Override
    public MainViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        MainViewHolder vh = null;

        // Any view type other than the two constants leaves the holder null.
        if (viewType == VIEW_TYPES.NORMAL) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.challenge_user_rethirty_listitem, parent, false);
            vh = new NormalChallengeViewHolder(v);
        } else if (viewType == VIEW_TYPES.FOOTER) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loading_listitem, parent, false);
            vh = new LoadingViewHolder(v);
        }

        return vh;
    }



    @Override
    public void onBindViewHolder(MainViewHolder mainHolder, final int i) {
        if (mainHolder.getItemViewType() == VIEW_TYPES.NORMAL) {
            final ChallengeUserModel challengeUserModel = challengeUserModels.get(i);
            // The category color tints the photo placeholder, its fill and its border.
            final int color=challengeUserModel.getChallenge().getCategory().getColorInt();


            NormalChallengeViewHolder holder = (NormalChallengeViewHolder) mainHolder;
            holder.itemView.setTag(challengeUserModel);

            Picasso.with(ctx).load(String.valueOf(challengeUserModel.getUser().getImagePath())).placeholder(new ColorDrawable(color)).noFade().into(holder.userPhotoImageView);
            holder.userPhotoImageView.setFillColor(color);
            holder.userPhotoImageView.setBorderColor(color);
            holder.userNameTextView.setText(challengeUserModel.getUser().getName());
            holder.challengeNameTextView.setText(challengeUserModel.getChallenge().getName());
            // a challenge lasts 30 days from its start date
            Calendar finishDate = Calendar.getInstance();
            finishDate.setTime(challengeUserModel.getChallenge().getStartDate());
            finishDate.add(Calendar.DAY_OF_MONTH, 30);
            // Whole days left until the 30-day finish, truncated by integer division. If the start
            // was ten and a half days ago, 19.5 days remain, so days is 19 and 30 - days passes 11
            // as the elapsed count. Once the finish has passed, days goes negative and the count
            // exceeds 30.
            long timeDiff = finishDate.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
            long days = timeDiff / 1000 / 60 / 60 / 24;
            UiUtils.populateCircleDaysList(ctx, challengeUserModel.getChallenge().getStartDate(), ((int)(30-days)), challengeUserModel.getSummaryDays(), holder.challangeDaysLinearLayout);

        } else {
            LoadingViewHolder loadingHolder = (LoadingViewHolder) mainHolder;

            // The spinner shows while more pages may come and hides once the end is marked.
            if (isNoMoreContent) {
                loadingHolder.loadingProgressbar.setVisibility(View.GONE);
            } else {
                loadingHolder.loadingProgressbar.setVisibility(View.VISIBLE);
            }

            loadingHolder.itemView.setTag("LOADING");


        }
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer, so an empty list still shows one loading row.
        return challengeUserModels.size() + 1;
    }

    public void addAll(List<ChallengeUserModel> challenges) {
        isNoMoreContent = false;

        for (ChallengeUserModel challenge :
                challenges) {
            // Here getItemCount() - 1 equals the list size, so each item is appended just before
            // the footer and pages keep their order.
            challengeUserModels.add(getItemCount() - 1, challenge);
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void setNoMoreContent(boolean noMoreContent) {
        this.isNoMoreContent = noMoreContent;

        // A full refresh rebinds the footer so its spinner visibility updates.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer: with three items, positions 0 to 2 are NORMAL and
        // position 3 is FOOTER.
        return (position == getItemCount() - 1) ? VIEW_TYPES.FOOTER : VIEW_TYPES.NORMAL;
    }

    public interface OnChallengeListListenerAdapter {
        void openChallenge(Intent intent);
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {

        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class NormalChallengeViewHolder extends MainViewHolder implements View.OnClickListener {
        @Bind(R.id.challenge_user_rethirty_list_item_user_photo_imageview)
        public CircleImageView userPhotoImageView;

        @Bind(R.id.challenge_user_rethirty_list_item_user_name_textview)
        public TextView userNameTextView;
        @Bind(R.id.challenge_user_rethirty_list_item_challenge_name_textview)
        public TextView challengeNameTextView;
        @Bind(R.id.challenge_user_rethirty_list_item_challenge_days_linearlayout)
        public LinearLayout challangeDaysLinearLayout;

        public NormalChallengeViewHolder(View v) {
            super(v);

            ButterKnife.bind(this, v);

            v.setOnClickListener(this);
        }

        /**
         * Reads the model that onBindViewHolder stored in the tag, so the click uses the row's
         * current item.
         */
        @Override
        public void onClick(View v) {
            Intent i = new Intent(v.getContext(), ChallengeActivity.class);
            i.putExtra("challenge", ((ChallengeUserModel) v.getTag()).getChallenge().getId());
            i.putExtra("userid", ((ChallengeUserModel) v.getTag()).getUser().getId());
            i.putExtra("username", ((ChallengeUserModel) v.getTag()).getUser().getUserName());
            i.putExtra("challengeName", ((ChallengeUserModel) v.getTag()).getChallenge().getName());
            i.putExtra("color", ((ChallengeUserModel) v.getTag()).getChallenge().getCategory().getColorInt());
            // The day number is the difference plus one, so the start day itself is day 1. Results
            // below 0 become 0 and results above 30 all become 31; for example, 45 becomes 31.
            int days = (int) MyUtils.getDifferenceDays(((ChallengeUserModel) v.getTag()).getChallenge().getStartDate(), Calendar.getInstance().getTime()) + 1;
            if (days < 0) days = 0;
            else if (days > 30) days = 31;
            i.putExtra("challengeDay", days);
            // The context given to the constructor must be an Activity, or this cast throws.
            ActivityCompat.startActivity((Activity) ctx, i, null);
        }
    }

    /**
     * View type ids that getItemViewType returns and that onCreateViewHolder and onBindViewHolder
     * check.
     */
    protected class VIEW_TYPES {
        public static final int NORMAL = 0;
        public static final int FOOTER = 1;
    }

    /**
     * Footer holder; its progress bar is bound from the loading row layout.
     */
    protected class LoadingViewHolder extends MainViewHolder {

        @Bind(R.id.list_item_loading_progressBar)
        ProgressBar loadingProgressbar;

        public LoadingViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

}
