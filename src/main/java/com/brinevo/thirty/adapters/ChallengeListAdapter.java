/*
 * Feeds a RecyclerView with a user's challenges and shows each ChallengeUserModel as a normal row
 * or a sponsored row, chosen by the challenge's isSponsored flag. getItemViewType picks the type,
 * onCreateViewHolder inflates the matching layout into the matching holder, and onBindViewHolder
 * fills it. The bind also stores the model as the row view's tag so the click handlers can read it
 * back. Taps go to the fragment passed to the constructor, which must implement
 * OnChallengeListListenerAdapter. The add, remove and update methods change the list and notify
 * the RecyclerView of the exact positions they touch.
 */
package com.brinevo.thirty.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.activities.ChallengeActivity;
import com.brinevo.thirty.activities.ChallengeJoinSponsoredActivity;
import com.brinevo.thirty.activities.UserListCompactActivity;
import com.brinevo.thirty.controller.ChallengeController;
import com.brinevo.thirty.googleanalytics.AnalyticsIncentivesEvents;
import com.brinevo.thirty.model.ChallengeUserModel;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.CircleImageView;
import com.brinevo.thirty.outros.Enuns;
import com.brinevo.thirty.outros.OpenActivities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChallengeListAdapter extends RecyclerView.Adapter<ChallengeListAdapter.MainViewHolder> {
    /**
     * Every bind call reads this list. The constructor keeps the caller's list object itself,
     * until removeAll swaps in a new one.
     */
    private List<ChallengeUserModel> challengeUserModels;
    /**
     * Both flags become true only when the constructor's uId is the logged-in user. showQuit
     * enables the long-press quit menu on normal rows, and showIcons shows their private and alarm
     * icons.
     */
    private boolean showQuit = false;
    private String userId = "";
    private String userName = "";
    private final Context ctx;

    /**
     * Each NormalChallengeViewHolder constructor reads this once, so it must be set before the
     * RecyclerView creates holders. Changing it later leaves rows that already exist unchanged.
     */
    public boolean hideRethirty = false;
    private boolean showIcons = false;

    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder.
     */
    protected class VIEW_TYPES {
        public static final int NORMAL = 0;
        public static final int SPONSERED = 1;
    }

    /**
     * Implemented by the hosting fragment. openChallenge receives a prepared Intent plus the row
     * position, and onChallengeDeleted is called after the user confirms quitting a challenge.
     */
    public interface OnChallengeListListenerAdapter {
        void openChallenge(Intent i, int position);
        void onChallengeDeleted(ChallengeUserModel challengeUserModel);
    }

    private ChallengeListAdapter.OnChallengeListListenerAdapter mListerner;

    public  ChallengeListAdapter(List<ChallengeUserModel> challengeUserModels, Context ctx, String uId, String userName, Fragment f) {
        this.challengeUserModels = challengeUserModels;
        this.ctx = ctx;
        this.userId = uId;
        if(MyUtils.isTheLoggedUser(uId)) {
            this.showQuit = true;
            this.showIcons = true;
        }
        this.userName = userName;
            // The fragment becomes the listener for all row taps and deletions. A fragment that
            // does not implement the interface makes the constructor throw ClassCastException
            // straight away, before any row is shown.
            try {
                this.mListerner = (ChallengeListAdapter.OnChallengeListListenerAdapter) f;
            } catch (ClassCastException e) {
                throw new ClassCastException("Fragment must implement OnAchievementListenerAdapter.");
            }
    }

    public void removeAll ()
    {
        // Replaces the list with a new empty one instead of clearing the old one, so the caller's
        // original list keeps its items. The notify call then tells the RecyclerView that every
        // row changed.
        this.challengeUserModels = new ArrayList<>();

        notifyDataSetChanged();
    }

    public void add (int position, ChallengeUserModel item)
    {
        // position must be between 0 and the current size inclusive, or List.add throws
        // IndexOutOfBoundsException. Rows at and after it shift down by one.
        challengeUserModels.add(position, item);

        notifyItemInserted(position);
    }
    public void remove (ChallengeUserModel item)
    {
        // indexOf matches by equals, so the first equal model is removed. A model that is not in
        // the list gives -1, and nothing changes.
        int position = challengeUserModels.indexOf(item);

        if(position > -1) {
            challengeUserModels.remove(position);

            notifyItemRemoved(position);
        }
    }

    public void remove (String cId)
    {
        // Removes only the first challenge with this id. The break also matters because removing
        // at i shifts the later items left, so going on with the loop would skip the next item.
        for (int i =0;i< challengeUserModels.size(); i++)
        {
            if(challengeUserModels.get(i).getChallenge().getId().equals(cId))
            {
                challengeUserModels.remove(i);

                notifyItemRemoved(i);

                break;
            }
        }
    }

    @Override
    public ChallengeListAdapter.MainViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        MainViewHolder vh;

        // viewType comes from getItemViewType, so sponsored challenges get the sponsored layout
        // and all others get the normal one.
        if(viewType == VIEW_TYPES.SPONSERED) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.challenge_sponsored_listitem, parent, false);

            vh = new ChallengeListAdapter.SponsoredChallengeViewHolder(v);
        }
        else
        {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.challenge_listitem, parent, false);

            vh = new ChallengeListAdapter.NormalChallengeViewHolder(v);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(final ChallengeListAdapter.MainViewHolder mainHolder, final int position) {

        final ChallengeUserModel challengeUserModel = challengeUserModels.get(position);

        // The category color is used for the image placeholder and the icon fill, and in each row
        // type for its button background.
        final int color = challengeUserModel.getChallenge().getCategory().getColorInt();

        if(mainHolder.getItemViewType() == VIEW_TYPES.SPONSERED) {
            final ChallengeListAdapter.SponsoredChallengeViewHolder holder = (ChallengeListAdapter.SponsoredChallengeViewHolder)mainHolder;

            // The click handlers read the tag and listPosition later. They are set on every bind
            // because recycled holders are rebound to other positions.
            holder.itemView.setTag(challengeUserModel);
            holder.listPosition = position;

            // Picasso shows a solid block of the category color until the category image has
            // loaded.
            Picasso.with(ctx)
                    .load(String.valueOf(challengeUserModel.getChallenge().getCategory().getImagePath()))
                    .placeholder(new ColorDrawable(color))
                    .noFade()
                    .into(holder.categoryImageView);
            holder.categoryImageView.setFillColor(color);
            holder.challengeNameTextView.setText(challengeUserModel.getChallenge().getName());

            // The finish date is the start date plus 30 calendar days, and days is the whole
            // number of days from now until then, truncated toward zero. For a start 10.5 days ago
            // the finish is 19.5 days ahead, so days is 19 and 30 - days = 11 goes to
            // populateCircleDaysList.
            Calendar finishDate = Calendar.getInstance();

            finishDate.setTime(challengeUserModel.getChallenge().getStartDate());

            finishDate.add(Calendar.DATE, 30);

            final long days = (finishDate.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()) / 1000 / 60 / 60 / 24;

            UiUtils.populateCircleDaysList(ctx, challengeUserModel.getChallenge().getStartDate(), (int) (30 - days), challengeUserModel.getSummaryDays(), holder.challangeDaysLinearLayout);


            holder.smallDescTextView.setText(challengeUserModel.getChallenge().getSmallDescription());

            holder.participantsTextView.setText(String.format(ctx.getString(R.string.participants_challenge), challengeUserModel.getChallenge().getParticipants()));

            // The join frame should be as tall as the row, but that height is known only after
            // layout. So this listener copies the parent's measured height once and then
            // unregisters itself. The removal method was renamed in Jelly Bean, hence the version
            // check.
            holder.parentView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int relativeHeight = holder.parentView.getMeasuredHeight();

                            holder.joinFrameButton.setMinimumHeight(relativeHeight);

                            ViewTreeObserver viewTreeObserver = holder.parentView.getViewTreeObserver();

                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                viewTreeObserver.removeGlobalOnLayoutListener(this);
                            } else {
                                viewTreeObserver.removeOnGlobalLayoutListener(this);
                            }
                        }
                    });

            // Exactly one of the two frames shows: the participant frame when the user already
            // takes part, otherwise the more-info frame.
            holder.isParticipantInFrame.setVisibility(challengeUserModel.getChallenge().isParticipant ? View.VISIBLE : View.GONE);
            holder.moreInfoInFrame.setVisibility(!challengeUserModel.getChallenge().isParticipant ? View.VISIBLE : View.GONE);

            holder.joinFrameButton.setBackgroundColor(color);

            // Participants get the category_green background, and everyone else gets the category
            // color.
            holder.joinFrameButton.setBackgroundColor(challengeUserModel.getChallenge().isParticipant ? ctx.getResources().getColor(R.color.category_green) : color);

            // position is captured from this bind and passed to the fragment together with the
            // sponsored-join Intent.
            holder.joinFrameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(v.getContext(),ChallengeJoinSponsoredActivity.class);

                    i.putExtra("challengeId", challengeUserModel.getChallenge().getId());

                    mListerner.openChallenge(i,position);
                }
            });
        }
        else
        {
            ChallengeListAdapter.NormalChallengeViewHolder holder = (ChallengeListAdapter.NormalChallengeViewHolder)mainHolder;

            holder.itemView.setTag(challengeUserModel);
            holder.listPosition = position;

            Picasso.with(ctx)
                    .load(String.valueOf(challengeUserModel.getChallenge().getCategory().getImagePath()))
                    .placeholder(new ColorDrawable(color))
                    .noFade()
                    .into(holder.categoryImageView);
            holder.categoryImageView.setFillColor(color);
            holder.challengeNameTextView.setText(challengeUserModel.getChallenge().getName());

            Calendar finishDate = Calendar.getInstance();

            finishDate.setTime(challengeUserModel.getChallenge().getStartDate());

            finishDate.add(Calendar.DATE, 30);

            long days = (finishDate.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()) / 1000 / 60 / 60 / 24;

            // Negative days means the 30 days are over, so the row reads as completed. Above 30
            // the start is still ahead, and days - 30 is the wait: a start 5.5 days ahead gives a
            // finish 35.5 days ahead, days 35, and 5 days to start. Truncation turns a finish half
            // a day past into 0, which shows 0 remaining days.
            if(days < 0)
            {
                holder.remainingDaysTextView.setText(ctx.getString(R.string.challenge_completed));
            }
            else if(days > 30)
            {
                holder.remainingDaysTextView.setText(String.format(ctx.getString(R.string.x_days_to_start), days - 30));
            }
            else
            {
                holder.remainingDaysTextView.setText(String.format(ctx.getString(R.string.remaining_x_days), days));
            }

            // The elapsed-day count is not clamped here. It goes above 30 once a challenge is
            // completed (days -1 gives 31) and below 0 before it starts (days 35 gives -5).
            UiUtils.populateCircleDaysList(ctx,challengeUserModel.getChallenge().getStartDate(), (int)(30-days), challengeUserModel.getSummaryDays(), holder.challangeDaysLinearLayout);

            holder.changeRethirtyButtonColor(color);

            // Rethirty opens challenge creation seeded with this challenge's id and then logs an
            // analytics event.
            holder.reThirtyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenActivities.openCreateChallenge(ctx, challengeUserModel.getChallenge().getId(), null, null, null);

                    //Analytics
                    AnalyticsIncentivesEvents.sendEventRethirtyOnChallengeList();
                }
            });

            // The group icon and count show only when there is more than one participant. The
            // count text is updated only in that case, because it is hidden otherwise.
            holder.isGroupImageView.setVisibility(challengeUserModel.getChallenge().getParticipants() > 1 ?  View.VISIBLE : View.GONE);
            holder.groupCountTextView.setVisibility(challengeUserModel.getChallenge().getParticipants() > 1 ?  View.VISIBLE : View.GONE);

            if(challengeUserModel.getChallenge().getParticipants() > 1) {
                holder.groupCountTextView.setText(String.valueOf(challengeUserModel.getChallenge().getParticipants()));
            }

            // The private and alarm icons also need showIcons, so they appear only on the
            // logged-in user's own list.
            holder.isPrivateImageView.setVisibility(showIcons && challengeUserModel.getChallenge().isPrivate() ?  View.VISIBLE : View.GONE);

            holder.hasAlarmImageView.setVisibility(showIcons && challengeUserModel.getAlertTime() != null ?  View.VISIBLE : View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return challengeUserModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every model must have a challenge, since its isSponsored flag decides the layout and
        // holder class for this position.
        return challengeUserModels.get(position).getChallenge().isSponsored ? VIEW_TYPES.SPONSERED : VIEW_TYPES.NORMAL;
    }

    /**
     * Appends each item at the current end and announces it on its own. With 3 rows, the first new
     * item goes to index 3 and notifyItemInserted(3) follows, then 4, and so on. An empty argument
     * list changes nothing.
     */
    public void addAll(List<ChallengeUserModel> challenges) {
        for (ChallengeUserModel challenge : challenges) {
            challengeUserModels.add(getItemCount(), challenge);

            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * Takes only the element at position from the given list. That list must have at least
     * position + 1 items, and position must already exist in this adapter's list.
     */
    public void updateChallenge(List<ChallengeUserModel> challengeUserModels, int position) {
        this.challengeUserModels.set(position, challengeUserModels.get(position));

        notifyItemChanged(position);
    }

    /**
     * Common base type, so one adapter can create and bind both kinds of holder.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(View itemView) {
            super(itemView);
        }

    }

    public class NormalChallengeViewHolder extends MainViewHolder implements View.OnClickListener {
        @Bind(R.id.challenge_list_item_category_icon_imageview)
        public CircleImageView categoryImageView;

        @Bind(R.id.challenge_list_item_challenge_name_textview)
        public TextView challengeNameTextView;

        @Bind(R.id.challenge_list_item_challenge_days_linearlayout)
        public LinearLayout challangeDaysLinearLayout;

        @Bind(R.id.challenge_list_item_remaining_days_textview)
        public TextView remainingDaysTextView;

        @Bind(R.id.challenge_list_item_rethirty_button)
        public ImageButton reThirtyButton;

        @Bind(R.id.challenge_list_item_alarm_imageview)
        ImageView hasAlarmImageView;

        @Bind(R.id.challenge_list_item_private_imageview)
        ImageView isPrivateImageView;

        @Bind(R.id.challenge_list_item_group_imageview)
        ImageView isGroupImageView;

        @Bind(R.id.challenge_list_item_group_count_textvieww)
        TextView groupCountTextView;

        /**
         * Set on every bind and handed to openChallenge on tap. It stays null until the first
         * bind.
         */
        public Integer listPosition;

        public NormalChallengeViewHolder(final View v) {
            super(v);

            // Fills the @Bind fields before the code below uses any of them, including
            // reThirtyButton in the hideRethirty check.
            ButterKnife.bind(this, v);

            v.setOnClickListener(this);

            // showQuit is checked when the holder is created, so the long-press menu exists only
            // on lists opened for the logged-in user.
            if (showQuit)
            {
                v.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        final ChallengeUserModel challengeUser = (ChallengeUserModel)v.getTag();

                        new MaterialDialog.Builder(v.getContext())
                                .title(challengeUser.getChallenge().getName())
                                .items(R.array.quit_challenge_options)
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                                        // Only the first menu entry, index 0, has an action: a
                                        // confirmation dialog. Any other choice closes the menu
                                        // with no effect.
                                        switch (which)
                                        {
                                            case 0:

                                                new MaterialDialog.Builder(ctx)
                                                        .title(challengeUser.getChallenge().getName())
                                                        .content(R.string.question_quit_challenge)
                                                        .positiveText(R.string.quit_challenge)
                                                        .negativeText(android.R.string.cancel)
                                                        .positiveColor(ctx.getResources().getColor(R.color.category_red))
                                                        .callback(new MaterialDialog.ButtonCallback() {
                                                            @Override
                                                            public void onPositive(MaterialDialog dialog) {
                                                                // On confirmation the challenge is deleted through
                                                                // the controller and its alarm is removed. The
                                                                // fragment is then told, so it can drop the row.
                                                                ChallengeController.deleteChallenge(challengeUser.getChallenge().getId());

                                                                MyUtils.removeAlarm(ctx, challengeUser.getChallenge().getId());

                                                                mListerner.onChallengeDeleted(challengeUser);

                                                                //força sincronização da base de dados local
                                                                ThirtyApp.setTrueSyncFastAccessChallengesList();
                                                            }

                                                            @Override
                                                            public void onNegative(MaterialDialog dialog) {
                                                                dialog.cancel();
                                                            }
                                                        })
                                                        .show();

                                                break;

                                        }
                                    }
                                })
                                .show();


                        return true;
                    }
                });
            }

            // This is the only place hideRethirty is read.
            if (ChallengeListAdapter.this.hideRethirty)
            {
                reThirtyButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            Intent i = new Intent(v.getContext(),ChallengeActivity.class);

            i.putExtra("challenge", ((ChallengeUserModel)v.getTag()).getChallenge().getId());
            i.putExtra("userid",userId);
            i.putExtra("username",userName);
            i.putExtra("challengeName", ((ChallengeUserModel)v.getTag()).getChallenge().getName());
            i.putExtra("color", ((ChallengeUserModel)v.getTag()).getChallenge().getCategory().getColorInt());

            // The day number is the day difference plus one, so a difference of 0 opens day 1.
            // Results below 0 become 0 and results above 30 become 31, so a difference of 40 sends
            // 31, and -3 sends 0.
            int challengeDay = (int) MyUtils.getDifferenceDays(((ChallengeUserModel)v.getTag()).getChallenge().getStartDate(), Calendar.getInstance().getTime()) + 1;

            if (challengeDay < 0)
            {
                challengeDay = 0;
            }
            else if (challengeDay > 30)
            {
                challengeDay = 31;
            }

            i.putExtra("challengeDay", challengeDay);

            // listPosition is the position from this holder's latest bind.
            mListerner.openChallenge(i,listPosition);
        }

        public void changeRethirtyButtonColor(int color) {
            // The background is a drawable that UiUtils builds from the rethirty icon and the
            // category color. setBackground exists only from Jelly Bean, so older versions use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                reThirtyButton.setBackgroundDrawable(UiUtils.changePostButtonColorStrokeOnly(ctx, color, R.drawable.ic_rethirty));
            } else {
                reThirtyButton.setBackground(UiUtils.changePostButtonColorStrokeOnly(ctx, color, R.drawable.ic_rethirty));
            }
        }
    }

    public class SponsoredChallengeViewHolder extends MainViewHolder implements View.OnClickListener {
        @Bind(R.id.challenge_sponsored_relative_parent)
        public View parentView;

        @Bind(R.id.challenge_sponsored_list_item_category_icon_imageview)
        public CircleImageView categoryImageView;

        @Bind(R.id.challenge_sponsored_list_item_challenge_name_textview)
        public TextView challengeNameTextView;

        @Bind(R.id.challenge_sponsored_list_item_challenge_days_linearlayout)
        public LinearLayout challangeDaysLinearLayout;

        @Bind(R.id.challenge_sponsored_list_item_participants_text)
        public TextView participantsTextView;

        @Bind(R.id.challenge_sponsored_list_item_small_desc)
        public TextView smallDescTextView;

        @Bind( R.id.divider )
        public View divider;

        @Bind(R.id.challenge_sponsored_list_item_join_frame)
        public View joinFrameButton;

        @Bind(R.id.challenge_sponsored_list_item_participant)
        public View isParticipantInFrame;

        @Bind(R.id.challenge_sponsored_list_item_more_info)
        public View moreInfoInFrame;

        public Integer listPosition;

        public SponsoredChallengeViewHolder(View v) {
            super(v);

            ButterKnife.bind(this, v);

            // Sponsored rows get a tap handler only, with no long-press menu and no rethirty
            // button.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent i = new Intent(v.getContext(),ChallengeActivity.class);

            i.putExtra("challenge", ((ChallengeUserModel)v.getTag()).getChallenge().getId());
            i.putExtra("userid",userId);
            i.putExtra("username",userName);
            i.putExtra("challengeName", ((ChallengeUserModel)v.getTag()).getChallenge().getName());
            i.putExtra("color", ((ChallengeUserModel)v.getTag()).getChallenge().getCategory().getColorInt());

            // Same extras and the same 0 to 31 clamping as NormalChallengeViewHolder.onClick.
            int challengeDay = (int) MyUtils.getDifferenceDays(((ChallengeUserModel)v.getTag()).getChallenge().getStartDate(), Calendar.getInstance().getTime()) + 1;

            if (challengeDay < 0)
            {
                challengeDay = 0;
            }
            else if (challengeDay > 30)
            {
                challengeDay = 31;
            }

            i.putExtra("challengeDay", challengeDay);

            mListerner.openChallenge(i,listPosition);

        }

        @OnClick(R.id.challenge_sponsored_list_item_participants_text)
        public void onTextViewClick(View view) {

            // The model comes from itemView's tag because the tapped view is the participants
            // text, not the row. The participant list is started directly through ctx instead of
            // through the fragment listener.
            ChallengeUserModel model = (ChallengeUserModel) itemView.getTag();

            Intent intent = new Intent(view.getContext(),UserListCompactActivity.class);

            intent.putExtra("param2", Enuns.PostActionsEnum.PARTICIPANTS);
            intent.putExtra("param1", Enuns.PostTypesEnum.CHALLENGE_CREATE);
            intent.putExtra("param3", model.getChallenge().getId());
            intent.putExtra("param5", model.getChallenge().getCategory().getColorInt());

            ctx.startActivity(intent);
        }
    }

}
