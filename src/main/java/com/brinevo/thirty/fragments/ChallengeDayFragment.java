/*
 * Shows one day of a challenge as a list of per-user entries and folds the results of edit screens
 * back into the challenge model. The model arrives as JSON in the arguments, is parsed in onCreate
 * and is handed to the adapter when onCreateView builds the list. The adapter calls back
 * startUpdateDayIntent or openCommentActivityforResult, and the fragment launches the activity
 * with a request code. onActivityResult then writes the returned day into the model, recomputes
 * the day's summary status and reports it to the host activity, which onAttach requires to
 * implement OnChallengeDayFragment.
 */
package com.brinevo.thirty.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.adapters.ChallengeDayListAdapter;
import com.brinevo.thirty.model.ChallengeModel;
import com.brinevo.thirty.model.ChallengeUserDayModel;
import com.brinevo.thirty.model.ChallengeUserModel;
import com.brinevo.thirty.model.CommentUserModel;
import com.brinevo.thirty.myUtils.MyUtils;

import java.util.Arrays;
import java.util.List;

public class ChallengeDayFragment extends Fragment implements ChallengeDayListAdapter.OnChallengeDayAdapterListener
{
    private static final String ARG_CHALLENGE = "challenge";
    private static final String ARG_DAY_NUMBER = "daynumber";
    ChallengeModel paramChallengeModel;
    private int dayNumber;
    public static final String ARG_RESULT_CHALLENGE_DAY_UPDATED = "dayUpdated";
    private OnChallengeDayFragment mListener;
    ChallengeDayListAdapter challengeDayListAdapter;

    private int userPosition;

    public static final int REQUEST_UPDATE_DAY = 568;
    /**
     * ChallengeDoneFragment uses the same code, 581, but each fragment receives only the results
     * of the activities it started itself.
     */
    public final int HAS_ADDED_A_COMMENT_REQUEST_CODE = 581;

    @Bind(R.id.challenge_day_fragment_recycleview)
    RecyclerView challengeDayRecycleView;


