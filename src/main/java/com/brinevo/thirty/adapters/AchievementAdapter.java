/*
 * Shows a user's achievements as cards. Each row pulls the achievement out of its user record,
 * loads the image with Picasso and picks one of two styles by count. A count above zero gives a
 * gray fill, a visible quantity badge, and black and primary-colored text. Otherwise the fill is
 * transparent, the badge is hidden and the text is dark gray. The fragment handed to the
 * constructor doubles as the click listener. A card tap reads the achievement stored in the row
 * tag and reports its id. The mutators edit the backing list and notify RecyclerView of the exact
 * positions touched.
 */
package com.brinevo.thirty.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brinevo.thirty.R;
import com.brinevo.thirty.model.AchievementModel;
import com.brinevo.thirty.model.UserAchievementModel;
import com.squareup.picasso.Picasso;
import com.brinevo.thirty.outros.CircleImageView;

import java.util.List;

public class AchievementAdapter extends RecyclerView.Adapter<AchievementAdapter.MainViewHolder> {
    private final Context ctx;
    /**
     * Taken from the fragment in the constructor and called by every holder's card click.
     */
    private OnAchievementListenerAdapter mListerner;
    /**
     * The caller's list object is stored as is, so add and remove calls also change the caller's
     * list.
     */
    private List<UserAchievementModel> achievementModelList;


    public AchievementAdapter(List<UserAchievementModel> achievementList, Context ctx, Fragment fragment) {
        this.achievementModelList = achievementList;
        this.ctx = ctx;
        // Casting here makes a fragment that lacks the interface fail when the adapter is built
        // rather than on the first tap. The rethrow only swaps in a clearer message.
        try {
            mListerner = (OnAchievementListenerAdapter) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException("Fragment must implement OnAchievementListenerAdapter.");
        }
    }

    /**
     * position must lie between 0 and the current size, or List.add throws before any notification
     * is sent.
     */
    public void add(int position, UserAchievementModel item) {
        achievementModelList.add(position, item);
        notifyItemInserted(position);
    }

    public void addAll(List<UserAchievementModel> itens) {
        for (UserAchievementModel item : itens) {
            // Inserting at getItemCount() appends, because the count equals the list size. For
            // example, with 3 items the new one goes to index 3 and index 3 is notified.
            achievementModelList.add(getItemCount(), item);
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void remove(String item) {
        int position = achievementModelList.indexOf(item);
        // Returns without notifying when no element equals the argument.
        if (position < 0) {
            return;
        }
        achievementModelList.remove(position);
        notifyItemRemoved(position);
    }

    public void removeAll() {
        achievementModelList.clear();
        // Every position is gone at once, so a full refresh is signalled instead of per-item
        // removals.
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // No bounds check, so an out-of-range position throws from List.remove.
        achievementModelList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.achievement_card_listitem, parent, false);
        MainViewHolder vh = new MainViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MainViewHolder mainViewHolder, int position) {

        UserAchievementModel userAchievementModel = achievementModelList.get(position);
        AchievementModel achievementModel = userAchievementModel.getAchievement();

        // The model travels with the row so the click handler can recover the achievement id
        // without tracking adapter positions.
        mainViewHolder.itemView.setTag(achievementModel);

        // Both branches set every styled property, because a recycled holder would otherwise keep
        // the other branch's fill, badge visibility and colors.
        if (achievementModel.count > 0) {
            Picasso.with(ctx)
                    .load(achievementModel.getImagePath())
                    .into(mainViewHolder.achievementCircleImageView);

            mainViewHolder.achievementNameTextView.setText(achievementModel.getName());
            mainViewHolder.achievementCircleImageView.setFillColor(ctx.getResources().getColor(R.color.background_achievement_gray));
            mainViewHolder.qtyCircle.setVisibility(View.VISIBLE);
            // The badge text is the raw count. For example, count 2 shows "2".
            mainViewHolder.qtyTextview.setText(String.valueOf(achievementModel.count));
            // The plus_x_xp resource is a format string, and the achievement's experience points
            // fill its placeholder.
            mainViewHolder.xpTextView.setText(String.format(ctx.getString(R.string.plus_x_xp),
                    achievementModel.getExperiencePoints()));
            mainViewHolder.achievementNameTextView.setTextColor(ctx.getResources().getColor(android.R.color.black));
            mainViewHolder.xpTextView.setTextColor(ctx.getResources().getColor(R.color.style_color_primary));
        } else {

            Picasso.with(ctx)
                    .load(achievementModel.getImagePath())
                    .into(mainViewHolder.achievementCircleImageView);

            mainViewHolder.achievementCircleImageView.setFillColor(Color.TRANSPARENT);
            mainViewHolder.achievementNameTextView.setText(achievementModel.getName());
            // Hiding the badge leaves the old quantity text unchanged. That text only becomes
            // visible again after the other branch rewrites it.
            mainViewHolder.qtyCircle.setVisibility(View.GONE);
            mainViewHolder.xpTextView.setText(String.format(ctx.getString(R.string.plus_x_xp),
                    achievementModel.getExperiencePoints()));
            mainViewHolder.achievementNameTextView.setTextColor(ctx.getResources().getColor(R.color.dark_gray));
            mainViewHolder.xpTextView.setTextColor(ctx.getResources().getColor(R.color.dark_gray));
        }
    }


    @Override
    public int getItemCount() {
        return achievementModelList.size();
    }


    /**
     * Implemented by the fragment passed to the constructor. It receives the tapped view and the
     * achievement id.
     */
    public interface OnAchievementListenerAdapter {
        public void onAchievementSelectedSelected(View v, int achievementId);
    }


    public class MainViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.achievement_listitem_icon_circleimageview)
        CircleImageView achievementCircleImageView;
        @Bind(R.id.achievement_listitem_name_textview)
        TextView achievementNameTextView;
        @Bind(R.id.achievement_listitem_xp_textview)
        TextView xpTextView;
        @Bind(R.id.achievement_list_item_qty_circle)
        RelativeLayout qtyCircle;
        @Bind(R.id.achievement_listitem_quantity_textview)
        TextView qtyTextview;

        public MainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The badge starts hidden, and onBindViewHolder turns it on only for positive counts.
            qtyCircle.setVisibility(View.GONE);
        }

        @OnClick(R.id.achievement_listitem_cardview)
        public void onAchievementClick(View v) {
            // The tag is set on the row's itemView, so this cast works only when the card view is
            // that same tagged root.
            mListerner.onAchievementSelectedSelected(v, ((AchievementModel) v.getTag()).getId());
        }
    }

}
