/*
 * Shows a user's achievements in a two-column grid and opens a detail screen when one is tapped.
 * The profile id comes in through the arguments bundle built by newInstance and is read back in
 * onCreate. onCreateView binds the views, builds the result callback, then sets up the grid and
 * starts a background task that asks AchievementController for the list. The callback later hides
 * the progress view and either fills the adapter or shows an alert. The callback has to exist
 * before the task runs, because the task hands it to the controller.
 */
package com.brinevo.thirty.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.devspark.appmsg.AppMsg;
import com.google.common.util.concurrent.FutureCallback;
import com.brinevo.thirty.R;
import com.brinevo.thirty.activities.AchievementDetailActivity;
import com.brinevo.thirty.adapters.AchievementAdapter;
import com.brinevo.thirty.controller.AchievementController;
import com.brinevo.thirty.listeners.OnAchievementListener;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.model.UserAchievementModel;
import com.brinevo.thirty.myUtils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class AchievementListFragment extends Fragment implements AchievementAdapter.OnAchievementListenerAdapter {

    /**
     * Nullable because the binder looks this view up as optional, so a layout without
     * loading_progress leaves it null.
     */
    @Nullable
    @Bind(R.id.loading_progress)
    public View mProgressView;
    @Bind(R.id.achievement_list_recyclerview)
    RecyclerView achievementRecyclerView;
    /**
     * Assigned in setUserListCallback and passed to the controller, which reports the outcome of
     * the list request through it.
     */
    FutureCallback<ResponseMessage<List<UserAchievementModel>>> loadAchievementListCallback;
    private AchievementAdapter achievementAdapter;
    private static final String ARG_PROFILE_ID = "profileId";
    private String paramProfileId;
    private OnAchievementListener mListener;
    private GridLayoutManager mLayoutManager;

    public AchievementListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param profileId Parameter 1.
     * @return A new instance of fragment AchievementListFragment.
     */
    public static AchievementListFragment newInstance(String profileId) {
        // The id travels in the arguments rather than a field, so onCreate can read it back even
        // when the framework recreates the fragment through the empty constructor.
        AchievementListFragment fragment = new AchievementListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PROFILE_ID, profileId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments paramProfileId stays null, and that null is passed on to the request
        // and to the detail intent.
        if (getArguments() != null) {
            paramProfileId = getArguments().getString(ARG_PROFILE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_achievement_list, container, false);
        ButterKnife.bind(this, v);

        // Order matters: the callback must be assigned before setRecyclerView starts the task that
        // hands it to the controller.
        setUserListCallback();
        setRecyclerView();

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement OnAchievementListener; any other activity makes
        // attach throw ClassCastException.
        try {
            mListener = (OnAchievementListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnChallengeDayFragment");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment keeps no reference to the departing activity.
        mListener = null;
    }

    public void setRecyclerView() {
        // Two columns per row; the adapter starts empty and is filled once the request succeeds.
        mLayoutManager = new GridLayoutManager(getActivity(), 2);
        achievementAdapter = new AchievementAdapter(new ArrayList<UserAchievementModel>(), getActivity(), this);
        achievementRecyclerView.setAdapter(achievementAdapter);
        achievementRecyclerView.setLayoutManager(mLayoutManager);
        achievementRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // A new task starts on each call, so every view creation issues a fresh request.
        new getProfileInfosTaskTask().execute();
    }

    public void setUserListCallback() {
        this.loadAchievementListCallback = new FutureCallback<ResponseMessage<List<UserAchievementModel>>>() {
            @Override
            public void onSuccess(ResponseMessage<List<UserAchievementModel>> jsonResponse) {
                // Progress is hidden first, whatever status the response carries.
                showLoading(false);
                // On a Success status the payload is rebuilt through MyUtils into typed
                // UserAchievementModel items and appended to the adapter; any other status logs
                // and shows the server's message.
                if (jsonResponse.getStatus().currentState == ResponseStatus.code.Success) {
                    ResponseMessage<List<UserAchievementModel>> object = MyUtils.constructReponseMessageWithList(jsonResponse, UserAchievementModel.class);
                    achievementAdapter.addAll(object.getObject());
                } else {
                    Log.e("ERROR", jsonResponse.getStatus().message);
                    AppMsg.makeText(getActivity(), jsonResponse.getStatus().message, AppMsg.STYLE_ALERT).show();
                }
            }

            @Override
            public void onFailure(Throwable exc) {
                showLoading(false);
                Log.e("ERROR", exc.toString());
                AppMsg.makeText(getActivity(), getString(R.string.error_generic), AppMsg.STYLE_ALERT).show();
            }
        };
    }

    @Override
    public void onAchievementSelectedSelected(View v, int achievementId) {
        // The detail screen receives the profile id, the tapped achievement id and the vertical
        // screen position of the tapped view.
        Intent intent = new Intent(getActivity(), AchievementDetailActivity.class);
        intent.putExtra("PROFILE_ID", paramProfileId);
        intent.putExtra("ACHIEVEMENT_ID", achievementId);
        int [] startingLocation = new int[2];
        v.getLocationOnScreen(startingLocation);
        // Index 1 of getLocationOnScreen is the y coordinate; a view whose top sits 640 px below
        // the top of the screen sends 640.
        intent.putExtra("CLICK_POSITION", startingLocation[1]);
        startActivity(intent);
        // Zero resource ids turn off the default activity transition animation.
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden progress view takes no layout space.
     */
    public void showLoading(boolean show) {
        if (show) {
            mProgressView.setVisibility(View.VISIBLE);
        } else {
            mProgressView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the progress view on the UI thread, then calls the controller from a background
     * thread; the list arrives later through loadAchievementListCallback, not through this task's
     * own result.
     */
    private class getProfileInfosTaskTask extends AsyncTask<Void, Void, Void> {

        public getProfileInfosTaskTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading(true);
        }

        @Override
        protected Void doInBackground(Void... params) {
            AchievementController.getUserAchievementList(loadAchievementListCallback, paramProfileId);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }
}
