package com.brinevo.thirty.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.devspark.appmsg.AppMsg;
import com.google.common.util.concurrent.FutureCallback;
import com.brinevo.thirty.R;
import com.brinevo.thirty.adapters.FeedListAdapter;
import com.brinevo.thirty.controller.MainController;
import com.brinevo.thirty.interfaces.OnComment;
import com.brinevo.thirty.interfaces.OnMainActivity;
import com.brinevo.thirty.listeners.OnMainActivitySlideListener;
import com.brinevo.thirty.model.FeedModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.myUtils.EndlessScrollListener;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed tab: pages of posts from the v2/Feed API in FeedListAdapter cards, loaded on scroll,
 * with pull to refresh. A host that implements OnMainActivitySlideListener gets the hashtag clicks.
 */
public class FeedFragment extends Fragment implements OnComment, OnMainActivity {

    RecyclerView feedRecyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    FeedListAdapter feedListAdapter;
    EndlessScrollListener myEndlessScrollListener;
    FutureCallback<ResponseMessage<List<FeedModel>>> loadFeedCallback;
    private OnMainActivitySlideListener mListener;

    /**
     * Next page to request. Every request sends the current value and then increments it.
     */
    int feedPage = 0;
    /**
     * True from a refresh until its response, which then replaces the posts instead of appending.
     */
    boolean isFeedRefreshed;

    public int postPositionClickedOnComment = -1;
    public final int HAS_ADDED_A_COMMENT_REQUEST_CODE = 581;

    public FeedFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are unused; callers pass null.
     */
    public static FeedFragment newInstance(String param1, String param2) {
        FeedFragment fragment = new FeedFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_feed, container, false);
        feedRecyclerView = (RecyclerView) v.findViewById(R.id.feed_recycleview);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.feed_swyperefreshlayout);

        // The callback must exist before the first request and before the scroll listener can run.
        setFeedCallback();
        initFeedRecyclerView();

        feedPage = 0;
        MainController.getFeed(loadFeedCallback, feedPage++);
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // MainActivity hosts the feed without the main screen's tabs, so it gets no hashtag search.
        if (activity instanceof OnMainActivitySlideListener) {
            mListener = (OnMainActivitySlideListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public void initFeedRecyclerView() {
        feedRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        feedListAdapter = new FeedListAdapter(new ArrayList<FeedModel>(), getActivity(), this);
        feedRecyclerView.setAdapter(feedListAdapter);
        feedRecyclerView.setLayoutManager(mLayoutManager);
        feedRecyclerView.setItemAnimator(new DefaultItemAnimator());

        myEndlessScrollListener = new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                MainController.getFeed(loadFeedCallback, feedPage++);
            }
        };
        feedRecyclerView.addOnScrollListener(myEndlessScrollListener);

        int spacingInPixels = (int) (getActivity().getResources().getDimension(R.dimen.small) * getActivity().getResources().getDisplayMetrics().density);
        feedRecyclerView.addItemDecoration(new UiUtils.SpacesItemDecoration(spacingInPixels));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshFeed();
            }
        });
        swipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(getActivity(), R.color.style_color_primary),
                ContextCompat.getColor(getActivity(), R.color.style_color_accent),
                ContextCompat.getColor(getActivity(), R.color.style_color_primary_dark)
        );
    }

    public void setFeedCallback() {
        loadFeedCallback = new FutureCallback<ResponseMessage<List<FeedModel>>>() {
            @Override
            public void onFailure(Throwable exc) {
                // A failed refresh keeps the old posts; the trailing row turns into the error row.
                isFeedRefreshed = false;
                swipeRefreshLayout.setRefreshing(false);
                feedListAdapter.setError(true);
                Log.e("ERROR", exc.toString());
                AppMsg.makeText(getActivity(), getString(R.string.error_generic), AppMsg.STYLE_ALERT).show();
            }

            @Override
            public void onSuccess(ResponseMessage<List<FeedModel>> result) {
                // On a refresh the old posts are dropped only once the new first page arrives.
                if (isFeedRefreshed) {
                    feedListAdapter.removeAll();
                    isFeedRefreshed = false;
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (result.getStatus().currentState == ResponseStatus.code.Success) {
                    ResponseMessage<List<FeedModel>> feedResult = MyUtils.constructReponseMessageWithList(result, FeedModel.class);
                    // An empty page ends paging and hides the loading row.
                    if (feedResult.getObject().size() == 0) {
                        feedListAdapter.setNoMoreContent(true);
                    } else {
                        feedListAdapter.addAll(feedResult.getObject());
                    }
                } else {
                    Log.e("ERROR", result.getStatus().message);
                    AppMsg.makeText(getActivity(), result.getStatus().message, AppMsg.STYLE_ALERT).show();
                }
            }
        };
    }

    /**
     * Called when the feed tab or the top logo is tapped while the feed is shown.
     */
    public void scrollListToTop() {
        feedRecyclerView.smoothScrollToPosition(0);
    }

    /**
     * Reloads the feed from its first page (pull to refresh, or after a challenge is created).
     */
    public void refreshFeed() {
        feedPage = 0;
        isFeedRefreshed = true;
        swipeRefreshLayout.setRefreshing(true);
        myEndlessScrollListener.resetEndlessListener();
        MainController.getFeed(loadFeedCallback, feedPage++);
    }

    @Override
    public void onHashTagClicked(String hashtag) {
        if (mListener != null) {
            mListener.onHashtagClicked(hashtag);
        }
    }

    @Override
    public void openCommentActivityforResult(Intent intent, int postPosition) {
        // Stores the row position, so onActivityResult can update that row's comment count.
        postPositionClickedOnComment = postPosition;
        startActivityForResult(intent, HAS_ADDED_A_COMMENT_REQUEST_CODE);
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == HAS_ADDED_A_COMMENT_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null)
                    feedListAdapter.updateCommentCountonFeedPost(data.getExtras().getInt("RESULT_COUNT_COMMENT"), postPositionClickedOnComment);
            }
        }
    }
}