    public static ChallengeDayFragment newInstance(int dayNumber, ChallengeModel paramChallengeModel)
    {
        ChallengeDayFragment fragment = new ChallengeDayFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DAY_NUMBER, dayNumber);
        // The model is passed as a JSON string, so the Bundle needs no Parcelable. onCreate parses
        // it back with Gson, which gives the fragment its own object.
        args.putString(ARG_CHALLENGE, new Gson().toJson(paramChallengeModel));
        fragment.setArguments(args);
        return fragment;
    }

    public ChallengeDayFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            dayNumber = getArguments().getInt(ARG_DAY_NUMBER);
            paramChallengeModel = new Gson().fromJson(getArguments().getString(ARG_CHALLENGE), ChallengeModel.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_challenge_day, container, false);
        ButterKnife.bind(this, v);
        initRecyclerView();
        return v;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // The cast fails at attach time, with a readable message, if the host does not
            // implement the callback that onActivityResult later calls.
            mListener = (OnChallengeDayFragment) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(activity.toString()
                    + " must implement OnChallengeDayFragment");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void startUpdateDayIntent(Intent intent, int userPosition)
    {
        startActivityForResult(intent, REQUEST_UPDATE_DAY);
        // The row is remembered because the result comes back later in onActivityResult, which
        // uses it to pick which user's day to overwrite.
        this.userPosition = userPosition;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Check which request we're responding to
        if (requestCode == REQUEST_UPDATE_DAY)
        {
            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK)
            {
                // Days are numbered from 1 but stored from index 0, so day 5 writes index 4 of
                // both the user's day list and the summary arrays.
                int dayInArray = dayNumber - 1;
                // get updated day
                ChallengeUserDayModel userDayResult = new Gson().fromJson(data.getStringExtra(ARG_RESULT_CHALLENGE_DAY_UPDATED),
                        ChallengeUserDayModel.class);

                paramChallengeModel.getChallengeUsers().get(userPosition)
                        .getChallengeUserDays().set(dayInArray, userDayResult);

                paramChallengeModel.getChallengeUsers().get(userPosition).getSummaryDays()[dayInArray] = userDayResult.getIsDone() ? 1 : -1;

                // For a shared challenge the day status starts at 1. It drops to -1 as soon as any
                // user has -1, which stops the loop, and otherwise to 0 if any user has 0. Users
                // at 1, 0, 1 give 0. Users at 1, -1, 0 give -1.
                int statusDay = 1;
                if (paramChallengeModel.getChallengeUsers().size() > 1)
                {

                    for (int i = 0; i < paramChallengeModel.getChallengeUsers().size(); i++)
                    {
                        if (paramChallengeModel.getChallengeUsers().get(i).getSummaryDays()[dayInArray] == -1)
                        {
                            statusDay = -1;
                            break;
                        }
                        else if (paramChallengeModel.getChallengeUsers().get(i).getSummaryDays()[dayInArray] == 0)
                        {
                            statusDay = 0;
                        }
                    }

                    // A day the current user did not complete forces -1, whatever the other users'
                    // values are.
                    if (!userDayResult.getIsDone())
                    {
                        statusDay = -1;
                    }

                    paramChallengeModel.getSummaryDays()[dayInArray] = statusDay;
                }
                else
                {
                    // With a single user, the challenge's day status simply mirrors that user's
                    // result.
                    paramChallengeModel.getSummaryDays()[dayInArray] = (userDayResult.getIsDone()) ? 1 : -1;
                    paramChallengeModel.setSummaryDays(paramChallengeModel.getSummaryDays());
                }

                // The host receives the whole updated model along with the 1-based day number.
                mListener.dayUpdated(paramChallengeModel, dayNumber);

                ThirtyApp.setTrueSyncChallengesList();
            }
        }
        else if (requestCode == HAS_ADDED_A_COMMENT_REQUEST_CODE)
        {
            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK && data != null)
            {
                List<CommentUserModel> commentsAdded = null;

                // The comment list extra is optional. When it is absent, commentsAdded stays null
                // and the adapter still receives the new count.
                if (data.getExtras().getString("RESULT_JSON_COMMENT_USER_ARRAYLIST") != null)
                {
                    // The JSON array is parsed into CommentUserModel[] and wrapped by
                    // Arrays.asList, which gives a fixed-size list.
                    commentsAdded = Arrays.asList(MyUtils.commonGson.fromJson(data.getExtras().getString("RESULT_JSON_COMMENT_USER_ARRAYLIST"), CommentUserModel[].class));
                }

                challengeDayListAdapter.updateCommentCountonFeedPost(data.getExtras().getInt("RESULT_COUNT_COMMENT"), commentsAdded);
            }
        }
    }

    /**
     * This must run after ButterKnife.bind and after onCreate has set paramChallengeModel and
     * dayNumber, because it dereferences the bound view and passes both values to the adapter.
     */
    public void initRecyclerView()
    {
        challengeDayRecycleView.setHasFixedSize(true);

        // Returning 300 from getExtraLayoutSpace makes the layout manager lay out 300 pixels of
        // rows beyond the visible area, so rows are ready before scrolling reaches them.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state)
            {
                return 300;
            }
        };

        // The adapter receives this fragment as its listener, which is how its rows reach
        // startUpdateDayIntent and openCommentActivityforResult.
        challengeDayListAdapter = new ChallengeDayListAdapter(paramChallengeModel, getActivity(), dayNumber, this);
        challengeDayRecycleView.setAdapter(challengeDayListAdapter);
        challengeDayRecycleView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void openCommentActivityforResult(Intent intent)
    {
        startActivityForResult(intent, HAS_ADDED_A_COMMENT_REQUEST_CODE);
        //this is for no annimation at the entering
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * The host activity must implement this. dayUpdated is called only after a day edit returns
     * RESULT_OK.
     */
    public interface OnChallengeDayFragment
    {
        void dayUpdated(ChallengeModel updatedChallengeModel, int dayNumber);
    }
}
