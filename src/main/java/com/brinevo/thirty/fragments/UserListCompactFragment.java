/*
 * Shows a paged list of users tied to one post, chosen by a post type and an action such as likes,
 * doubts, rethirties or participants. newInstance stores these choices as arguments, and onCreate
 * reads them back. onCreateView binds the views, builds the two response callbacks, picks the
 * adapter for the action and requests the first page. Each later page is requested through call
 * when the endless scroll listener fires. listPage counts the requests sent, so the callbacks can
 * tell whether an empty answer came from the first page, which shows a placeholder image and
 * message instead of the list.
 */
package com.brinevo.thirty.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.devspark.appmsg.AppMsg;
import com.google.common.util.concurrent.FutureCallback;
import com.brinevo.thirty.R;
import com.brinevo.thirty.adapters.ChallengeUserRethirtyListAdapter;
import com.brinevo.thirty.adapters.UserListCompactListAdapter;
import com.brinevo.thirty.controller.FeedController;
import com.brinevo.thirty.model.ChallengeUserModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.model.UserWithDateListModel;
import com.brinevo.thirty.myUtils.EndlessScrollListener;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.PicassoTrustAll;
import com.brinevo.thirty.outros.Enuns;

import java.util.ArrayList;
import java.util.List;

public class UserListCompactFragment extends Fragment {

    /**
     * Argument keys shared by newInstance and onCreate; each value must be written and read under
     * the same constant.
     */
    public static final String ARG_POST_TYPE_ENUM = "param1";
    public static final String ARG_POST_ACTION_ENUM = "param2";
    public static final String ARG_POST_TYPE_GENERIC_ID = "param3";
    public static final String ARG_CHALLENGEDAY_DAY = "param4";
    public static final String ARG_POST_COLOR = "param5";

    private Enuns.PostTypesEnum postType;
    private Enuns.PostActionsEnum postActionType;

    private String postGenericId;
    private Integer postDay;
    private int colorChosen;
    /**
     * Next page to request. call sends the current value and then increments it, so after the
     * first request it is 1.
     */
    int listPage = 0;

