/*
 * Shows hashtag search results in a paged list that lives in a selectable tab. onCreateView binds
 * the views, builds the result callback and then sets up the recycler view with its endless-scroll
 * listener. fragmentSelected loads the first page once, doSearch resets paging and starts a fresh
 * query, and scrolling fetches later pages only after the tab has been selected. All requests
 * share loadHasgtagCallback and the hashtagListPage counter, which is post-incremented per request
 * so it always holds the next page to ask for. The comment screen is opened for a result so the
 * tapped post's comment count can be updated when it closes.
 */
package com.brinevo.thirty.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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
import com.brinevo.thirty.adapters.PostHashtagListAdapter;
import com.brinevo.thirty.controller.SearchController;
import com.brinevo.thirty.googleanalytics.AnalyticsSearch;
import com.brinevo.thirty.googleanalytics.GAnalyticsBase;
import com.brinevo.thirty.interfaces.OnComment;
import com.brinevo.thirty.interfaces.OnFragmentSelected;
import com.brinevo.thirty.interfaces.OnMainActivity;
import com.brinevo.thirty.interfaces.OnSearch;
import com.brinevo.thirty.listeners.OnMainActivitySlideListener;
import com.brinevo.thirty.model.FeedModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.myUtils.EndlessScrollListener;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.NativeFacebookLogin;

import java.util.ArrayList;
import java.util.List;

public class SearchHashtagFragment extends Fragment implements OnComment, OnMainActivity, OnSearch, OnFragmentSelected {

    private static final String ARG_PARAM1 = "param1";

    @Bind(R.id.fragment_search_recyclerview)
    RecyclerView hashTagrecyclerView;
    PostHashtagListAdapter hashtagListAdapter;
    FutureCallback<ResponseMessage<List<FeedModel>>> loadHasgtagCallback;
    private OnMainActivitySlideListener mListener;
    EndlessScrollListener myEndlessScrollListener;
    /**
     * Next page index to request. Each request sends the current value and then increments it, so
     * after page 0 has been asked for it reads 1.
     */
    int hashtagListPage = 0;
    private String searchQuery = "";
    /**
     * Adapter position of the post whose comment screen was opened last, read back in
     * onActivityResult; -1 until a comment screen has been opened.
     */
    public int postPositionClickedOnComment = -1;

    /**
     * Request code that onActivityResult matches to recognise a return from the comment screen.
     */
    public final int HAS_ADDED_A_COMMENT_REQUEST_CODE = 581;


    public SearchHashtagFragment() {
        // Required empty public constructor
    }


    public static SearchHashtagFragment newInstance(String param1, String param2) {
        SearchHashtagFragment fragment = new SearchHashtagFragment();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Set by fragmentSelected and not reset in this class; the scroll listener fetches further
     * pages only once it is true.
     */
    boolean isFragmentSelected = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_hashtag_search, container, false);
        ButterKnife.bind(this, v);
        // The callback is built before the list because the scroll listener and fragmentSelected
        // both pass loadHasgtagCallback to the controller.
        setHashtagListCallback();
        initHashtagRecyclerView();

        searchQuery = "";

