/*
 * Shows a paged list of the users who follow, or are followed by, one profile. newInstance stores
 * the profile id and call type as arguments, and onCreate reads them back. onCreateView binds the
 * views, builds the single response callback and sets up the recycler view, which starts loading
 * at once. Every page request is a getUserListTask that hands the controller that callback and the
 * shared listPage counter, so each response is appended to the same adapter; later pages come from
 * the endless scroll listener's onLoadMore.
 */
package com.brinevo.thirty.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.devspark.appmsg.AppMsg;
import com.google.common.util.concurrent.FutureCallback;
import com.brinevo.thirty.R;
import com.brinevo.thirty.adapters.FriendListAdapter;
import com.brinevo.thirty.controller.AddFriendsController;
import com.brinevo.thirty.listeners.OnFriendsActivityListener;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.myUtils.EndlessScrollListener;
import com.brinevo.thirty.myUtils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendListFragment extends Fragment {
    // params
    public static final String PARAM_CALL_TYPE = "call_type";
    public static final String PARAM_PROFILE_ID = "profile_id";

    private String paramProfileId;
    private String actualCallType;

    // Visual elements
    @Bind(R.id.friend_list_recyclerview) RecyclerView userListRecyclerView;

    //List items
    FriendListAdapter userListAdapter;
    RecyclerView.LayoutManager mLayoutManager;

    //controller
    private OnFriendsActivityListener mListener;
    AddFriendsController addFriendsController;

    // Callback
    FutureCallback<ResponseMessage<List<UserModel>>> loadUserListCallback;

    //LIST PAGE
    int listPage = 0;
    private MenuItem menuItem;


    /**
     * doInBackground compares the call type against these two values; any other value sends no
     * request and leaves listPage unchanged.
     */
    public class CALL_TYPES {
        public static final String FOLLOWING = "following";
        public static final String FOLLOWERS = "followers";
    }

    public FriendListFragment() {
        // Required empty public constructor
    }

    public static FriendListFragment newInstance(String profileId, String callType) {
        FriendListFragment fragment = new FriendListFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_PROFILE_ID, profileId);
        args.putString(PARAM_CALL_TYPE, callType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and getUserListTask later calls equals on the
        // call type, so the fragment should be created through newInstance.
        if (getArguments() != null) {
            paramProfileId = getArguments().getString(PARAM_PROFILE_ID);
            actualCallType = getArguments().getString(PARAM_CALL_TYPE);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_friend_list, container, false);
        ButterKnife.bind(this, v);
        // The retained instance keeps its fields across configuration changes, but onCreateView
        // still runs again and rebuilds the callback, adapter and listeners from page 0.
        setRetainInstance(true);

        addFriendsController = new AddFriendsController();

        // The callback must exist before initRecyclerView, because that method starts the first
        // task, which passes loadUserListCallback to the controller.
        setUserListCallback();

        initRecyclerView();
        return v;
    }


    public void initRecyclerView() {

        userListRecyclerView.setHasFixedSize(true);
        // Reset so the first request for a fresh adapter asks for page 0.
        listPage=0;
        mLayoutManager = new LinearLayoutManager(getActivity());
        userListAdapter = new FriendListAdapter(new ArrayList<UserModel>(), getActivity(), true);
        userListRecyclerView.setAdapter(userListAdapter);
        userListRecyclerView.setLayoutManager(mLayoutManager);
        userListRecyclerView.setItemAnimator(new DefaultItemAnimator());


        // onLoadMore's page and count are ignored; the fragment's own listPage decides which page
        // is fetched.
        EndlessScrollListener myEndlessScrollListener = new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Triggered only when new data needs to be appended to the list
                new getUserListTask().execute(actualCallType, paramProfileId);
            }
        };
        userListRecyclerView.addOnScrollListener(myEndlessScrollListener);
        new getUserListTask().execute(actualCallType, paramProfileId);
    }

    public void setUserListCallback() {

        loadUserListCallback = new FutureCallback<ResponseMessage<List<UserModel>>>() {
            @Override
            public void onFailure(Throwable e) {
                Log.e("ERROR", e.toString());
                AppMsg.makeText(getActivity(), getString(R.string.error_generic), AppMsg.STYLE_ALERT).show();
                userListAdapter.setError(true);

            }

            @Override
            public void onSuccess(ResponseMessage<List<UserModel>> result) {
                // A success with an empty list ends paging: the adapter is marked as having no
                // more content and nothing is added. Any other status is logged and shown but
                // leaves the adapter's flags alone.
                if (result.getStatus().currentState == ResponseStatus.code.Success) {
                    ResponseMessage resp = MyUtils.constructReponseMessageWithList(result, UserModel.class);
                    if (((List<UserModel>) resp.getObject()).size() == 0) {
                        userListAdapter.setNoMoreContent(true);
                    } else {
                        userListAdapter.addAll((List<UserModel>) resp.getObject());
                    }
                } else {
                    Log.e("ERROR", result.getStatus().message);
                    AppMsg.makeText(getActivity(), result.getStatus().message, AppMsg.STYLE_ALERT).show();
                }
            }
        };

    }

    /**
     * onPreExecute clears the no-more-content flag before each request, so an earlier empty page
     * does not block a new load; doInBackground reads the call type from params[0] and the profile
     * id from params[1].
     */
    private class getUserListTask extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i("TASK", listPage + " PRE");

            userListAdapter.setNoMoreContent(false);
        }

        @Override
        protected Void doInBackground(String... params) {
            if (params[0].equals(CALL_TYPES.FOLLOWING)) {
                // Post-increment passes the current page and then advances it: the first task asks
                // for page 0 and leaves listPage at 1.
                AddFriendsController.getFollowingUserList(loadUserListCallback, params[1], listPage++);
            } else if(params[0].equals(CALL_TYPES.FOLLOWERS)){
                AddFriendsController.getFollowersUserList(loadUserListCallback, params[1], listPage++);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The task produces no value; pages reach the adapter only through
            // loadUserListCallback.
            super.onPostExecute(result);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context must implement OnFriendsActivityListener; otherwise the cast fails
            // and a ClassCastException naming the context is thrown.
            mListener = (OnFriendsActivityListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnChallengeDayFragment");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
