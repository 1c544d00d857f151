/*
 * Shows users in a swipe-to-refresh RecyclerView with two modes: a following mode keyed by the
 * profile id from the arguments, and a search mode keyed by the submitted query. The current mode
 * and query live in actualCallType and actualQuery. The scroll, refresh, search-submit and
 * search-close listeners read or set these two fields, then start a getUserListTask with the mode
 * and either the query or the profile id. loadUserListCallback handles a finished response: it
 * stops the refresh spinner and then appends users, marks the end of content, or shows an error
 * message.
 */
package com.brinevo.thirty.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.devspark.appmsg.AppMsg;
import com.google.common.util.concurrent.FutureCallback;
import com.brinevo.thirty.R;
import com.brinevo.thirty.adapters.FriendListAdapter;
import com.brinevo.thirty.listeners.OnMainActivitySlideListener;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.myUtils.EndlessScrollListener;
import com.brinevo.thirty.myUtils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchUserListFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the profile id that onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";

    private String paramProfileId;
    @Bind(R.id.user_list_recyclerview)
    RecyclerView userListRecyclerView;
    /**
     * Reset to 0 on init, on refresh and on search submit; the shown code otherwise only writes it
     * to the log.
     */
    int listPage = 0;
    private OnMainActivitySlideListener mListener;
    /**
     * Holds one of the CALL_TYPES values and decides whether later loads send actualQuery or
     * paramProfileId.
     */
    private String actualCallType;
    private String actualQuery;
    private MenuItem menuItem;
    private class CALL_TYPES{
        public static final String FOLLOWING_USERS = "following";

        public static final String SEARCH_USERS = "Search";
    }
    SwipeRefreshLayout swypeRefreshLayout;
    FriendListAdapter userListAdapter;
    FutureCallback<ResponseMessage<List<UserModel>>> loadUserListCallback;


    public SearchUserListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment SearchUserListFragment.
     */
    public static SearchUserListFragment newInstance(String param1) {
        // The profile id travels in the arguments Bundle, so it is still there if the system
        // recreates the fragment through the empty constructor.
        SearchUserListFragment fragment = new SearchUserListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramProfileId = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_user_list, container, false);
        // Binding has to happen before initUserRecyclerView, which uses userListRecyclerView
        // straight away.
        ButterKnife.bind(this, v);
        swypeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.user_list_swyperefreshlayout);
        setHasOptionsMenu(true);
        //Permite tener metodos onCreate y demas 1 sola vez mientras se este ejecutando el dispositivo.
        setRetainInstance(true);
        // The callback is built before the list is set up, so it exists before the first load
        // starts.
        setUserListCallback();
        initUserRecyclerView();

        return v;
    }

    public void initUserRecyclerView(){
        userListRecyclerView.setHasFixedSize(true);
        listPage = 0;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // The adapter starts empty; in the shown code rows are added only through addAll in the
        // success callback.
        userListAdapter = new FriendListAdapter(new ArrayList<UserModel>(), getActivity(), true);
        userListRecyclerView.setAdapter(userListAdapter);
        userListRecyclerView.setLayoutManager(mLayoutManager);
        userListRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Each load-more request repeats the current call type with the profile id or the query.
        userListRecyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                new getUserListTask().execute(actualCallType, CALL_TYPES.SEARCH_USERS.equals(actualCallType) ? actualQuery : paramProfileId);
                Log.i("TASK", listPage + " ON SCROLL");
            }
        });
        // The first load always runs in following mode with the profile id.
        actualCallType = CALL_TYPES.FOLLOWING_USERS;
        new getUserListTask().execute(actualCallType, paramProfileId);
        Log.i("TASK", listPage + " SET");

        swypeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the rows and resetting the page before reloading makes a refresh
                // replace the list instead of adding to it.
                userListAdapter.removeAll();
                userListAdapter.setRefresh(true);
                listPage = 0;
                new getUserListTask().execute(actualCallType, CALL_TYPES.SEARCH_USERS.equals(actualCallType) ? actualQuery : paramProfileId);
                Log.i("TASK", listPage + " REFRESH");
            }
        });
    }
    private class getUserListTask extends AsyncTask<String, Void,Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.i("TASK", listPage + " PRE");
            // Clears the end-of-content flag before every load, so a flag set by an earlier empty
            // result does not carry over to the new request.
            userListAdapter.setNoMoreContent(false);
        }

        @Override
        protected Void doInBackground(String... params) {
            // params[0] is the call type and params[1] is the profile id or query, in the order
            // that every execute call in this class passes them.
            if(params[0].equals(CALL_TYPES.FOLLOWING_USERS)){
                //TODO: Implement get users following.
                Log.i("TASK", listPage + " EXEC");
            }else if(params[0].equals(CALL_TYPES.SEARCH_USERS)){

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

    public void setUserListCallback(){
        loadUserListCallback = new FutureCallback<ResponseMessage<List<UserModel>>>() {
            @Override
            public void onFailure(Throwable exc) {
                Log.e("ERROR", exc.toString());
                AppMsg.makeText(getActivity(), getString(R.string.error_generic), AppMsg.STYLE_ALERT).show();
                userListAdapter.setError(true);
                swypeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(ResponseMessage<List<UserModel>> result) {
                // The spinner stops for any reply, successful or not, before the status is
                // checked.
                swypeRefreshLayout.setRefreshing(false);
                // Only a Success status reaches the list; any other state shows the status message
                // from the reply instead.
                if (result.getStatus().currentState == ResponseStatus.code.Success) {
                    // The result goes through MyUtils.constructReponseMessageWithList with
                    // UserModel as the element type, and the user list is then read from the
                    // returned message.
                    ResponseMessage response = MyUtils.constructReponseMessageWithList(result, UserModel.class);
                    // An empty list flags that there is no more content and adds nothing; a
                    // non-empty list is handed to addAll.
                    if(((List<UserModel>)response.getObject()).size() == 0){
                        userListAdapter.setNoMoreContent(true);
                    }else{
                        userListAdapter.addAll((List<UserModel>) response.getObject());
                    }

                } else {
                    Log.e("ERROR", result.getStatus().message);
                    AppMsg.makeText(getActivity(), result.getStatus().message, AppMsg.STYLE_ALERT).show();
                }

            }
        };
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnMainActivitySlideListener; if it does not,
            // attaching fails with a ClassCastException that names the activity.
            mListener = (OnMainActivitySlideListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnChallengeDayFragment");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment keeps no reference to the old activity.
        mListener = null;
    }





    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first removes any items added before this call, so the menu shows only the
        // items from menu_search.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        final SearchView search = (SearchView) menu.findItem(R.id.search).getActionView();
        search.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search switches back to following mode and reloads from the profile
                // id after emptying the list.
                actualCallType = CALL_TYPES.FOLLOWING_USERS;
                userListAdapter.removeAll();
                new getUserListTask().execute(actualCallType, paramProfileId);
                return true;
            }
        });

        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submit resets paging, empties the list and stores the query, so later scroll
                // and refresh loads repeat the same search.
                listPage = 0;
                userListAdapter.removeAll();
                actualCallType = CALL_TYPES.SEARCH_USERS;
                actualQuery = query;
                new getUserListTask().execute(actualCallType, query);
                search.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returns true without doing anything, so typing alone starts no search; only a
                // submit does.
                return true;
            }
        });
    }
}
