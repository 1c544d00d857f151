/*
 * Shows a leaderboard of users, filtered by a spinner choice, in a RecyclerView inside a CardView
 * with pull-to-refresh. onCreateView binds the views, fills the spinner with three filters, and
 * builds the list adapter together with one shared response callback. Every load goes through
 * call(), which asks FeatureController for the selected filter's id and delivers the result to
 * that callback. The spinner's selection listener is attached only after the first successful
 * response. A swipe refresh marks the next response so that it replaces the list instead of
 * appending to it. The host activity must implement OnMainActivitySlideListener.
 */
package com.brinevo.thirty.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.devspark.appmsg.AppMsg;
import com.google.common.util.concurrent.FutureCallback;
import com.brinevo.thirty.R;
import com.brinevo.thirty.adapters.FriendListAdapter;
import com.brinevo.thirty.adapters.UserSpinnerAdapter;
import com.brinevo.thirty.controller.FeatureController;
import com.brinevo.thirty.googleanalytics.AnalyticsFeature;
import com.brinevo.thirty.interfaces.OnComment;
import com.brinevo.thirty.interfaces.OnFragmentSelected;
import com.brinevo.thirty.interfaces.OnMainActivity;
import com.brinevo.thirty.listeners.OnMainActivitySlideListener;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.myUtils.EndlessScrollListener;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.outros.Enuns;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the OnComment target for its list and as an OnFragmentSelected page whose first load
 * starts when it is selected.
 */
public class FeaturedLeaderboardFragment extends Fragment implements OnComment, OnMainActivity, OnFragmentSelected {


    private boolean isFirstRunTrendingOrEditor = true;

    @Bind(R.id.fragment_featured_cardview)
    CardView cardView;

    /**
     * Stays true until the first successful leaderboard response arrives; that response attaches
     * the spinner listener and flips this flag so it is attached only once.
     */
    private boolean isFIrstRunLeader = true;

    //Spinner with top choices
    @Bind(R.id.featured_top_choices_leaderboard_spinner)
    Spinner choiceLeaderboardSpinner;

    /**
     * Holds the spinner entries in display order; the same list is handed to the spinner adapter.
     */
    private List<FeatureSpinnerModel> leaderboardSpinnerLoaded;

    //Control of option chosen on spinner
    private int actualChoiceSelected = 0;
    /**
     * Together with actualChoiceSelected, this changes only in storeBeforeButtonClicked.
     */
    private int beforeChoiceSelected = 0;

    //Variable to determine wich page should be retrieved
    int page = 0;

    //Endless Listener object;
    EndlessScrollListener myEndlessScrollListener;

    //RecycleView Reference for users user and callback for them
    @Bind(R.id.fragment_featured_recycleview_in_cardview)
    RecyclerView userListRecyclerView;

    /**
     * Created in setUserListCallback and passed to every FeatureController request, so it must
     * exist before call() runs.
     */
    FutureCallback<ResponseMessage<List<UserModel>>> loadUserListCallback;
    FriendListAdapter userListAdapter;

