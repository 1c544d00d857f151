/*
 * Shows a finished challenge as a list of per-user entries and applies the results of lesson-edit
 * and comment screens. The model is parsed from JSON arguments in onCreate, and the list and its
 * adapter are built in onCreateView. The adapter calls openEditLessonLearned or
 * openCommentActivityforResult, and the fragment launches the activity with a matching request
 * code, remembering the user row for lesson edits. onActivityResult then pushes the edited lesson
 * or the new comment count into the adapter. After a comment result it also runs a rating prompt.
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
import com.brinevo.thirty.adapters.ChallengeDoneListAdapter;
import com.brinevo.thirty.model.ChallengeModel;
import com.brinevo.thirty.model.ChallengeUserDayModel;
import com.brinevo.thirty.model.ChallengeUserModel;
import com.brinevo.thirty.model.CommentModel;
import com.brinevo.thirty.model.CommentUserModel;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.outros.RateMeMaybe;

import java.util.Arrays;
import java.util.List;

public class ChallengeDoneFragment extends Fragment implements ChallengeDoneListAdapter.OnChallengeDoneAdapterListener
{
    private static final String ARG_CHALLENGE = "challenge";
    private static final String ARG_DAY_NUMBER = "daynumber";
    ChallengeModel paramChallengeModel;
    private OnFragmentInteractionListener mListener;
    ChallengeDoneListAdapter challengeDoneListAdapter;
    /**
     * This request code routes lesson edits back to onActivityResult. The comment code, 581, is
     * the same value that ChallengeDayFragment uses.
     */
    final int REQUEST_UPDATE_LESSON = 426;
    int userPosition;

    public final int HAS_ADDED_A_COMMENT_REQUEST_CODE = 581;

    @Bind(R.id.challenge_done_fragment_recycleview)
    RecyclerView challengeDoneRecycleView;

    public static ChallengeDoneFragment newInstance(ChallengeModel paramChallengeModel)
    {
        ChallengeDoneFragment fragment = new ChallengeDoneFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CHALLENGE, new Gson().toJson(paramChallengeModel));
        fragment.setArguments(args);
        return fragment;
    }

    public ChallengeDoneFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            paramChallengeModel = new Gson().fromJson(getArguments().getString(ARG_CHALLENGE), ChallengeModel.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_challenge_done, container, false);
        ButterKnife.bind(this, v);
        initHashtagRecyclerView();
        return v;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // The cast only checks the host's type, because OnFragmentInteractionListener declares
            // no methods.
            mListener = (OnFragmentInteractionListener) activity;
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
    public void openEditLessonLearned(Intent i, int userPosition)
    {
        startActivityForResult(i, REQUEST_UPDATE_LESSON);
        // The row is kept so that onActivityResult knows which user's lesson entry the returned
        // text belongs to.
        this.userPosition = userPosition;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Check which request we're responding to
        if (requestCode == REQUEST_UPDATE_LESSON)
        {
            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK && data != null)
            {
                // The entry at index 30 of the user's day list is the one that takes the lesson
                // text. If it is null, a new ChallengeUserDayModel is used, which is passed only
                // to the adapter and is not stored in paramChallengeModel here.
                ChallengeUserDayModel userLessonDay = paramChallengeModel.getChallengeUsers().get(userPosition).getChallengeUserDays().get(30);
                if (userLessonDay == null)
                {
                    userLessonDay = new ChallengeUserDayModel();
                }

                // The edited text comes back in the "param1" extra and is wrapped in a
                // CommentModel.
                userLessonDay.setTextComment(new CommentModel(data.getStringExtra("param1")));
                challengeDoneListAdapter.updateChallengeDayDone(userPosition, userLessonDay);
            }
        }
        else if (requestCode == HAS_ADDED_A_COMMENT_REQUEST_CODE)
        {
            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK && data != null)
            {
                List<CommentUserModel> commentsAdded = null;

                // The comment list extra is optional. When it is absent, null is passed to the
                // adapter along with the count.
                if (data.getExtras().getString("RESULT_JSON_COMMENT_USER_ARRAYLIST") != null)
                {
                    commentsAdded = Arrays.asList(MyUtils.commonGson.fromJson(data.getExtras().getString("RESULT_JSON_COMMENT_USER_ARRAYLIST"), CommentUserModel[].class));
                }

                challengeDoneListAdapter.updateCommentCountonFeedPost(data.getExtras().getInt("RESULT_COUNT_COMMENT"), commentsAdded);
                // The rating prompt is attempted after every successful comment result.
                showRate();
            }
        }
    }

    public void showRate()
    {
        RateMeMaybe rmm = new RateMeMaybe(getActivity());
        // setPromptMinimums hands RateMeMaybe the thresholds it checks, and run() starts the
        // prompt with the title and message set on the next lines.
        rmm.setPromptMinimums(0, 0, 5, 30);
        rmm.setDialogMessage(getString(R.string.rate_message));
        rmm.setDialogTitle(getString(R.string.rate_title));
        rmm.run();
    }

    /**
     * This must run after ButterKnife.bind and after onCreate has parsed paramChallengeModel,
     * because it uses the bound view and passes the model to the adapter.
     */
    public void initHashtagRecyclerView()
    {
        challengeDoneRecycleView.setHasFixedSize(true);

        // Returning 300 from getExtraLayoutSpace makes the layout manager lay out 300 pixels of
        // rows beyond the visible area.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state)
            {
                return 300;
            }
        };

        // Unlike the day fragment's adapter, this one receives no day number, only the model, the
        // activity and this fragment as listener.
        challengeDoneListAdapter = new ChallengeDoneListAdapter(paramChallengeModel, getActivity(), this);
        challengeDoneRecycleView.setAdapter(challengeDoneListAdapter);
        challengeDoneRecycleView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void openCommentActivityforResult(Intent intent)
    {
        startActivityForResult(intent, HAS_ADDED_A_COMMENT_REQUEST_CODE);
        //this is for no annimation at the entering
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * This interface has no methods, so implementing it only satisfies the type check in onAttach.
     */
    public interface OnFragmentInteractionListener
    {

    }
}
