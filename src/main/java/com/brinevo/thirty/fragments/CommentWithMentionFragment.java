/*
 * Shows the comment thread of one post, loads it page by page through FeedController, lets the
 * user post a comment and offers @-mention suggestions while typing. newInstance stores the
 * arguments, onCreate reads them, and onCreateView binds the views, builds the list adapter and
 * creates the two request callbacks before asking for the first page. Mention tokens from the
 * MentionsEditText reach onQueryReceived. Short tokens are answered from the authors of loaded
 * comments, and longer ones from a delayed server search. Both paths end in
 * onReceiveSuggestionsResult, which replaces the suggestion adapter and shows or hides its list. A
 * new comment is appended to the list at once and reported to the host activity.
 */
package com.brinevo.thirty.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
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
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.devspark.appmsg.AppMsg;
import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.Gson;
import com.linkedin.android.spyglass.suggestions.SuggestionsResult;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsResultListener;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.adapters.CommentListAdapter;
import com.brinevo.thirty.adapters.MentionUserListCompactListAdapter;
import com.brinevo.thirty.controller.FeedController;
import com.brinevo.thirty.googleanalytics.AnalyticsIncentivesEvents;
import com.brinevo.thirty.googleanalytics.GAnalyticsBase;
import com.brinevo.thirty.model.CommentModel;
import com.brinevo.thirty.model.CommentUserModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.Enuns;
import com.brinevo.thirty.outros.WordTokenizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the list adapter's load-more listener and as the mention editor's query receiver, result
 * listener and suggestion visibility manager.
 */
public class CommentWithMentionFragment extends Fragment implements CommentListAdapter.OnCommentAdapterListener, QueryTokenReceiver, SuggestionsResultListener, SuggestionsVisibilityManager {
    /**
     * Bundle keys that newInstance writes and onCreate reads back, so a key changed on one side
     * must also be changed on the other.
     */
    public static final String ARG_OWNER_COMMENT_TOP = "param1";
    public static final String ARG_TOTAL_COMMENTS = "param2";
    public static final String ARG_POST_TYPE = "param3";
    public static final String ARG_CHALLENGEDAY_DAY = "param4";
    public static final String ARG_POST_GENERIC_ID = "param5";
    public static final String ARG_DRAWING_START_LOCATION_ARRAY = "param6";
    public static final String ARG_COLOR = "param7";
    public static final String ARG_IS_ACHIEVEMENT_DETAIL = "param8";
    public static final String ARG_ACHIEVEENT_OWNER_USER_ID = "param9";
    public static final String ARG_ANALYTICS_SOURCE_ACTION = "param10";
    /**
     * The only bucket name. onQueryReceived returns it and every suggestion result passes it on.
     */
    private static final String BUCKET = "people-network";
    /**
     * Authors of loaded comments other than the logged user, with duplicates skipped by
     * List.contains. The list is recreated in setCommentCallback on each onCreateView.
     */
    List<UserModel> usersReadyToBeMentioned;
    MentionUserListCompactListAdapter userListCompactListAdapter;

    @Bind(R.id.comment_fragment_recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.comment_fragment_parent)
    RelativeLayout commentParent;
    @Bind(R.id.comment_fragment_bottom_container)
    RelativeLayout commentContainer;
    @Bind(R.id.comment_fragment_add_imagebutton)
    Button addComment;
    @Bind(R.id.comment_fragment_editText)
    MentionsEditText commentEditText;
    @Bind(R.id.comment_fragment_mention_recycleview)
    RecyclerView mentionRecycleView;

    CommentListAdapter commentListAdapter;
    public String genericId;
    private int totalComment;
    private String ownerCommentTopGsonString;
    public Integer dayNumber;
    private Enuns.PostTypesEnum postType;

    /**
     * Index of the next page to request. Each request passes the current value and then increments
     * it.
     */
    int listPage = 0;
    FutureCallback<ResponseMessage<List<CommentUserModel>>> getCommentCallback;
    FutureCallback<ResponseMessage<CommentModel>> addCommentCallback;
    private List<UserModel> usersReadyToBeMentionedFilter;
    private Boolean isTopClicable= true;
    private boolean isAchievementDetail = false;
    private String paramProfileId = "";
    private int chosenColor;
    int[] drawingPositionArray;
    int analyticsSourceAction;