    @Bind(R.id.featured_swyperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set by a swipe refresh. The next response clears it and stops the refresh animation; on
     * success, the list is also emptied first so the new rows replace the old ones.
     */
    boolean isFeedRefreshed;
    /**
     * Set in onAttach and nulled in onDetach; onHashTagClicked forwards through it.
     */
    private OnMainActivitySlideListener mListener;

    /**
     * Request code used when opening the comment activity
     */
    public final int HAS_ADDED_A_COMMENT_REQUEST_CODE = 581;


    /**
     * Saves the position in the list of posts on which a comment was made
     */
    public int postPositionClickedOnComment = -1;

    /**
     * Creates the fragment without an arguments bundle; all state is built in onCreateView.
     */
    public static FeaturedLeaderboardFragment newInstance() {
        FeaturedLeaderboardFragment fragment = new FeaturedLeaderboardFragment();
        return fragment;
    }


    public void onResume() {
        super.onResume();
    }


    public FeaturedLeaderboardFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Does nothing while no endless listener has been assigned.
     */
    public void resetEndlessListener() {
        if (myEndlessScrollListener != null) {
            myEndlessScrollListener.resetEndlessListener();
        }
    }

    /**
     * Registers the fragment's views and list without loading data; the first request comes from
     * fragmentSelected.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_featured, container, false);

        // Binding must come first, because both calls below use the bound spinner, RecyclerView
        // and SwipeRefreshLayout.
        ButterKnife.bind(this, v);

        // Setting the spinner adapter gives it a selected item, which call() later reads to choose
        // the filter.
        loadLeaderboardSpinner();

        initUserRecyclerView();

        return v;
    }

    /**
     * One spinner entry. id is the leaderboard filter value sent to FeatureController and
     * analytics, and the other fields feed UserSpinnerAdapter's rendering.
     */
    public class FeatureSpinnerModel {
        //Unique ID
        public int id;
        // Name
        public String name;
        //Path to target image
        public String imagePath;
        //Color
        public int color;
        //Resource id
        public Integer resourceId;


        public FeatureSpinnerModel() {
        }

        public FeatureSpinnerModel(int id, String name, String imagePath, Integer resourceId, int color) {
            this.id = id;
            this.name = name;
            this.imagePath = imagePath;
            this.color = color;
            this.resourceId = resourceId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public Integer getResourceId() {
            return resourceId;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }
    }

    public void setOnChoiceListernerLeader() {
        // Any selection restarts paging and reloads the list for the new filter.
        choiceLeaderboardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                page = 0;
                resetEndlessListener();
                optionChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    /**
     * Needs an attached activity for resources, so it runs from onCreateView. The add order sets
     * the spinner positions: 0 friends around me, 1 top global, 2 top friends. All entries share
     * the primary color and have no image path.
     */
    public void loadLeaderboardSpinner() {
        leaderboardSpinnerLoaded = new ArrayList<FeatureSpinnerModel>();
        int color = getActivity().getResources().getColor(R.color.style_color_primary);
        leaderboardSpinnerLoaded.add(new FeatureSpinnerModel(Enuns.LeaderboardFilter.FRIENDS_AROUND_ME, getString(R.string.featured_leaderboard_friends_around_me), null, R.drawable.ic_featured_country, color));
        leaderboardSpinnerLoaded.add(new FeatureSpinnerModel(Enuns.LeaderboardFilter.TOP_GLOBAL, getString(R.string.featured_leaderboard_top_glogal), null, R.drawable.ic_featured_all, color));
        leaderboardSpinnerLoaded.add(new FeatureSpinnerModel(Enuns.LeaderboardFilter.TOP_FRIENDS, getString(R.string.featured_leaderboard_top_friends), null, R.drawable.ic_featured_friends, color));

        UserSpinnerAdapter mSpinnerAdapter = new UserSpinnerAdapter(getActivity(), R.layout.category_spinner_closed, leaderboardSpinnerLoaded);
        choiceLeaderboardSpinner.setAdapter(mSpinnerAdapter);

    }

    /**
     * Shifts the current choice into the previous slot. For example, with actual 2, a call with 0
     * leaves before = 2 and actual = 0.
     */
    public void storeBeforeButtonClicked(int id) {
        beforeChoiceSelected = actualChoiceSelected;
        actualChoiceSelected = id;

    }

    /**
     * Empties both the adapter data and the RecyclerView's child views, records the chosen filter
     * id in analytics, then requests the new list. If any step throws, the exception is logged to
     * Crashlytics and the later steps, including the request, do not run.
     */
    public void optionChanged() {
        try {
            userListAdapter.removeAll();
            userListRecyclerView.removeAllViews();
            AnalyticsFeature.sendEventFeatureLeaderboard(((FeatureSpinnerModel) choiceLeaderboardSpinner.getSelectedItem()).getId());

            call();
        } catch (Exception to) {
            Crashlytics.logException(to);
        }


    }

    /**
     * Unlike optionChanged, this leaves the adapter's items in place; its caller,
     * fragmentSelected, runs it only when the adapter is empty.
     */
    public void showLeaderBoard() {
        cardView.setVisibility(View.VISIBLE);
        userListRecyclerView.removeAllViews();
        call();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // Casting here fails at attach time with a clear message if the host lacks the
            // listener interface, rather than failing at the first hashtag click.
            mListener = (OnMainActivitySlideListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnMainActivitySlideListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * Results go to loadUserListCallback. Any exception while reading the selected item or
     * starting the request is swallowed, so no load happens and nothing is shown.
     */
    public void call() {
        try {
            FeatureController.getLeaderboard(loadUserListCallback, ((FeatureSpinnerModel) choiceLeaderboardSpinner.getSelectedItem()).getId());

        } catch (Exception e) {

        }

    }

    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
    }


    /**
     * Builds the single callback shared by every leaderboard request.
     */
    public void setUserListCallback() {
        loadUserListCallback = new FutureCallback<ResponseMessage<List<UserModel>>>() {
            @Override
            public void onFailure(Throwable t) {
                Log.e("ERROR", t.toString());
                // On failure, the user sees a generic alert, the adapter is switched to its error
                // state and any refresh indicator stops.
                AppMsg.makeText(getActivity(), getString(R.string.error_generic), AppMsg.STYLE_ALERT).show();
                userListAdapter.setError(true);
                isFeedRefreshed = false;
                swipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onSuccess(ResponseMessage<List<UserModel>> result) {
                if (isFIrstRunLeader) {
                    isFIrstRunLeader = false;
                    setOnChoiceListernerLeader();
                }
                // Runs before the status check, so a refresh whose response carries a non-success
                // status still ends with an empty list.
                if (isFeedRefreshed) {
                    userListAdapter.removeAll();
                    isFeedRefreshed = false;
                    swipeRefreshLayout.setRefreshing(false);
                }

                if (result.getStatus().currentState == ResponseStatus.code.Success) {
                    // Rebuilds the response so its payload is a list of UserModel before it is
                    // read as a List below.
                    ResponseMessage userResponseMessage = MyUtils.constructReponseMessageWithList(result, UserModel.class);

                    //if quantity equals 0, call method in adapter to show warning
                    if(((List) userResponseMessage.getObject()).size() == 0){
                        userListAdapter.setNoMoreContent(true);
                        userListAdapter.setIsEmpty(true, getString(R.string.no_user_found));
                    }else {
                        userListAdapter.addAll((List) userResponseMessage.getObject());
                    }
                    // Set after both branches, so the adapter treats each leaderboard response as
                    // the complete list; for example, 5 users arrive, are added, and no further
                    // page is requested.
                    userListAdapter.setNoMoreContent(true);

                } else {
                    // A non-success status shows the server's message and leaves the adapter
                    // contents unchanged.
                    Log.e("ERROR", result.getStatus().message);
                    AppMsg.makeText(getActivity(), result.getStatus().message, AppMsg.STYLE_ALERT).show();
                }

            }

        };
    }

    /**
     * Sets up pull-to-refresh, the shared callback and an empty adapter. Starting empty makes
     * fragmentSelected see zero items and trigger the first load.
     */
    public void initUserRecyclerView() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 0 and sets isFeedRefreshed before calling, so the
                // callback knows to clear the old rows.
                page = 0;
                isFeedRefreshed = true;
                call();
                resetEndlessListener();
            }
        });

        // Configure the refreshing colors
        swipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(getActivity(), android.R.color.holo_blue_bright),
                ContextCompat.getColor(getActivity(), android.R.color.holo_green_light),
                ContextCompat.getColor(getActivity(), android.R.color.holo_orange_light),
                ContextCompat.getColor(getActivity(), android.R.color.holo_red_light));

        // Must run before any refresh or selection can call call(); otherwise the request would be
        // given a null callback.
        setUserListCallback();
        userListRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        userListAdapter = new FriendListAdapter(new ArrayList<UserModel>(), getActivity(), false);

        userListRecyclerView.setAdapter(userListAdapter);
        userListRecyclerView.setLayoutManager(mLayoutManager);
        userListRecyclerView.setItemAnimator(new DefaultItemAnimator());

    }