        return v;

    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            mListener = (OnMainActivitySlideListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnChallengeDayFragment");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    public void initHashtagRecyclerView() {
        hashTagrecyclerView.setHasFixedSize(true);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Lays out 300 extra pixels beyond the visible area, so rows just off-screen are
                // prepared before the user scrolls to them.
                return 300;
            }
        };

        hashtagListAdapter = new PostHashtagListAdapter(new ArrayList<>(), getActivity(), GAnalyticsBase.SOURCE_ACTION.SOURCE_SEARCH, this);

        hashTagrecyclerView.setAdapter(hashtagListAdapter);
        hashTagrecyclerView.setLayoutManager(mLayoutManager);
        hashTagrecyclerView.setItemAnimator(new DefaultItemAnimator());


        myEndlessScrollListener = new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The page number comes from hashtagListPage rather than the listener's page
                // argument, which keeps it in step with doSearch and fragmentSelected. For
                // example, once page 0 has been requested the counter is 1, so the next scroll
                // asks for page 1.
                if (isFragmentSelected)
                    SearchController.getChallengeWithHashTagSearch(loadHasgtagCallback, searchQuery, hashtagListPage++);
            }

        };

        hashTagrecyclerView.addOnScrollListener(myEndlessScrollListener);
        // Item spacing in pixels: the R.dimen.small size returned by getDimension, multiplied by
        // the display density and truncated to int.
        hashTagrecyclerView.addItemDecoration(new UiUtils.SpacesItemDecoration((int) (getActivity().getResources().getDimension(R.dimen.small) * getActivity().getResources().getDisplayMetrics().density)));

    }

    public void setHashtagListCallback() {
        loadHasgtagCallback =
                new FutureCallback<ResponseMessage<List<FeedModel>>>() {
                    @Override
                    public void onFailure(Throwable exc) {
                        // Each search gets its own callback, so an answer to an earlier one is
                        // dropped.
                        if (this != loadHasgtagCallback) return;
                        // After a failed request, the adapter is told there is no more content so
                        // paging stops.
                        hashtagListAdapter.setNoMoreContent(true);
                        Log.e("ERROR", exc.toString());
                        AppMsg.makeText(getActivity(), getString(R.string.error_generic),
                                AppMsg.STYLE_ALERT).show();
                    }

                    @Override
                    public void onSuccess(ResponseMessage<List<FeedModel>> result) {
                        if (this != loadHasgtagCallback) return;
                        if (result.getStatus().currentState == ResponseStatus.code.Success) {
                            ResponseMessage<List<FeedModel>> newResult = MyUtils.constructReponseMessageWithList(result, FeedModel.class);
                            hashtagListAdapter.addAll(newResult.getObject());
                            // An empty page ends paging, and the empty-result message is shown
                            // only if that empty page was the first one.
                            if (newResult.getObject().size() == 0) {
                                hashtagListAdapter.setNoMoreContent(true);

                                // hashtagListPage was incremented when the request went out, so a
                                // value of 1 here means this answer is for page 0.
                                if ((hashtagListPage - 1) == 0) {
                                    hashtagListAdapter.setIsEmpty(true, getString(R.string.no_hashtag_found));
                                }

                            }
                        } else {
                            Log.e("ERROR", result.getStatus().message);
                            AppMsg.makeText(getActivity(), result.getStatus().message, AppMsg.STYLE_ALERT).show();
                        }
                    }
                };
    }

    @Override
    public void doSearch(String query) {
        searchQuery = query;
        // Clears the listener's own scroll bookkeeping so it can trigger again on the new, emptied
        // list.
        myEndlessScrollListener.resetEndlessListener();
        hashtagListPage = 0;
        hashtagListAdapter.removeAll();
        hashtagListAdapter.setNoMoreContent(false);
        // A new callback object makes late answers to the previous query fail the identity check,
        // so they are not added to the cleared list.
        setHashtagListCallback();
        // Requests page 0 at once without checking isFragmentSelected, which leaves the counter at
        // 1.
        SearchController.getChallengeWithHashTagSearch(loadHasgtagCallback, query, hashtagListPage++);
        AnalyticsSearch.sendEventSearchHashtag();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHashTagClicked(String hashtag) {

    }

    @Override
    public void openCommentActivityforResult(Intent intent, int postPosition) {
        postPositionClickedOnComment = postPosition;
        startActivityForResult(intent, HAS_ADDED_A_COMMENT_REQUEST_CODE);
        // Passing 0 for both animations turns off the activity transition.
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The activity result is passed to the Facebook callback manager whenever one exists,
        // before the comment-screen check runs.
        if (NativeFacebookLogin.facebookCallbackManager != null)
            NativeFacebookLogin.facebookCallbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == HAS_ADDED_A_COMMENT_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The comment screen returns the post's new comment count under
                    // RESULT_COUNT_COMMENT. That count is applied at the position saved in
                    // openCommentActivityforResult.
                    hashtagListAdapter.updateCommentCountonFeedPost(data.getExtras().getInt("RESULT_COUNT_COMMENT"), postPositionClickedOnComment);
                }
            }
        }
    }


    @Override
    public void fragmentSelected() {

        isFragmentSelected = true;
        if (hashtagListAdapter != null)
            if (hashtagListPage == 0) {
                SearchController.getChallengeWithHashTagSearch(loadHasgtagCallback, searchQuery, hashtagListPage++);
            }
    }
}