    /**
     * The latest token string received. A delayed search runs only if the token has not changed
     * since it was scheduled.
     */
    private String mentionCurrentText = "";

    //region interfaces ============================================================================
    private OnFragmentInteractionListener mListener;

    public interface OnFragmentInteractionListener {
        void onCommentAdded(CommentUserModel commentUserModel);
    }
    //endregion ====================================================================================
    public CommentWithMentionFragment() {
    }



    /**
     * Packs every value into the arguments Bundle. drawingStartLocationArray is later passed to
     * the reveal animation, and paramProfileId is used only for achievement detail posts.
     */
    public static CommentWithMentionFragment newInstance(String ownerCommentTopGsonString, int totalComment, Enuns.PostTypesEnum postType, int day,
                                                         String id, int[] drawingStartLocationArray, boolean isAchievementDetai, int color,
                                                         String paramProfileId, int analyticsSourceAction) {
        CommentWithMentionFragment fragment = new CommentWithMentionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_OWNER_COMMENT_TOP, ownerCommentTopGsonString);
        args.putInt(ARG_TOTAL_COMMENTS, totalComment);
        args.putSerializable(ARG_POST_TYPE, postType);
        args.putInt(ARG_CHALLENGEDAY_DAY, day);
        args.putString(ARG_POST_GENERIC_ID, id);
        args.putInt(ARG_COLOR, color);
        args.putBoolean(ARG_IS_ACHIEVEMENT_DETAIL, isAchievementDetai);
        args.putString(ARG_ACHIEVEENT_OWNER_USER_ID, paramProfileId);
        args.putInt(ARG_ANALYTICS_SOURCE_ACTION, analyticsSourceAction);

        args.putIntArray(ARG_DRAWING_START_LOCATION_ARRAY, drawingStartLocationArray);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created through newInstance. Without arguments, postType stays null
        // and the switch in getCommnets throws NullPointerException.
        if (getArguments() != null) {
            ownerCommentTopGsonString = getArguments().getString(ARG_OWNER_COMMENT_TOP);
            totalComment = getArguments().getInt(ARG_TOTAL_COMMENTS);
            postType = (Enuns.PostTypesEnum) getArguments().getSerializable(ARG_POST_TYPE);
            // getInt returns 0 for a missing key, so dayNumber is never null after this point.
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_comment_with_mention, container, false);
        // Binding must come before any use of the annotated view fields below.
        ButterKnife.bind(this, v);
        initRecyclerView();
        // Must run before getCommnets, which passes getCommentCallback to the controller.
        setCommentCallback();