    /**
     * METHODS FROM INTERFACE ONCOMMENT
     */
    @Override
    public void onHashTagClicked(String hashtag) {
        // Forwards the hashtag to the host activity, which is only reachable while attached.
        mListener.onHashtagClicked(hashtag);
    }

    @Override
    public void openCommentActivityforResult(Intent intent, int postPosition) {
        // Keeps the position of the post being commented on, for the result returned under
        // HAS_ADDED_A_COMMENT_REQUEST_CODE.
        this.postPositionClickedOnComment = postPosition;
        startActivityForResult(intent, HAS_ADDED_A_COMMENT_REQUEST_CODE);
        //Animate exit and enter activity (overrides system animation for activities)
        getActivity().overridePendingTransition(0, 0);
    }


    /**
     * END OF METHODS FROM INTERFACE ONCOMMENT
     */

    /**
     * METHODS FROM INTERFACE OnFragmentSelected
     */
    // Called when this fragment is selected; loads the leaderboard if the list is still empty
    @Override
    public void fragmentSelected() {
        // The null check covers selection before onCreateView has built the adapter; in that case
        // nothing is loaded.
        if(userListAdapter != null){
            if(userListAdapter.getArrayItemCount() == 0){
                showLeaderBoard();
            }
        }
    }

    /**
     * END OF METHODS FROM INTERFACE OnFragmentSelected
     */
}
