/*
 * Shows a paged list of trending feed posts, filtered by a category picked in a spinner. When the
 * view is created it sets up the list, scroll paging and pull-to-refresh, then fetches the
 * categories; once they arrive it fills the spinner, with an "all" entry of id 0 at the front, and
 * requests the first page. Every request goes through call(), which sends the selected category id
 * and the current page and then advances page. All feed responses land in one shared callback,
 * which appends items, clears the list first after a refresh and marks the end of content. Comment
 * counts changed in a launched comment screen are written back to the post that opened it.
 */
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
import android.widget.AdapterView;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.devspark.appmsg.AppMsg;
import com.google.common.util.concurrent.FutureCallback;
import com.brinevo.thirty.R;
import com.brinevo.thirty.adapters.CategorySpinnerAdapter;
import com.brinevo.thirty.adapters.PostHashtagListAdapter;
import com.brinevo.thirty.controller.CreateChallengeController;
import com.brinevo.thirty.controller.FeatureController;
import com.brinevo.thirty.googleanalytics.AnalyticsFeature;
import com.brinevo.thirty.googleanalytics.GAnalyticsBase;
import com.brinevo.thirty.interfaces.OnComment;
import com.brinevo.thirty.interfaces.OnMainActivity;
import com.brinevo.thirty.listeners.OnMainActivitySlideListener;
import com.brinevo.thirty.model.CategoryDetailModel;
import com.brinevo.thirty.model.FeedModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.myUtils.EndlessScrollListener;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class FeaturedTrendingFragment extends Fragment implements OnComment, OnMainActivity{


    /**
     * These view fields are package-private because the generated binder in the same package
     * assigns them directly.
     */
    @Bind(R.id.fragment_featured_recycleview)
    RecyclerView hashTagrecyclerView;
    @Bind(R.id.featured_top_choices_category_spinner)
    Spinner choiceCategorySpinner;
    @Bind(R.id.featured_swyperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Cast from the host in onAttach and cleared in onDetach; hashtag clicks are forwarded to it.
     */
    private OnMainActivitySlideListener mListener;
    EndlessScrollListener myEndlessScrollListener;
    /**
     * Set by pull-to-refresh so that the next successful response replaces the list instead of
     * appending to it. Both success and failure clear it.
     */
    boolean isFeedRefreshed;
    private List<FeatureSpinnerModel> categoriesSpinnerLoaded;
    /**
     * Makes sure the spinner's selection listener is attached only once, on the first successful
     * feed response.
     */
    private boolean isFirstRunTrendingOrEditor = true;
    private int actualChoiceSelected = 0;
    private int beforeChoiceSelected = 0;
    /**
     * Index of the next page to request. call() sends the current value and then increments it.
     * Starting from 0, the first request asks for page 0 and leaves page at 1.
     */
    int page = 0;
    /**
     * Becomes true once the spinner has its adapter. Scroll paging and refresh do nothing before
     * that, because call() reads the spinner's selected item.
     */
    boolean isCategoryLoaded = false;

    /**
     * Stays -1 until a comment screen is opened. It records which post should receive the updated
     * comment count.
     */
    public int postPositionClickedOnComment=-1;
    PostHashtagListAdapter hashtagListAdapter;
    FutureCallback<ResponseMessage<List<FeedModel>>> loadHasgtagCallback;
    public final int HAS_ADDED_A_COMMENT_REQUEST_CODE = 581;

    public FeaturedTrendingFragment() {
        // Required empty public constructor
    }

    public static FeaturedTrendingFragment newInstance() {
        FeaturedTrendingFragment fragment = new FeaturedTrendingFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * The listener only exists after initHashtagRecyclerView has run, hence the null check.
     */
    public void resetEndlessListener(){
        if(myEndlessScrollListener!=null){
            myEndlessScrollListener.resetEndlessListener();
        }

    }

    /**
     * ButterKnife.bind has to come before initHashtagRecyclerView, which uses the bound views.
     * loadCategories comes last because its response triggers the first feed request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_trending_featured, container, false);
        ButterKnife.bind(this, v);
        initHashtagRecyclerView();
        loadCategories();
        return v;
    }
    /**
     * Moves the current choice into the previous slot before recording the new id, so the last two
     * choices are kept.
     */
    public void storeBeforeButtonClicked(int id){
        beforeChoiceSelected = actualChoiceSelected;
        actualChoiceSelected = id;
    }


    /**
     * A new category resets page to 0 and the endless listener before reloading, so the feed
     * starts again at that category's first page.
     */
    public void setOnChoicesListenersTrendingAndEditor(){
        choiceCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                page=0;
                resetEndlessListener();
                optionChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Clears the adapter and the recycler's child views, sends an analytics event with the
     * selected category id, then requests data. page is not reset here, so the request uses the
     * current page. Any exception is logged to Crashlytics instead of being thrown, including the
     * one raised when the spinner has no selected item.
     */
    public void optionChanged(){
        try{
            hashtagListAdapter.removeAll();
            hashTagrecyclerView.removeAllViews();
            AnalyticsFeature.sendEventFeatureTrending(((FeatureSpinnerModel)choiceCategorySpinner.getSelectedItem()).getId());
            call();

        }catch (Exception ex){
            Crashlytics.logException(ex);
        }
    }
    /**
     * Makes the list visible and reloads the currently selected category.
     */
    public void showTrending(){
        hashTagrecyclerView.setVisibility(View.VISIBLE);
        optionChanged();

    }

    /**
     * The host activity must implement OnMainActivitySlideListener. Otherwise the cast failure is
     * rethrown with a message that names the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnMainActivitySlideListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnMainActivitySlideListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The feed callback is created first because call() passes it along. The layout manager lays
     * out 300 extra pixels beyond the visible area.
     */
    public void initHashtagRecyclerView (){
        setHashtagListCallback();
        hashTagrecyclerView.setHasFixedSize(true);


        // use a linear layout manager
        LinearLayoutManager mLayoutManager =new LinearLayoutManager(getActivity()){
        @Override
        protected int getExtraLayoutSpace(RecyclerView.State state) {
            return 300;
        }}
        ;

        hashtagListAdapter = new PostHashtagListAdapter(new ArrayList<FeedModel>(), getActivity(), GAnalyticsBase.SOURCE_ACTION.SOURCE_FEATURED, this);
        hashTagrecyclerView.setAdapter(hashtagListAdapter);
        hashTagrecyclerView.setLayoutManager(mLayoutManager);
        hashTagrecyclerView.setItemAnimator(new DefaultItemAnimator());

        // onLoadMore ignores its own page argument and relies on the fragment's page counter
        // through call().
        myEndlessScrollListener = new EndlessScrollListener()
        {
            public void onLoadMore(int page, int totalItemsCount)
            {
                if(isCategoryLoaded)
                call();
            }
        };
        hashTagrecyclerView.addOnScrollListener(myEndlessScrollListener);

        // getDimension already returns pixels, and the result is then scaled by density again. For
        // example, 8 px on a density-2 screen gives 16 px of spacing.
        int spacingInPixels = (int) (getActivity().getResources().getDimension(R.dimen.small) * getActivity().getResources().getDisplayMetrics().density);
        hashTagrecyclerView.addItemDecoration(new UiUtils.SpacesItemDecoration(spacingInPixels));

        // Before the categories arrive, a refresh only stops the indicator. Otherwise it restarts
        // paging, and the old items are cleared only when the response comes in, so they stay
        // visible while loading.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(!isCategoryLoaded){
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                page = 0;
                isFeedRefreshed = true;
                myEndlessScrollListener.resetEndlessListener();
                call();
            }
        });
        // Scheme colors for animation
        swipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(getActivity(), R.color.style_color_primary),
                ContextCompat.getColor(getActivity(), R.color.style_color_accent),
                ContextCompat.getColor(getActivity(), R.color.style_color_primary_dark)
        );

    }

    /**
     * page++ is a post-increment: the request carries the current page, and page is already one
     * higher when the response is handled.
     */
    public void call(){
        FeatureController.getTrending(loadHasgtagCallback
                , ((FeatureSpinnerModel)choiceCategorySpinner.getSelectedItem()).getId()
                , page++);
    }

    /**
     * The single callback shared by every feed request, whether it comes from the initial load, a
     * category change, scrolling or a refresh.
     */
    public void setHashtagListCallback(){
        loadHasgtagCallback =
                new FutureCallback<ResponseMessage<List<FeedModel>>>(){
                    @Override
                    public void onFailure(Throwable exc) {
                        // On failure the refresh state is cleared and paging is stopped, so no
                        // further pages are requested after an error.
                        isFeedRefreshed = false;
                        swipeRefreshLayout.setRefreshing(false);
                        hashtagListAdapter.setNoMoreContent(true);
                        Log.e("ERROR",exc.toString());
                        AppMsg.makeText(getActivity(), getString(R.string.error_generic), AppMsg.STYLE_ALERT).show();

                    }

                    @Override
                    public void onSuccess(ResponseMessage<List<FeedModel>> result) {
                        // The spinner listener is attached here rather than in onCreateView, so
                        // selection changes only take effect after the first feed page has been
                        // handled.
                        if(isFirstRunTrendingOrEditor) {
                            isFirstRunTrendingOrEditor = false;
                            setOnChoicesListenersTrendingAndEditor();
                        }

                        // A pending refresh clears the old list only now, just before the fresh
                        // first page is added.
                        if(isFeedRefreshed){

                            hashTagrecyclerView.removeAllViews();
                            hashtagListAdapter.removeAll();
                            isFeedRefreshed = false;
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // A successful response is converted with MyUtils and appended. An empty
                        // page means there is no more content.
                        if(result.getStatus().currentState == ResponseStatus.code.Success) {
                            ResponseMessage<List<FeedModel>> myResult = MyUtils.constructReponseMessageWithList(result, FeedModel.class);
                            hashtagListAdapter.addAll(myResult.getObject());
                            if(myResult.getObject().size()==0){
                                hashtagListAdapter.setNoMoreContent(true);
                                    // page has already been incremented, so page - 1 == 0 means
                                    // this was the first page. For example, the request for page 0
                                    // leaves page at 1, and 1 - 1 == 0, so the empty-state message
                                    // is shown.
                                    if (page - 1 == 0) {
                                        hashtagListAdapter.setIsEmpty(true,getString(R.string.no_hashtag_found));
                                    }
                            }else if(myResult.getObject().size()==1){
                                // A page of exactly one item is also treated as the last page.
                                hashtagListAdapter.setNoMoreContent(true);
                            }
                        }
                        else{
                            // A non-success status shows the server's message. The list is left
                            // unchanged apart from any refresh clearing above.
                            Log.e("ERROR",result.getStatus().message);
                            AppMsg.makeText(getActivity(), result.getStatus().message, AppMsg.STYLE_ALERT).show();
                        }
                    }
                };
    }
    /**
     * Fetches all categories asynchronously and builds the spinner entries from them.
     */
    public void loadCategories(){
        FutureCallback<ResponseMessage<List<CategoryDetailModel>>> categoriesCallback = new FutureCallback<ResponseMessage<List<CategoryDetailModel>>>() {
            @Override
            public void onFailure(Throwable exc) {
                // On failure the error is only logged. The spinner stays empty and
                // isCategoryLoaded stays false, so a refresh just stops its indicator.
                Log.e("ERROR",exc.toString());
            }

            @Override
            public void onSuccess(ResponseMessage<List<CategoryDetailModel>> result) {
                if(result.getStatus().currentState == ResponseStatus.code.Success) {
                    ResponseMessage<List<CategoryDetailModel>> myResult = MyUtils.constructReponseMessageWithList(result, CategoryDetailModel.class);
                    categoriesSpinnerLoaded = new ArrayList<FeatureSpinnerModel>();
                    for (int i = 0; i < myResult.getObject().size(); i++) {
                        categoriesSpinnerLoaded.add(new FeatureSpinnerModel(myResult.getObject().get(i).getId(), myResult.getObject().get(i).getName(), myResult.getObject().get(i).getImagePath(), null, myResult.getObject().get(i).getColorInt()));
                    }
                    // The "all" entry is inserted at index 0 with id 0, no image and the primary
                    // color, so it comes before every fetched category.
                    categoriesSpinnerLoaded.add(0, new FeatureSpinnerModel(0, getActivity().getString(R.string.all), null, null, getActivity().getResources().getColor(R.color.style_color_primary)));
                    CategorySpinnerAdapter mSpinnerAdapter = new CategorySpinnerAdapter(getActivity(), R.layout.category_spinner_closed, categoriesSpinnerLoaded);
                    choiceCategorySpinner.setAdapter(mSpinnerAdapter);
                    // Set before call() so that scroll paging and refresh are enabled from the
                    // first page onward.
                    isCategoryLoaded = true;
                    call();

                }
                else{
                    Log.e("ERROR",result.getStatus().message);
                    AppMsg.makeText(getActivity(), result.getStatus().message, AppMsg.STYLE_ALERT).show();
                }
            }
        };


        CreateChallengeController.getAllCategories(categoriesCallback);
    }
    @Override
    public void onHashTagClicked(String hashtag) {
        // Passes the hashtag on to the host activity.
        mListener.onHashtagClicked(hashtag);
    }

    @Override
    public void openCommentActivityforResult(Intent myIntent,int postPosition) {
        // The position is stored before launching, so onActivityResult knows which post to update.
        postPositionClickedOnComment = postPosition;
        startActivityForResult(myIntent, HAS_ADDED_A_COMMENT_REQUEST_CODE);
        // Turns off the transition animation for the launched screen.
        getActivity().overridePendingTransition( 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A result is applied only for this request code with RESULT_OK and non-null data. getInt
        // returns 0 if the count extra is absent.
        if (requestCode == HAS_ADDED_A_COMMENT_REQUEST_CODE) {
            if(resultCode == Activity.RESULT_OK){
                if(data!=null)
                    hashtagListAdapter.updateCommentCountonFeedPost(data.getExtras().getInt("RESULT_COUNT_COMMENT"),postPositionClickedOnComment);
            }
        }
    }


    /**
     * Inner, non-static value holder for one spinner entry. Its id is sent as the category filter.
     * resourceId is always null for the entries built in this fragment.
     */
    public class FeatureSpinnerModel {

        public FeatureSpinnerModel() {
        }
        public int id;
        public String name;
        public String imagePath;
        public int color;
        public Integer resourceId;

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

        /**
         * Takes an int and autoboxes it into the Integer field.
         */
        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }
    }

}