    /**
     * day is unboxed by putInt, so it must not be null. colorChosen is a color int used for the
     * title background and also passed to the like/doubt adapter.
     */
    public static UserListCompactFragment newInstance(Enuns.PostTypesEnum postType, Enuns.PostActionsEnum postActionsEnum, String referralId, Integer day,
                                                      int colorChosen) {
        UserListCompactFragment fragment = new UserListCompactFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_POST_TYPE_ENUM, postType);
        args.putSerializable(ARG_POST_ACTION_ENUM, postActionsEnum);
        args.putString(ARG_POST_TYPE_GENERIC_ID, referralId);
        args.putInt(ARG_CHALLENGEDAY_DAY, day);
        args.putInt(ARG_POST_COLOR, colorChosen);
        fragment.setArguments(args);
        return fragment;
    }

    public UserListCompactFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default and postActionType stays null, which the
        // switches run from onCreateView cannot handle, so the fragment must be made through
        // newInstance. A missing day reads back as 0.
        if (getArguments() != null) {
            postType = (Enuns.PostTypesEnum) getArguments().getSerializable(ARG_POST_TYPE_ENUM);
            postActionType = (Enuns.PostActionsEnum) getArguments().getSerializable(ARG_POST_ACTION_ENUM);
            colorChosen = getArguments().getInt(ARG_POST_COLOR);
            postGenericId = getArguments().getString(ARG_POST_TYPE_GENERIC_ID);
            postDay = getArguments().getInt(ARG_CHALLENGEDAY_DAY);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_list_compact_fragment, container, false);
        // Binding must come first so the view fields exist. setUpCallback must run before
        // initRecyclerView because initRecyclerView's first call() passes the callback fields to
        // FeedController.
        ButterKnife.bind(this, view);
        setUpCallback();
        initRecyclerView();
        updateTitle();
        titleFrame.setBackgroundColor(colorChosen);
        return view;
    }

    /**
     * Action values without a case leave the title text as the layout set it.
     */
    public void updateTitle() {
        switch (postActionType) {
            case LIKE:
                titleTextView.setText(getString(R.string.like));
                break;
            case DOUBT:
                titleTextView.setText(getString(R.string.doubts));
                break;
            case RETHIRTY:
                titleTextView.setText(getString(R.string.rethirties));
                break;
            case PARTICIPANTS:
                titleTextView.setText(getString(R.string.participants));
                break;
        }
    }

    /**
     * Returns an empty string for any action without a case.
     */
    public String getNoContentMessage() {
        String message = "";
        switch (postActionType) {
            case LIKE:
                message = getString(R.string.no_like);
                break;
            case DOUBT:
                message = getString(R.string.no_doubts);
                break;
            case RETHIRTY:
                message = getString(R.string.no_rethirties);
                break;
            case PARTICIPANTS:
                message = getString(R.string.no_participants);
                break;
        }
        return message;
    }

    /**
     * Only LIKE gets its own placeholder; every other action uses the generic empty user list
     * image.
     */
    public int getNoContentImageId() {
        int imageId = R.drawable.placeholder_empty_user_list;
        switch (postActionType) {
            case LIKE:
                imageId = R.drawable.placeholder_empty_like;
                break;
        }
        return imageId;
    }

    UserListCompactListAdapter userListAdapter;
    ChallengeUserRethirtyListAdapter challengeUserRethirtyListAdapter;

    public void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        // Resetting to 0 makes the first request below ask for page 0, which the callbacks rely on
        // when they test listPage - 1 == 0.
        listPage = 0;
        // Only the adapter for the current action is created and the other adapter field stays
        // null. Each callback touches only the adapter that matches the requests call sends to it.
        switch (postActionType) {
            case LIKE:
            case DOUBT:
                userListAdapter = new UserListCompactListAdapter(new ArrayList<UserWithDateListModel>(), colorChosen, getActivity(), this);
                recyclerView.setAdapter(userListAdapter);
                break;
            case RETHIRTY:
            case PARTICIPANTS:
                challengeUserRethirtyListAdapter = new ChallengeUserRethirtyListAdapter(new ArrayList<ChallengeUserModel>(), getActivity(), this);
                recyclerView.setAdapter(challengeUserRethirtyListAdapter);
                break;
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Each load-more event requests the next page with the same type and action. The
        // listener's page and totalItemsCount are ignored because listPage tracks the page.
        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                call();
            }
        });

        // Loads the first page right away rather than waiting for a scroll.
        call();
    }

    /**
     * Picks the FeedController request by postType and then postActionType. A combination with no
     * case, such as ACHIEVEMENT with DOUBT, sends nothing and leaves listPage unchanged, so the
     * list stays empty and no message appears.
     */
    public void call() {

        switch (this.postType) {
            case ACHIEVEMENT:
                switch (postActionType) {
                    case LIKE:
                        // listPage++ passes the current value and then increments it. On the first
                        // load page 0 is sent and listPage becomes 1.
                        FeedController.getUserAchievementLike(loadUserListCallback, postGenericId, listPage++);
                        break;
                }
                break;
            case CHALLENGE_CREATE:
                switch (postActionType) {
                    case LIKE:
                        FeedController.getChallengeCreateLike(loadUserListCallback, postGenericId, listPage++);
                        break;
                    case DOUBT:
                        FeedController.getChallengeDoubt(loadUserListCallback, postGenericId, listPage++);
                        break;
                    case RETHIRTY:
                    // Rethirties and participants share one request and one callback, matching the
                    // shared adapter chosen in initRecyclerView.
                    case PARTICIPANTS:
                        FeedController.getChallengeRethirties(loadChallengeUserListCallback, postGenericId, listPage++);
                        break;
                }
                break;
            case CHALLENGE_DAY:
                switch (postActionType) {
                    case LIKE:
                        // Only the challenge-day like request also takes postDay.
                        FeedController.getChallengeDayLike(loadUserListCallback, postGenericId, postDay, listPage++);
                        break;
                    case RETHIRTY:
                    case PARTICIPANTS:
                        FeedController.getChallengeRethirties(loadChallengeUserListCallback, postGenericId, listPage++);
                        break;
                }
                break;
            case CHALLENGE_DONE:
                switch (postActionType) {
                    case LIKE:
                        FeedController.getChallengeDoneLike(loadUserListCallback, postGenericId, listPage++);
                        break;
                    case DOUBT:
                        FeedController.getChallengeDoubt(loadUserListCallback, postGenericId, listPage++);
                        break;
                    case RETHIRTY:
                    case PARTICIPANTS:
                        FeedController.getChallengeRethirties(loadChallengeUserListCallback, postGenericId, listPage++);
                        break;
                }
                break;
        }
    }

    /**
     * Both callbacks are built in setUpCallback and stay null until it runs.
     */
    FutureCallback<ResponseMessage<List<UserWithDateListModel>>> loadUserListCallback;
    FutureCallback<ResponseMessage<List<ChallengeUserModel>>> loadChallengeUserListCallback;

    public void setUpCallback() {
        // Handles pages of UserWithDateListModel for LIKE and DOUBT and writes them into
        // userListAdapter.
        loadUserListCallback = new FutureCallback<ResponseMessage<List<UserWithDateListModel>>>() {
            @Override
            public void onFailure(Throwable e) {
                // A failed request only logs and shows a generic alert. listPage has already moved
                // past that page, so later calls do not ask for it again.
                Log.e("ERROR", e.toString());
                AppMsg.makeText(getActivity(), getString(R.string.error_generic), AppMsg.STYLE_ALERT).show();
            }

            @Override
            public void onSuccess(ResponseMessage<List<UserWithDateListModel>> result) {
                // A response whose status is not Success is reported with the server's message and
                // adds nothing to the list.
                if (result.getStatus().currentState == ResponseStatus.code.Success) {
                    // The list is read from the message returned by
                    // MyUtils.constructReponseMessageWithList, which is given the element class.
                    ResponseMessage<List<UserWithDateListModel>> listReponseMessage = MyUtils.constructReponseMessageWithList(result, UserWithDateListModel.class);
                    if (listReponseMessage.getObject().size() == 0) {
                        // An empty page marks the adapter as having no more content. The message
                        // appears only when this was the first page. After page 0 is sent listPage
                        // is 1, so listPage - 1 == 0 holds; after page 2 is sent it is 3 and the
                        // check fails.
                        userListAdapter.setNoMoreContent(true);
                        if (listPage - 1 == 0) {
                            showListMessage(getNoContentMessage(), getNoContentImageId());
                        }
                    } else {
                        // Only the text view is hidden here; the container and its image keep
                        // their current visibility.
                        noContentTextView.setVisibility(View.GONE);
                        userListAdapter.addAll(listReponseMessage.getObject());
                    }
                } else {
                    Log.e("ERROR", result.getStatus().message);
                    AppMsg.makeText(getActivity(), result.getStatus().message, AppMsg.STYLE_ALERT).show();
                }
            }
        };


        // Same flow as loadUserListCallback, but for ChallengeUserModel pages from
        // getChallengeRethirties, written into challengeUserRethirtyListAdapter.
        loadChallengeUserListCallback = new FutureCallback<ResponseMessage<List<ChallengeUserModel>>>() {

            @Override
            public void onFailure(Throwable e) {
                Log.e("ERROR", e.toString());
                AppMsg.makeText(getActivity(), getString(R.string.error_generic), AppMsg.STYLE_ALERT).show();
            }

            @Override
            public void onSuccess(ResponseMessage<List<ChallengeUserModel>> result) {
                if (result.getStatus().currentState == ResponseStatus.code.Success) {
                    ResponseMessage<List<ChallengeUserModel>> listReponseMessage = MyUtils.constructReponseMessageWithList(result, ChallengeUserModel.class);
                    if (listReponseMessage.getObject().size() == 0) {
                        challengeUserRethirtyListAdapter.setNoMoreContent(true);
                        // Same first-page test, true only when the reply is for page 0.
                        if (listPage - 1 == 0) {
                            showListMessage(getNoContentMessage(), getNoContentImageId());
                        }
                    } else {
                        noContentTextView.setVisibility(View.GONE);
                        challengeUserRethirtyListAdapter.addAll(listReponseMessage.getObject());
                    }
                } else {
                    Log.e("ERROR", result.getStatus().message);
                    AppMsg.makeText(getActivity(), result.getStatus().message, AppMsg.STYLE_ALERT).show();
                }
            }
        };
    }

    /**
     * View fields filled by the view binder during ButterKnife.bind in onCreateView; they are null
     * before that.
     */
    @Bind(R.id.user_list_dialog_fragment_no_content_container)
    RelativeLayout noContentContainer;

    @Bind(R.id.user_list_dialog_fragment_no_content_imageview)
    ImageView noContentImageView;

    @Bind(R.id.user_list_dialog_fragment_no_content_textview)
    TextView noContentTextView;

    @Bind(R.id.user_list_dialog_fragment_recyclerview)
    RecyclerView recyclerView;

    @Bind(R.id.user_list_title_textview)
    TextView titleTextView;

    @Bind(R.id.user_list_title_framelayout)
    FrameLayout titleFrame;

    /**
     * Shows the empty-state container, loads the drawable resource into the image view through
     * PicassoTrustAll and sets the message. The recycler view is left as it is.
     */
    public void showListMessage(String value, int imageResource) {
        noContentContainer.setVisibility(View.VISIBLE);
        PicassoTrustAll.getInstance(getActivity())
                .load(imageResource).into(noContentImageView);
        noContentTextView.setText(value);
    }
}