        commentEditText.requestFocus();
        commentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // IME_NULL covers the Enter key, and send_comment_ime is the custom send action.
                // Both send the comment with a null button, which onAddCommentClick does not read.
                if (id == R.id.send_comment_ime || id == EditorInfo.IME_NULL) {
                    onAddCommentClick(null);
                    return true;
                }
                return false;
            }
        });

        // Requests page 0 and leaves listPage at 1.
        getCommnets();




        commentParent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself first, so the reveal and slide-in run only on the
                // first layout, when commentContainer already has its measured height.
                v.removeOnLayoutChangeListener(this);
                    UiUtils.circularRevealActivity(drawingPositionArray, commentParent, null);
                // Moves the bottom bar down by its own height and then slides it back. For a
                // height of 120 px it starts 120 px lower, waits 350 ms and reaches 0 after 200
                // ms.
                commentContainer.setTranslationY(commentContainer.getHeight());
                commentContainer.animate().translationY(0).setStartDelay(350).setInterpolator(new DecelerateInterpolator()).setDuration(200).start();

            }
        });

        initMentionEditorText();

        return v;
    }

    public void initMentionEditorText(){
        // Words break at spaces and '@' marks an explicit mention. The threshold of 4 sets how
        // many characters a plain word needs before it counts as a query.
        WordTokenizerConfig wordTokenizerConfig = new WordTokenizerConfig.Builder()
                .setWordBreakChars(" ")
                .setExplicitChars("@")
                .setThreshold(4)
                .build();

        WordTokenizer wordTokenizer = new WordTokenizer(wordTokenizerConfig);
        commentEditText.setTokenizer(wordTokenizer);
        // Registering this fragment routes typed tokens to onQueryReceived and lets the editor
        // show or hide suggestions through displaySuggestions.
        commentEditText.setQueryTokenReceiver(this);
        commentEditText.setSuggestionsVisibilityManager(this);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Resets paging to page 0 and starts with an empty list. If a top comment was passed as JSON,
     * it is deserialised and inserted at position 0 before any page arrives.
     */
    public void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        listPage = 0;

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        List<CommentUserModel> lista = new ArrayList<CommentUserModel>();

        commentListAdapter = new CommentListAdapter(lista, getActivity(), totalComment, chosenColor, this);

        recyclerView.setAdapter(commentListAdapter);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        if(ownerCommentTopGsonString != null) {
            commentListAdapter.add(0, new Gson().fromJson(ownerCommentTopGsonString, CommentUserModel.class));
        }

        // Only the layout manager is set here. The suggestion adapter is supplied later by
        // swapAdapter.
        mentionRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * get comments related to the turn/Action  using the FeedController
     */
    public void getCommnets() {
        // The post type chooses the endpoint. For example, the first call passes page 0 and leaves
        // listPage at 1. A post type not listed makes no request and leaves listPage unchanged.
        // Achievement detail posts also pass paramProfileId.
        switch (postType) {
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
                if(isAchievementDetail)
                    FeedController.getAchievementComment(getCommentCallback, genericId, paramProfileId, listPage++);
                else
                    FeedController.getUserAchievementComment(getCommentCallback, genericId, listPage++);
                break;
        }
    }

    /**
     * add comment to the turn/Action using the FeedController
     */
    public void addCommnets(String content) {
        // Uses the same post type routing as getCommnets but sends the text and passes no page.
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
                if(isAchievementDetail)
                    FeedController.addAchievementComment(addCommentCallback, genericId, paramProfileId, content);
                else
                    FeedController.addUserAchievementComment(addCommentCallback, genericId, content);
                break;
        }
        // The event is sent when the request is issued, not on success. Other sources send no
        // event.
        switch (analyticsSourceAction) {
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
     * set callback methods for get and add comments
     */
    public void setCommentCallback() {
        // Recreated on each onCreateView, so mention candidates collected from an earlier view are
        // dropped.
        usersReadyToBeMentioned = new ArrayList<>();
        getCommentCallback = new FutureCallback<ResponseMessage<List<CommentUserModel>>>() {

            @Override
            public void onFailure(Throwable exc) {
                // A failed page request only shows a generic error. listPage stays incremented, so
                // the next load-more asks for the following page.
                Log.e("ERROR", exc.toString());
                AppMsg.makeText(getActivity(), getString(R.string.error_generic), AppMsg.STYLE_ALERT).show();
            }

            @Override
            public void onSuccess(ResponseMessage<List<CommentUserModel>> result) {

                // Any status other than Success shows the server's message instead of changing the
                // list.
                if (result.getStatus().currentState == ResponseStatus.code.Success) {

                    // The list is read from the message built by MyUtils with CommentUserModel as
                    // the element class, not from the raw result.
                    ResponseMessage<List<CommentUserModel>> message = (ResponseMessage<List<CommentUserModel>>) MyUtils.constructReponseMessageWithList(result, CommentUserModel.class);

                    if (message.getObject().size() == 0) {
                        // An empty page ends paging. listPage was already incremented, so listPage
                        // - 1 == 0 means page 0 came back empty and the empty-state text is shown.
                        commentListAdapter.setNoMoreContent(true);

                        //CASO FOR AS PRIMEIRAS PAG DA LISTA EXIBIR TEXTO AVISANDO QUE NÃO EXISTE NENHUM COMMENTO
                        if (listPage - 1 == 0)
                            commentListAdapter.setIsEmpty(true, getString(R.string.no_comments_on_challenge_comment_list));
                    } else {
                        commentListAdapter.addAll(message.getObject());

                        //Get users to mentions
                        for(int i=0; i<message.getObject().size(); i++)
                            if(!MyUtils.isTheLoggedUser(message.getObject().get(i).getUser().getId()))
                                if(!usersReadyToBeMentioned.contains(message.getObject().get(i).getUser()))
                                    usersReadyToBeMentioned.add(message.getObject().get(i).getUser());

                        //CASO FOR AS PRIMEIRAS PAG DA LISTA FAZ O SMOOTHTOPOSTION TO  fim da lista
                        if (listPage - 1 == 0)
                            recyclerView.smoothScrollToPosition(commentListAdapter.getItemCount() - 1);
                        else
                            recyclerView.smoothScrollToPosition(getActivity().getResources().getInteger(R.integer.comment_page_size) + 1);

                        //CASO O TAMNHO(DA PAGINA) FOR MAIOR QUE A QUANTIDADE RECEBIDA SETA COMO TODOS OS COMENTS REFRESHADO
                        if (message.getObject().size() < getActivity().getResources().getInteger(R.integer.comment_page_size))
                            commentListAdapter.setNoMoreContent(true);
                    }
                } else {
                    Log.e("ERROR", result.getStatus().message);
                    AppMsg.makeText(getActivity(), result.getStatus().message, AppMsg.STYLE_ALERT).show();
                }

            }

        };

        //ADD CALLBACK
        addCommentCallback = new FutureCallback<ResponseMessage<CommentModel>>() {

            @Override
            public void onFailure(Throwable exc) {
                // A failed add only shows an error. The comment already appended in
                // onAddCommentClick stays in the list.
                Log.e("ERROR", exc.toString());
                AppMsg.makeText(getActivity(), getString(R.string.error_generic), AppMsg.STYLE_ALERT).show();
            }

            @Override
            public void onSuccess(ResponseMessage<CommentModel> result) {

                if (result.getStatus().currentState == ResponseStatus.code.Success) {
                    // The saved comment's mentions, content and type are read from the message
                    // built by MyUtils with CommentModel as the class.
                    CommentModel commentModel = MyUtils.constructResponseMessage(result, CommentModel.class).getObject();

                    //CREATE OBJECT
                    CommentUserModel commentUserModel = new CommentUserModel();
                    commentUserModel.setUser(ThirtyApp.getUserLoggedProfile(getActivity()));
                    commentUserModel.setDate(Calendar.getInstance().getTime());
                    commentUserModel.setMentions(commentModel.getMentions());
                    commentUserModel.setContent(commentModel.getContent());
                    commentUserModel.setType(commentModel.getType());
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
        // The host activity must implement OnFragmentInteractionListener. Otherwise attaching
        // fails with a ClassCastException.
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnChallengeDayFragment");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so onAddCommentClick must only run while the fragment is attached.
        mListener = null;
    }

    @Override
    public void loadMoreClicked() {
        // Fetches the page at the current listPage, which getCommnets then increments.
        getCommnets();
    }

    @OnClick(R.id.comment_fragment_add_imagebutton)
    public void onAddCommentClick(Button v) {
        // Only empty text is rejected. Text of spaces alone is still sent, because isEmpty does
        // not trim.
        if (commentEditText.getText() != null && !commentEditText.getText().toString().isEmpty()) {
            // The request is sent first and the comment is then added locally without waiting for
            // the reply, using the logged user and the current time.
            addCommnets(commentEditText.getText().toString());

            //CREATE OBJECT
            CommentUserModel commentUserModel = new CommentUserModel();
            commentUserModel.setUser(ThirtyApp.getUserLoggedProfile(getActivity()));
            commentUserModel.setDate(Calendar.getInstance().getTime());
            commentUserModel.setContent(commentEditText.getText().toString());

            //ADD TO LIST
            commentListAdapter.totalComment++;
            commentListAdapter.addLastPosition(commentUserModel);

            //REFRESH RECYCLER VIEW
            recyclerView.smoothScrollToPosition(commentListAdapter.getItemCount());

            //RESET TEXT
            commentEditText.setText("");
            // Requests that the soft keyboard be hidden after sending.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            // Reports the locally built comment to the host activity, not the server's copy.
            mListener.onCommentAdded(commentUserModel);
        }
    }

    //region Mentions ==============================================================================

    @Override
    public List<String> onQueryReceived(@NonNull final QueryToken queryToken) {
        // Returns the single bucket at once, and results arrive through
        // onReceiveSuggestionsResult. The token "@" alone lists all collected users, tokens under
        // 4 characters filter them locally, and longer ones start a server search after 450 ms.
        List<String> buckets = Arrays.asList(BUCKET);
        // Uses the main looper, so the delayed search starts on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        mentionCurrentText = queryToken.getTokenString();
        final String queryString = queryToken.getTokenString();
        final Runnable runnable = new Runnable() {
            public String postDelayQueryToken = queryToken.getTokenString();

            @Override
            public void run() {
                // Drops stale searches. If "@john" is scheduled and "@johnn" arrives within 450
                // ms, mentionCurrentText no longer equals "@john" and only the later search runs.
                if (mentionCurrentText.equals(postDelayQueryToken))
                    FeedController.getUserMentionableUsers(new FutureCallback<ResponseMessage<List<UserModel>>>() {
                        @Override
                        public void onSuccess(ResponseMessage<List<UserModel>> result) {
                            ResponseMessage<List<UserModel>> message = (ResponseMessage<List<UserModel>>) MyUtils.constructReponseMessageWithList(result, UserModel.class);
                            // The result keeps the original queryToken so the editor can match it
                            // to the text being typed.
                            onReceiveSuggestionsResult(new SuggestionsResult(queryToken, message.getObject()), BUCKET);
                        }

                        @Override
                        public void onFailure(Throwable t) {

                        }
                    }, mentionCurrentText);
            }
        };
        //CASOS ESPECIFICOS PODEM DISPARAR ERROS NESESSITANDO DE TRATAMENTOS ESPECIFICOS SENDO ELE
        //"MAIOR QUE @" PQ ENTENDE QUE QUANDO SE DIGITA @ JA SE RESETA O SEARCH DO EDITOR
        //MENOS QUE 4 POIS O FILTRO DA LIB SO FILTRA POR PREFIXO E NAO PERMITE TEXTO NO MEIO

        if(queryToken.getTokenString().equals("@"))
            onReceiveSuggestionsResult(new SuggestionsResult(queryToken, usersReadyToBeMentioned), BUCKET);

        else if(queryToken.getTokenString().length()<4) {
            usersReadyToBeMentionedFilter = new ArrayList<>();
            // Matches the query with '@' removed against the start of the name or user name,
            // ignoring case. For "@Jo", both "John" and the user name "joana" match.
            for(int i=0; i <usersReadyToBeMentioned.size(); i++)
                if(usersReadyToBeMentioned.get(i).getName().toLowerCase().startsWith(queryString.replace("@","").toLowerCase())
                || usersReadyToBeMentioned.get(i).getUserName().toLowerCase().startsWith(queryString.replace("@","").toLowerCase())) {
                    usersReadyToBeMentionedFilter.add(usersReadyToBeMentioned.get(i));
                }
            onReceiveSuggestionsResult(new SuggestionsResult(queryToken, usersReadyToBeMentionedFilter), BUCKET);
        }

        //FAZ O SERVER REQUEST QUE  RETORNA USUARIOS
        else if (queryString.length() > 3)
                handler.postDelayed(runnable, 450);
        return buckets;
    }

    @Override
    public void onReceiveSuggestionsResult(@NonNull SuggestionsResult result, @NonNull String bucket) {
        // Each result builds a new adapter. swapAdapter with true removes and recycles the old
        // rows.
        List<UserModel> suggestions = (List<UserModel>) result.getSuggestions();
        userListCompactListAdapter = new MentionUserListCompactListAdapter(suggestions, chosenColor, getActivity(), commentEditText);
        mentionRecycleView.swapAdapter(userListCompactListAdapter, true);
        // The list is shown only for a non-null, non-empty result, so an empty search hides it.
        displaySuggestions(suggestions != null && suggestions.size() > 0);
    }

    @Override
    public void displaySuggestions(boolean display) {
        // isDisplayingSuggestions reads the same visibility, so these two methods always agree.
        if (display)
            mentionRecycleView.setVisibility(View.VISIBLE);
        else
            mentionRecycleView.setVisibility(View.GONE);
    }

    @Override
    public boolean isDisplayingSuggestions() {
        return mentionRecycleView.getVisibility() == View.VISIBLE;
    }
    //endregion ====================================================================================
}
