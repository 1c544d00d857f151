/*
 * Shows and extends the comment thread of one post inside a fragment. The factory packs the post's
 * type, id, day, colour, top comment and analytics source into arguments, and onCreate reads them
 * back. onCreateView binds the views, builds the list with the top comment first, creates the two
 * network callbacks and requests the first page. Pages are fetched through FeedController
 * according to the post type, with listPage counting the pages requested, and the adapter's
 * load-more action asks for the next one. A new comment is sent to the server, appended to the
 * list at once and reported to the host activity, which must implement
 * OnFragmentInteractionListener.
 */
package com.brinevo.thirty.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.devspark.appmsg.AppMsg;
import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.Gson;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.adapters.CommentListAdapter;
import com.brinevo.thirty.controller.FeedController;
import com.brinevo.thirty.googleanalytics.AnalyticsIncentivesEvents;
import com.brinevo.thirty.googleanalytics.GAnalyticsBase;
import com.brinevo.thirty.model.CommentModel;
import com.brinevo.thirty.model.CommentUserModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.Enuns;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link CommentFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link CommentFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CommentFragment extends Fragment implements CommentListAdapter.OnCommentAdapterListener {
    /**
     * Bundle keys shared by newInstance and onCreate. A value must be read back with the same key
     * and type it was written with, or onCreate gets the default (0, false or null) instead.
     */
    public static final String ARG_OWNER_COMMENT_TOP = "param1";
    public static final String ARG_TOTAL_COMMENTS = "param2";
    public static final String ARG_POST_TYPE = "param3";
    public static final String ARG_CHALLENGEDAY_DAY = "param4";
    public static final String ARG_POST_GENERIC_ID = "param5";
    public static final String ARG_DRAWING_START_LOCATION_ARRAY = "param6";
    public static final String ARG_COLOR= "param7";
    public static final String ARG_IS_ACHIEVEMENT_DETAIL= "param8";
    public static final String ARG_ACHIEVEENT_OWNER_USER_ID = "param9";
    public static final String ARG_ANALYTICS_SOURCE_ACTION = "param10";

    /**
     * Top comment held as a Gson JSON string; when it is null the list starts without it.
     */
    private String ownerCommentTopGsonString;
    private int totalComment;
    private Enuns.PostTypesEnum postType;
    public String genericId;
    public Integer dayNumber;
    private int chosenColor;
    private Boolean isTopClicable =true;
    /**
     * Chooses between the achievement-detail endpoints, which also use paramProfileId or the
     * logged-in user's id, and the user-achievement endpoints, in both getCommnets and
     * addCommnets.
     */
    private boolean isAchievementDetail=false;
    private String paramProfileId="";
    /**
     * Both callbacks are created in setCommentCallback and handed to every FeedController call, so
     * they must be set before any request is made.
     */
    FutureCallback<ResponseMessage<List<CommentUserModel>>> getCommentCallback;
    FutureCallback<ResponseMessage<CommentModel>> addCommentCallback;
    CommentListAdapter commentListAdapter;
    /**
     * Number of pages already requested. Each fetch passes the current value and then increments
     * it, so the first request uses page 0 and its callback sees listPage equal to 1.
     */
    int listPage = 0;
    /**
     * Int array from the arguments, handed to UiUtils.circularRevealActivity when the layout first
     * appears.
     */
    int[] drawingPositionArray;
    /**
     * Source-action code that selects which analytics event addCommnets sends.
     */
    int analyticsSourceAction;

    /**
     * These view fields are filled by ButterKnife.bind in onCreateView and set back to null by the
     * view binder's unbind.
     */
    @Bind(R.id.comment_fragment_recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.comment_fragment_parent)
    RelativeLayout commentParent;
    @Bind(R.id.comment_fragment_bottom_container)
    RelativeLayout commentContainer;
    @Bind(R.id.comment_fragment_add_imagebutton)
    Button addComment;
    @Bind(R.id.comment_fragment_editText)
    EditText commentEditText;


    /**
     * Host activity, set in onAttach and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    public CommentFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CommentFragment.
     */
    public static CommentFragment newInstance(String paramCommentTop, int totalComments,
                                              Enuns.PostTypesEnum postType, int day, String genericID,
                                              int[] drwingStartLocation, boolean mIsAchievementDetail, int color, String paramProfileId, int analytisSourceAction) {
        // Values travel as fragment arguments rather than constructor parameters, so the framework
        // restores them when it recreates the fragment.
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_OWNER_COMMENT_TOP, paramCommentTop);
        args.putInt(ARG_TOTAL_COMMENTS, totalComments);
        // The enum is stored as a Serializable and cast back to PostTypesEnum in onCreate.
        args.putSerializable(ARG_POST_TYPE, postType);
        args.putInt(ARG_CHALLENGEDAY_DAY, day);
        args.putString(ARG_POST_GENERIC_ID, genericID);
        args.putInt(ARG_COLOR, color);
        args.putBoolean(ARG_IS_ACHIEVEMENT_DETAIL, mIsAchievementDetail);
        args.putString(ARG_ACHIEVEENT_OWNER_USER_ID, paramProfileId);
        args.putInt(ARG_ANALYTICS_SOURCE_ACTION, analytisSourceAction);
        args.putIntArray(ARG_DRAWING_START_LOCATION_ARRAY, drwingStartLocation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default; for example, postType stays null.
        if (getArguments() != null) {
            ownerCommentTopGsonString = getArguments().getString(ARG_OWNER_COMMENT_TOP);
            totalComment = getArguments().getInt(ARG_TOTAL_COMMENTS);
            postType = (Enuns.PostTypesEnum) getArguments().getSerializable(ARG_POST_TYPE);
            dayNumber = getArguments().getInt(ARG_CHALLENGEDAY_DAY);
            genericId = getArguments().getString(ARG_POST_GENERIC_ID);
            chosenColor = getArguments().getInt(ARG_COLOR);
            isAchievementDetail = getArguments().getBoolean(ARG_IS_ACHIEVEMENT_DETAIL);
            paramProfileId = getArguments().getString(ARG_ACHIEVEENT_OWNER_USER_ID);
            analyticsSourceAction = getArguments().getInt(ARG_ANALYTICS_SOURCE_ACTION);

            drawingPositionArray = getArguments().getIntArray(ARG_DRAWING_START_LOCATION_ARRAY);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =inflater.inflate(R.layout.fragment_comment, container, false);
        // Binding must come first, because initRecyclerView and the listeners below use the bound
        // views.
        ButterKnife.bind(this, v);
        initRecyclerView();
        // The callbacks are created before getCommnets below, which hands getCommentCallback to
        // FeedController.
        setCommentCallback();
        commentEditText.requestFocus();
        commentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Fires for the layout's custom send action id, and for actionId 0, which is what
                // an Enter key press reports. The button argument is null because no view was
                // clicked.
                if (actionId == R.id.send_comment_ime|| actionId== 0) {
                    onAddCommentClick(null);
                    handled = true;
                }
                return handled;
            }
        });
        // Requests page 0 right away; until the reply arrives, the list shows only the top
        // comment, if there is one.
        getCommnets();
        commentParent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                // Removing the listener first makes the reveal run only once, on the first layout,
                // when commentContainer already has its measured height.
                view.removeOnLayoutChangeListener(this);
                UiUtils.circularRevealActivity(drawingPositionArray, commentParent, null);
                // The bottom input bar starts shifted down by its own height, below the parent. It
                // then slides back to 0 after a 350 ms delay over 200 ms, so it arrives once the
                // reveal is under way.
                commentContainer.setTranslationY(commentContainer.getHeight());
                commentContainer.animate()
                        .translationY(0)
                        .setStartDelay(350)
                        .setInterpolator(new DecelerateInterpolator())
                        .setDuration(200)
                        .start();
            }
        });


        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void initRecyclerView() {
        // A fixed size lets the RecyclerView avoid re-measuring itself each time the adapter's
        // content changes.
        recyclerView.setHasFixedSize(true);
        // Resets paging so that a rebuilt list starts again at page 0.
        listPage =0;

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        List<CommentUserModel> lista = new ArrayList<CommentUserModel>();
        // The adapter starts empty and receives totalComment, chosenColor and this fragment as its
        // listener; the listener's loadMoreClicked fetches the next page.
        commentListAdapter = new CommentListAdapter(lista, this.getActivity(), totalComment, chosenColor, this);

        recyclerView.setAdapter(commentListAdapter);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The owner's comment is parsed from JSON and put at index 0, so fetched pages are
        // appended after it.
        if(ownerCommentTopGsonString != null) {
            commentListAdapter.add(0, new Gson().fromJson(ownerCommentTopGsonString, CommentUserModel.class));
        }
    }

    /**
     * Picks the endpoint by post type. Each call sends the current listPage and post-increments
     * it, so successive calls request pages 0, 1, 2 and so on. A post type not listed here sends
     * no request and leaves listPage unchanged.
     */
    public void getCommnets(){
        switch(postType) {
            case CHALLENGE_CREATE:
                FeedController.getChallengeCreateComment(getCommentCallback, genericId, listPage++);
                break;
            case CHALLENGE_DAY:
                FeedController.getChallengeDayComment(getCommentCallback, genericId, dayNumber, listPage++);
                break;
            case CHALLENGE_DONE:
                FeedController.getChallengeDoneComment(getCommentCallback, genericId, listPage++);
                break;
            case ACHIEVEMENT:
                if(isAchievementDetail){
                    FeedController.getAchievementComment(getCommentCallback, genericId, paramProfileId, listPage++);

                }else{
                    FeedController.getUserAchievementComment(getCommentCallback, genericId, listPage++);
                }
                break;
        }
    }
    /**
     * Sends the content to the endpoint for the post type, adding the day for CHALLENGE_DAY and
     * the logged-in user's id for an achievement detail. It then records one analytics event for
     * the source action; a source action not listed records none.
     */
    public void addCommnets(String content) {
        switch (postType) {
            case CHALLENGE_CREATE:
                FeedController.addChallengeCreateComment(addCommentCallback, genericId, content);
                break;
            case CHALLENGE_DAY:
                FeedController.addChallengeDayComment(addCommentCallback, genericId, dayNumber, content);
                break;
            case CHALLENGE_DONE:
                FeedController.addChallengeDoneComment(addCommentCallback, genericId, content);
                break;
            case ACHIEVEMENT:
                if (isAchievementDetail) {
                    FeedController.addAchievementComment(addCommentCallback, genericId, ThirtyApp.getUserLoggedProfile(getActivity()).getId(), content);
                } else {
                    FeedController.addUserAchievementComment(addCommentCallback, genericId, content);
                }
                break;
        }
        switch(analyticsSourceAction){
            case GAnalyticsBase.SOURCE_ACTION.SOURCE_FEATURED:
                AnalyticsIncentivesEvents.sendEventCommentOnFeatured();
                break;
            case GAnalyticsBase.SOURCE_ACTION.SOURCE_FEED:
                AnalyticsIncentivesEvents.sendEventCommentOnFeed();
                break;
            case GAnalyticsBase.SOURCE_ACTION.SOURCE_CHALLENGE:
                AnalyticsIncentivesEvents.sendEventCommentOnChallenge();
                break;
            case GAnalyticsBase.SOURCE_ACTION.SOURCE_SEARCH:
                AnalyticsIncentivesEvents.sendEventCommentOnSeach();
                break;
            case GAnalyticsBase.SOURCE_ACTION.SOURCE_ACHIEVEMENT_DETAILS:
                AnalyticsIncentivesEvents.sendEventCommentOnAchievementDetails();
                break;
        }
    }

    /**
     * Both callbacks read getActivity() and the adapter built in initRecyclerView, so they rely on
     * the fragment being attached with its list in place when a reply arrives.
     */
    public void setCommentCallback(){
        getCommentCallback = new FutureCallback<ResponseMessage<List<CommentUserModel>>>() {
            @Override
            public void onFailure(Throwable e) {
                Log.e("ERROR", e.toString());
                AppMsg.makeText(getActivity(), getString(R.string.error_generic), AppMsg.STYLE_ALERT).show();
            }

            @Override
            public void onSuccess(ResponseMessage<List<CommentUserModel>> result) {
                // Only a Success status is treated as data; any other status is logged and its
                // message shown as an alert.
                if (result.getStatus().currentState == ResponseStatus.code.Success) {
                    // MyUtils rebuilds the raw list as CommentUserModel objects before it is used.
                    ResponseMessage<List<CommentUserModel>> responseMessage = MyUtils.constructReponseMessageWithList(result, CommentUserModel.class);

                    // An empty page ends paging. If it answered the first request (listPage 1, so
                    // listPage-1 is 0), the adapter also shows the no-comments message.
                    if(responseMessage.getObject().size()==0){
                        commentListAdapter.setNoMoreContent(true);
                        if(listPage-1==0) {
                            commentListAdapter.setIsEmpty(true, getString(R.string.no_comments_on_challenge_comment_list));
                        }
                    }else {
                        commentListAdapter.addAll(responseMessage.getObject());
                        // After the first page the list scrolls to its last item; after later
                        // pages it scrolls to page size + 1, for example position 11 with a page
                        // size of 10.
                        if(listPage-1==0) {
                            recyclerView.smoothScrollToPosition(commentListAdapter.getItemCount() - 1);
                        } else{
                            recyclerView.smoothScrollToPosition(getActivity().getResources().getInteger(R.integer.comment_page_size)+1);
                        }

                        // A short page means nothing follows it. With a page size of 10, a page of
                        // 7 comments turns off loading more, while exactly 10 leaves it on, and
                        // the next request may then come back empty.
                        if(responseMessage.getObject().size()< getActivity().getResources().getInteger(R.integer.comment_page_size)){
                            commentListAdapter.setNoMoreContent(true);
                        }
                    }
                } else {
                    Log.e("ERROR", result.getStatus().message);
                    AppMsg.makeText(getActivity(), result.getStatus().message, AppMsg.STYLE_ALERT).show();
                }
            }
        };
        addCommentCallback = new FutureCallback<ResponseMessage<CommentModel>>() {
            @Override
            public void onFailure(Throwable e) {
                Log.e("ERROR", e.toString());
                AppMsg.makeText(getActivity(), getString(R.string.error_generic), AppMsg.STYLE_ALERT).show();
            }

            @Override
            public void onSuccess(ResponseMessage<CommentModel> result) {
                if (result.getStatus().currentState == ResponseStatus.code.Success) {
                    ResponseMessage<CommentModel> responseMessage = MyUtils.constructResponseMessage(result, CommentModel.class);
                    CommentModel responseComment = responseMessage.getObject();
                    CommentUserModel commentUserModel = new CommentUserModel();
                    commentUserModel.setUser(ThirtyApp.getUserLoggedProfile(getActivity()));
                    commentUserModel.setDate(Calendar.getInstance().getTime());
                    commentUserModel.setMentions(responseComment.getMentions());
                    commentUserModel.setContent(responseComment.getContent());
                    commentUserModel.setType(responseComment.getType());
                } else {
                    Log.e("ERROR", result.getStatus().message);
                    AppMsg.makeText(getActivity(), result.getStatus().message, AppMsg.STYLE_ALERT).show();
                }
            }
        };
    }

    /**
     * Implemented by the host activity to learn of each comment the user posts from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onCommentAdded(CommentUserModel commented);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host activity to implement OnFragmentInteractionListener;
        // otherwise attaching fails with a ClassCastException that names the activity.
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnChallengeDayFragment");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops the detached fragment from holding the activity.
        mListener = null;
    }

    /**
     * Called by the adapter's load-more action; it fetches the page numbered by the current
     * listPage.
     */
    @Override
    public void loadMoreClicked() {
        getCommnets();
    }

    private void startIntroAnimation() {
            commentParent.setScaleY(0.1f);
            commentParent.setPivotY(drawingPositionArray[1]);
            commentContainer.setTranslationY(100);

            commentParent.animate()
                    .scaleY(1)
                    .setDuration(200)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {

                            animateContent();
                        }
                    })
                    .start();
    }

    private void animateContent() {
    }


    /**
     * Runs from the button and from the keyboard send action, in which case v is null.
     */
    @OnClick(R.id.comment_fragment_add_imagebutton)
    public void onAddCommentClick(Button v){

        // Only empty text is rejected; text made only of spaces passes this check, since it is not
        // trimmed.
        if(commentEditText.getText()!=null && !commentEditText.getText().toString().isEmpty()){
            addCommnets(commentEditText.getText().toString());

            // The list shows a local copy straight away, with the logged-in user and the current
            // time, without waiting for the server's reply.
            CommentUserModel commentUserModel = new CommentUserModel();
            commentUserModel.setUser(ThirtyApp.getUserLoggedProfile(getActivity()));
            commentUserModel.setDate(Calendar.getInstance().getTime());
            commentUserModel.setContent(commentEditText.getText().toString());
            // The adapter's total count goes up by one to match the appended comment.
            commentListAdapter.totalComment++;
            commentListAdapter.addLastPosition(commentUserModel);
            recyclerView.smoothScrollToPosition(commentListAdapter.getItemCount());
            // Clearing the field and hiding the keyboard end the entry, and then the host activity
            // receives the same local comment.
            commentEditText.setText("");
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            mListener.onCommentAdded(commentUserModel);
        }
    }

}
