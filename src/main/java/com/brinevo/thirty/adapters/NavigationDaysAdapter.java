/*
 * Drives a strip of challenge days in which adapter position 0 is a start marker, positions 1 to
 * 30 are days whose status is read from statusDaysList at index position - 1, and position 31 is a
 * finish marker. The selected day is drawn at full scale, its direct neighbours animate down to
 * 80%, and the others are set to 60%. A tap on any item updates selectedPosition and reports the
 * position to the hosting Fragment through OnNavigationDayListenerAdapter. Because of the leading
 * marker, most list-changing methods notify at list index + 1.
 */
package com.brinevo.thirty.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.brinevo.thirty.R;
import com.brinevo.thirty.myUtils.UiUtils;

import java.util.List;

public class NavigationDaysAdapter extends RecyclerView.Adapter<NavigationDaysAdapter.MainViewHolder> {

    private final Context ctx;
    private OnNavigationDayListenerAdapter mListerner;
    private List<Integer> statusDaysList;
    private int color;
    /**
     * selectedPosition is an adapter position, not a list index, so 0 selects the start marker.
     */
    public int selectedPosition = 0;

    //Scaling animation
    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    public class MainViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.navigation_day_view)
        View circleDay;

        @Bind(R.id.navigation_day_number_textview)
        TextView dayTextView;

        @Bind(R.id.navigation_relativelayout)
        RelativeLayout relativeLayout;

        /**
         * These hold circleDay's scale as read when the holder is built, and they serve as the
         * 100% size that the 0.8 and 0.6 factors multiply.
         */
        float defaultWidthSize = 0;
        float defaultHeightSize = 0;

        public MainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            defaultWidthSize = ViewCompat.getScaleX(circleDay);
            defaultHeightSize = ViewCompat.getScaleY(circleDay);
        }
    }

    /**
     * todayDay is compared with adapter positions, so any day position above it is drawn as
     * upcoming.
     */
    public NavigationDaysAdapter(List<Integer> statusDaysList, Context ctx, Fragment fragment, int todayDay, int color) {
        this.todayDay = todayDay;
        this.statusDaysList = statusDaysList;
        this.ctx = ctx;
        this.color = color;

        // The fragment becomes the listener for day clicks; a fragment that does not implement
        // OnNavigationDayListenerAdapter makes the constructor throw.
        try {
            mListerner= (OnNavigationDayListenerAdapter) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException("Fragment must implement OnAchievementListenerAdapter.");
        }
    }

    /**
     * day is a zero-based list index, so index 0 is redrawn at adapter position 1. Any failure,
     * such as an index out of range, is logged to Crashlytics instead of thrown.
     */
    public void updateDay(int day, int dayStatus) {
        try {
            statusDaysList.set(day, dayStatus);
            notifyItemChanged(day + 1);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    public void add(int position, Integer item) {
        statusDaysList.add(position, item);
        notifyItemInserted(position + 1);
    }

    /**
     * After each append the list size equals the new item's adapter position; appending to 29
     * statuses gives size 30 and notifies position 30.
     */
    public void addAll(List<Integer> itens) {
        for (Integer item : itens) {
            statusDaysList.add(item);
            notifyItemInserted(statusDaysList.size());
        }
    }

    public void remove(String item) {
        int position = statusDaysList.indexOf(item);
        if (position < 0)
            return;
        statusDaysList.remove(position);
        notifyItemRemoved(position);
    }

    public void removeAll() {
        statusDaysList.clear();
        notifyDataSetChanged();
    }

    /**
     * The notified position is shifted by one to account for the start marker.
     */
    public void remove(int position) {
        statusDaysList.remove(position);
        notifyItemRemoved(position + 1);
    }

    public interface OnNavigationDayListenerAdapter {
        void onDayClicked(int day);
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_day_circle, parent, false);
        MainViewHolder vh = new MainViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final MainViewHolder mainViewHolder, final int position) {
        // Positions 0 and 31 are the markers, and everything between them reads a day status.
        if (position != 0 && position != 31) {

            mainViewHolder.dayTextView.setVisibility(View.VISIBLE);

            // Position 5 shows the text "5" and reads its status at index 4.
            Integer statusDay = statusDaysList.get(position - 1);
            mainViewHolder.itemView.setTag(statusDay);

            // Days after todayDay get the upcoming circle whatever their stored status, while
            // today and earlier days are styled by their status through UiUtils.
            if (position > todayDay)
                mainViewHolder.circleDay.setBackgroundResource(R.drawable.circle_day_upcoming);
            else
                UiUtils.setDayCircleBackgroud(mainViewHolder.circleDay, statusDay);

            mainViewHolder.dayTextView.setText(String.valueOf(position));

            mainViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebinding everything after changing the selection recomputes every visible
                    // circle's scale before the listener hears which position was tapped.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    mListerner.onDayClicked(position);
                }
            });

            ViewCompat.setElevation(mainViewHolder.relativeLayout, 3f);
            if (selectedPosition != position) {
                // Neighbours of the selection animate to 80%; with selectedPosition 5, positions 4
                // and 6 shrink to 0.8 while the other days take the 0.6 branch.
                if (position == selectedPosition + 1 && (selectedPosition + 1 != 0 || selectedPosition + 1 != 31) ||
                        (position == selectedPosition - 1 && (selectedPosition - 1 != 0 || selectedPosition - 1 != 31))) {

                    float reduceSize = 0.8f;

                    ViewCompat.animate(mainViewHolder.circleDay)
                            .scaleX(mainViewHolder.defaultWidthSize * reduceSize)
                            .scaleY(mainViewHolder.defaultHeightSize * reduceSize)
                            .setInterpolator(INTERPOLATOR)
                            .withLayer()
                            .setListener(null)
                            .start();

                } else if ((selectedPosition + 1 != 0 || selectedPosition + 1 != 31) ||
                        (selectedPosition - 1 != 0 || selectedPosition - 1 != 31)) {

                    // Days that are not neighbours are set to 60% directly, with no animation.
                    float reduceSize = 0.6f;

                    ViewCompat.setScaleX(mainViewHolder.circleDay, mainViewHolder.defaultWidthSize * reduceSize);
                    ViewCompat.setScaleY(mainViewHolder.circleDay, mainViewHolder.defaultHeightSize * reduceSize);
                }
            } else {
                // The selected day animates back to its default scale.
                ViewCompat.animate(mainViewHolder.circleDay)
                        .scaleX(mainViewHolder.defaultWidthSize)
                        .scaleY(mainViewHolder.defaultHeightSize)
                        .setInterpolator(INTERPOLATOR)
                        .withLayer()
                        .setListener(null)
                        .start();
            }
        } else {
            // Markers animate to full scale whatever is selected.
            ViewCompat.animate(mainViewHolder.circleDay)
                    .scaleX(mainViewHolder.defaultWidthSize)
                    .scaleY(mainViewHolder.defaultHeightSize)
                    .setInterpolator(INTERPOLATOR)
                    .withLayer()
                    .setListener(null)
                    .start();

            //First and last positions
            int imageCircleResourceId;

            if (position == 0)
                imageCircleResourceId = R.drawable.ic_challenge_start_day;
            else
                imageCircleResourceId = R.drawable.ic_challenge_finish_day;

            // The marker icon passes through UiUtils with the adapter's color before it becomes
            // the circle background.
            UiUtils.setBackgroundCompat(mainViewHolder.circleDay, UiUtils.changeNavigationThirtyButtonColor(ctx, color, imageCircleResourceId));

            mainViewHolder.dayTextView.setVisibility(View.GONE);

            mainViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike a day tap, a marker tap does not call notifyDataSetChanged, so the
                    // drawn scales stay as they are until the next rebind.
                    selectedPosition = position;
                    mListerner.onDayClicked(position);
                }
            });
        }
    }


    int todayDay = 0;
    @Override
    public int getItemCount() {
        // Two extra positions are added for the markers, so 30 statuses give 32 positions,
        // numbered 0 to 31.
        return statusDaysList.size() + 2;
    }

    /**
     * Has the same effect as tapping position day: it selects, redraws every row and fires
     * onDayClicked.
     */
    public void setCurrentDay(int day) {
        selectedPosition = day;
        notifyDataSetChanged();
        mListerner.onDayClicked(day);
    }
}
