/*
 * Shows a user's profile header, follow state, cover image and challenge list, and offers menu
 * actions for the own profile (edit, logout, push toggle) or another user's (block). Arguments may
 * carry a JSON ProfileModel that is drawn at once. initView then builds two FutureCallbacks and
 * starts the profile and challenge requests through MainController; each callback sets its loaded
 * and error flags so hideLoading and the retry view reflect both requests together.
 * challengeItemListPosition ties openChallenge, onResume and updateChallengeUserList so that a
 * return from one challenge refreshes only its row.
 */
package com.brinevo.thirty.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.devspark.appmsg.AppMsg;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.Gson;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.activities.AchievementListActivity;
import com.brinevo.thirty.activities.ChallengeSuggestionActivity;
import com.brinevo.thirty.activities.CreateAccountActivity;
import com.brinevo.thirty.activities.FriendsActivity;
import com.brinevo.thirty.adapters.ChallengeListAdapter;
import com.brinevo.thirty.controller.MainController;
import com.brinevo.thirty.controller.NotificationController;
import com.brinevo.thirty.controller.ProfileController;
import com.brinevo.thirty.googleanalytics.AnalyticsButtons;
import com.brinevo.thirty.listeners.OnMainActivitySlideListener;
import com.brinevo.thirty.model.ChallengeUserModel;
import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.myUtils.MySharedPreferences;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.PicassoTrustAll;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Implements the adapter's listener so list rows can report a deletion and ask this fragment to
 * open a challenge for a result.
 */
public class ProfileFragment extends Fragment implements ChallengeListAdapter.OnChallengeListListenerAdapter {

    public static final String ARG_PROFILE_ID = "PROFILE_ID";
    public static final String ARG_USERNAME = "USERNAME";
    public static final String ARG_PROFILE_MODEL_STRING = "PROFILE_MODEL_STRING";
    /**
     * Extra key read from the result of an opened challenge; its value is the id of the challenge
     * to drop from the list.
     */
    public static final String RESULT_DELETE_CHALLENGE_ID = "challengeToDelete";
    /**
     * These four flags track the two requests. Nothing in this class sets the loaded flags back to
     * false, so after the first round hideLoading acts on whichever callback answers next.
     */
    boolean isChallengesLoaded = false;
    boolean isProfileLoaded = false;
    boolean isChallengeError = false;
    boolean isProfileError = false;
    UserModel userModel;


    /**
     * What the header shows and what the follow button toggles; it can come from the arguments,
     * from the profile cached in ThirtyApp, or from a server result via updateProfileView.
     */
    public ProfileModel profileModel;
    ChallengeListAdapter challengeListAdapter;
    /**
     * Last profile returned by the server; it stays null until a successful load, and the click
     * handlers and options menu check it before acting.
     */
    ProfileModel profileModelLoaded;

    /**
     * Challenges RecyclerList setup
     */
    @Bind(R.id.profile_challenges_recyclerview)
    RecyclerView challengeListRecyclerView;

    /**
     * View with text for user that have no challenges yet.
     */
    @Bind(R.id.profile_challengelist__no_challenge_relativelayout)
    RelativeLayout noChallengeTextView;


    /**
     * Empty-list view used on the signed-in user's own profile; noChallengeTextView is the variant
     * shown for other users.
     */
    @Bind(R.id.profile_challengelist__no_challenge_with_button_relativelayout)
    RelativeLayout noChallengeWithButton;

    /**
     * User Profile Component
     */
    @Bind(R.id.profile_user_nickname_textview)
    public TextView nickNameTextView;


    /**
     * Add Friend Button Components
     */
    @Bind(R.id.profile_add_friend_container)
    RelativeLayout addFriendButtonContainer;

    @Bind(R.id.profile_suggestion_challenge_profile_container)
    public RelativeLayout challengeSuggestionButtonContainer;

    @Bind(R.id.profile_add_friend_button)
    ImageView addFriendButton;

    @Bind(R.id.profile_follow_textview)
    TextView addFriendTextView;



    /**
     * paramUserId and paramUserName identify the profile to load and are passed to every request;
     * either is null when missing from the arguments.
     */
    private String paramUserId;

    private String paramUserName;
    @Bind(R.id.profile_cover_imageview)
    SimpleDraweeView profileCoverImageViewl;


    @Bind(R.id.profile_cover_frame)
    View profileCoverFrame;

    @Bind(R.id.profile_number_finalized_textview)
    public TextView qtyFinalizedChallengesTextView;

    @Bind(R.id.profile_number_xp_textview)
    public TextView xpTextView;

    @Bind(R.id.profile_moto_textview)
    public TextView motoTextView;

    @Bind(R.id.profile_number_followers_textview)
    public TextView qtyFollowersTextView;

    @Bind(R.id.profile_number_following_textview)
    public TextView qtyFollowingTextView;

    @Bind(R.id.profile_following_clickarea)
    RelativeLayout followingClickArea;

    @Bind(R.id.profile_followers_clickaarea)
    RelativeLayout followersClickArea;

    @Bind(R.id.feed_card_top_user_vatar_circleimageview)
    public CircleImageView profileImageCiruclarImageView;

    @Bind(R.id.profile_followers_textview)
    TextView followersTextView;

    @Bind(R.id.profile_user_not_found_relativelayout)
    View userNotFoundView;


    @Bind(R.id.profile_error_relativelayout)
    View profileErrorView;



    @Bind(R.id.loading_progress)
    View loading;

    /**
     * Fragment Components
     */
    private String profileModelString;
    /**
     * Both callbacks are created by the setCallBack methods and reused by onRetryButton, onResume
     * and onActivityResult, so they must exist before any of those run.
     */
    FutureCallback<ResponseMessage<List<ChallengeUserModel>>> loadListChallengeUserCallBack;
    FutureCallback<ResponseMessage<ProfileModel>> loadProfileCallBack;
    /**
     * Assigned in both setCallBack methods, so it stays null until initView has run.
     */
    MainController mainController;
    private OnMainActivitySlideListener mListener;
    /**
     * Request code for opening a challenge; onActivityResult matches on it to handle a deletion.
     */
    public final int REQUEST_OPEN_CHALLENGE = 564;
    /**
     * Row index of the challenge opened for a result. While non-null, the next challenge list load
     * updates only that row instead of replacing the whole list.
     */
    private Integer challengeItemListPosition = null;
    /**
     * Request code for the edit-profile screen started from the options menu.
     */
    private int REQUEST_USER_MODEL_EDIT = 125;


    /**
     * All three values go into the argument bundle so they survive fragment recreation;
     * profileModelString may be null, in which case the header stays empty until the profile
     * request returns.
     */
    public static ProfileFragment newInstance(String userId, String userName, String profileModelString) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PROFILE_ID, userId);
        args.putString(ARG_PROFILE_MODEL_STRING, profileModelString);
        args.putString(ARG_USERNAME, userName);
        fragment.setArguments(args);

        return fragment;
    }


    public ProfileFragment() {
        // Required empty public constructor
    }


    /**
     * Parses the optional JSON profile here so initView can draw the header before the network
     * answers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramUserId = getArguments().getString(ARG_PROFILE_ID);
            paramUserName = getArguments().getString(ARG_USERNAME);
            profileModelString = getArguments().getString(ARG_PROFILE_MODEL_STRING);
            if(profileModelString != null)
                profileModel = MyUtils.gson.fromJson(profileModelString, ProfileModel.class);
        }


    }

    /**
     * Order matters: binding must come first because the later steps touch bound views, and the
     * adapter must exist before initView starts requests whose callbacks fill it. With
     * setRetainInstance(true) the instance and its fields persist across configuration changes,
     * but onCreateView still runs again and restarts both requests.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, v);
        setRetainInstance(true);

        initRecyclerView();
        initView();
        showLoading();
        return v;
    }

    public void showLoading(){
        loading.setVisibility(View.VISIBLE);
    }

    /**
     * Each callback is built just before its request because the setCallBack methods also create
     * mainController, which the request call needs.
     */
    public void initView() {
        setCallBackLoadProfile();
        mainController.getProfileInfo(loadProfileCallBack,paramUserId,paramUserName);

        setCallBackLoadChallengeUsers();
        mainController.getChallengeUserInfos(loadListChallengeUserCallBack,paramUserId,paramUserName);

        setHasOptionsMenu(true);
        if (profileModel != null)
            updateBaseProfileView();

        if (MyUtils.isTheLoggedUser(paramUserId)) {
            // For the own profile, a profile from the arguments is immediately replaced by the
            // copy ThirtyApp cached on an earlier successful load.
            if (profileModel != null)
                updateProfileView(ThirtyApp.getUserLoggedProfile(getActivity()));

            challengeSuggestionButtonContainer.setVisibility(View.VISIBLE);
            addFriendButtonContainer.setVisibility(View.GONE);
            ThirtyApp.getsyncChallengesList();

        } else {
            challengeSuggestionButtonContainer.setVisibility(View.GONE);
            addFriendButtonContainer.setVisibility(View.VISIBLE);

        }
        // Both empty-list views start hidden; the challenge callback decides which one, if any, to
        // show.
        noChallengeTextView.setVisibility(View.GONE);
        noChallengeWithButton.setVisibility(View.GONE);
    }

    /**
     * Runs whenever the page's visibility changes, which can happen before attach or after detach,
     * so mListener is checked for null. The toolbar shows the loaded profile's name, or the tab
     * title until a profile arrives.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mListener != null) {
            if (getProfileModelLoaded() != null)
                mListener.setupToolbarWithTextAndLogo(getProfileModelLoaded().getName());
            else
                mListener.setupToolbarWithTextAndLogo(getString(R.string.title_tab_profile));

            // Screen tracking and the suggestion tutorial apply only to the signed-in user's own
            // profile.
            if (MyUtils.isTheLoggedUser(paramUserId)) {
                ThirtyApp.tracker.setScreenName(getString(R.string.tab_name_profile));
                ThirtyApp.tracker.send(new HitBuilders.ScreenViewBuilder().build());
                showTutorial();
            }
        }
    }



    /**
     * Starts with an empty list that the challenge callback fills. The fragment itself is passed
     * as the adapter's listener for deletes and opens.
     */
    public void initRecyclerView(){
        challengeListRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        List<ChallengeUserModel> challengesUserModels = new ArrayList<ChallengeUserModel>();
        challengeListAdapter = new ChallengeListAdapter(challengesUserModels, getActivity(), paramUserId, paramUserName, this);
        challengeListRecyclerView.setAdapter(challengeListAdapter);
        challengeListRecyclerView.setLayoutManager(mLayoutManager);
    }

    public ProfileModel getProfileModelLoaded() {
        return profileModelLoaded;
    }

    public void setProfileModelLoaded(ProfileModel profileModelLoaded) {
        this.profileModelLoaded = profileModelLoaded;
    }

    public void setCallBackLoadProfile(){
        mainController = new MainController();

        loadProfileCallBack = new FutureCallback<ResponseMessage<ProfileModel>>() {
            // Marks the profile as done before hideLoading so the spinner can go away once the
            // challenge request has also finished; the error flag then keeps the retry view
            // visible.
            @Override
            public void onFailure(Throwable exc) {
                isProfileLoaded = true;
                hideLoading();
                Log.e("ERROR", exc.toString());
                isProfileError = true;
                showRetryView(true);

            }
            @Override
            public void onSuccess(ResponseMessage<ProfileModel> result) {
                // Returns without touching state once the fragment is detached, since the later
                // steps need getActivity().
                if (getActivity() == null)
                    return;
                isProfileLoaded = true;
                isProfileError = false;
                showRetryView(false);
                hideLoading();

                // A non-success status is handled like a network failure: logged, with the retry
                // view shown.
                if (result.getStatus().currentState == ResponseStatus.code.Success) {
                    ResponseMessage<ProfileModel> message = MyUtils.constructResponseMessage(result,ProfileModel.class);
                    // A success without an object means the requested user doesn't exist, so only
                    // the not-found view is shown.
                    if(message.getObject() != null){
                        setProfileModelLoaded(message.getObject());

                        // The own profile is cached in ThirtyApp, which initView reads on a later
                        // creation; for anyone else the toolbar title switches to their name.
                        if (MyUtils.isTheLoggedUser(paramUserId)) {
                            ThirtyApp.cacheUserProfileLogged(getActivity(),message.getObject());
                        }
                        else
                            if (mListener != null)
                                mListener.setupToolbarWithTextAndLogo(getProfileModelLoaded().getName());
                        updateProfileView(message.getObject());
                        // The click areas are made clickable now that profileModelLoaded holds the
                        // id their handlers pass on.
                        followersClickArea.setClickable(true);
                        followingClickArea.setClickable(true);
                        //Call to update setOptionsMenu
                        getActivity().invalidateOptionsMenu();
                    }
                    else{
                        userNotFoundView.setVisibility(View.VISIBLE);
                    }
                }
                else{
                    Log.e("ERROR", result.getStatus().message);
                    isProfileError = true;
                    showRetryView(true);
                }
            }
        };
    }

    /**
     * Waits for both requests: if the profile arrives first, isChallengesLoaded is still false and
     * the spinner stays. Once both are done, the retry view shows if either one failed.
     */
    public void hideLoading(){
        if(isChallengesLoaded && isProfileLoaded ) {
            loading.setVisibility(View.GONE);
            showRetryView(isProfileError || isChallengeError);
        }
    }
    /**
     * The signed-in user gets the variant with a button; other profiles get the text-only view.
     */
    public void showNoChallengeText(){
        if(MyUtils.isTheLoggedUser(paramUserId)){
            noChallengeWithButton.setVisibility(View.VISIBLE);
        }
        else{
            noChallengeTextView.setVisibility(View.VISIBLE);
        }
    }
    private void showRetryView(boolean show) {
        profileErrorView.setVisibility(show? View.VISIBLE:View.GONE);
    }

    public void hideNoChallengeText(){
        noChallengeWithButton.setVisibility(View.GONE);
        noChallengeTextView.setVisibility(View.GONE);
    }
    public void setCallBackLoadChallengeUsers(){

        mainController = new MainController();
        loadListChallengeUserCallBack = new FutureCallback<ResponseMessage<List<ChallengeUserModel>>>() {
            @Override
            public void onFailure(Throwable exc) {
                Log.e("ERROR", exc.toString());
                isChallengesLoaded = true;
                hideLoading();
                // A failure only counts as an error when the list is empty, so a list already on
                // screen stays visible without the retry view.
                if(challengeListAdapter.getItemCount() == 0) {
                    isChallengeError = true;
                    showRetryView(true);
                }

            }

            @Override
            public void onSuccess(ResponseMessage<List<ChallengeUserModel>> result) {
                if (getActivity() == null)
                    return;
                isChallengesLoaded = true;
                isChallengeError = false;
                // A challenge success clears only the challenge error, so the retry view stays if
                // the profile request failed.
                showRetryView(isProfileError);
                hideLoading();
                if (result.getStatus().currentState == ResponseStatus.code.Success) {
                    // Rebuilds the message so its list is typed as ChallengeUserModel before use.
                    ResponseMessage<List<ChallengeUserModel>> message = MyUtils.constructReponseMessageWithList(result,ChallengeUserModel.class);


                    updateChallengeUserList(message.getObject());

                    if(!message.getObject().isEmpty()) {
                        // Only the signed-in user's own challenges are saved locally and get
                        // alarms. Each challenge's alarm is removed first and restarted only if it
                        // has an alert time and isn't completed, so a cleared time or a finished
                        // challenge ends its alarm.
                        if (MyUtils.isTheLoggedUser(paramUserId)) {
                            new MySharedPreferences().saveChallengeUsers(message.getObject());
                            for (ChallengeUserModel challengeUserModel : message.getObject()) {
                                MyUtils.removeAlarm(getActivity(),challengeUserModel.getChallenge().getId());
                                if(challengeUserModel.getAlertTime() != null && !challengeUserModel.isCompleted()) {
                                    MyUtils.startAlarm(getActivity(), challengeUserModel);
                                }

                            }
                        }
                        hideNoChallengeText();
                    }

                    else {

                        showNoChallengeText();
                    }
                }
                else{
                    Log.e("ERROR", result.getStatus().message);
                    AppMsg.makeText(getActivity(), result.getStatus().message, AppMsg.STYLE_ALERT).show();
                    if(challengeListAdapter.getItemCount() == 0) {
                        isChallengeError = true;
                        showRetryView(true);
                    }

                }
            }
        };
    }

    @OnClick(R.id.profile_suggestion_challenge_profile_container)
    public void onChallengeSuggestionClick(View v){
        Intent intent = new Intent(getActivity(), ChallengeSuggestionActivity.class);
        startActivity(intent);
        AnalyticsButtons.sendEventChallengeSuggestion();
    }



    /**
     * With a position from openChallenge, the adapter updates that single row from result and the
     * position is cleared so the next load replaces the list. Otherwise all items and child views
     * are removed before the new list is added.
     */
    private void updateChallengeUserList(List<ChallengeUserModel> result) {
        if(challengeItemListPosition != null){
            challengeListAdapter.updateChallenge(result,challengeItemListPosition);
            challengeItemListPosition = null;
        }
        else{
            challengeListAdapter.removeAll();
            challengeListRecyclerView.removeAllViews();
            challengeListAdapter.addAll(result);

        }

    }


    /**
     * Clears any pending row position so the next load is a full refresh, then inserts the new
     * challenge at the top and scrolls to it.
     */
    public void newChallengeCreated(ChallengeUserModel challengeUserModel){
        challengeItemListPosition = null;
        challengeListAdapter.add(0,challengeUserModel);
        challengeListRecyclerView.smoothScrollToPosition(0);
        hideNoChallengeText();
    }
    /**
     * Also replaces profileModel, so later follow toggles and edits act on this object. The
     * follower label is picked by count through plural resources; in English, a count of 1 selects
     * the singular form.
     */
    public void updateProfileView(ProfileModel profileModelObject) {
        profileModel = profileModelObject;
        updateBaseProfileView();
        followersTextView.setText(getResources().getQuantityText(R.plurals.followers,profileModelObject.getFollowers()));
        qtyFollowersTextView.setText(UiUtils.getStringLabelByNumber(profileModelObject.getFollowers()));
        qtyFollowingTextView.setText(UiUtils.getStringLabelByNumber(profileModelObject.getFollowing()));

        // Without a cover path the whole cover frame is hidden rather than left empty.
        if(profileModel.getCoverImagePath() != null){
            profileCoverFrame.setVisibility(View.VISIBLE);
            PicassoTrustAll.getInstance(getActivity()).load(profileModel.getCoverImagePath())
                    .centerCrop()
                    .fit()
                    .into(profileCoverImageViewl);
        }else{
            profileCoverFrame.setVisibility(View.GONE);
        }
    }

    /**
     * Each field is set only when its value is non-null, so a partial model leaves the earlier
     * text or image in place.
     */
    public void updateBaseProfileView(){
        if (profileModel != null) {
            if(profileModel.getName()!=null) {}

            if(profileModel.getUserName()!=null)
                nickNameTextView.setText(profileModel.getUserName());

            if(profileModel.getChallengesDone()!=null)
                qtyFinalizedChallengesTextView.setText(String.valueOf(profileModel.getChallengesDone()));

            if(profileModel.getPoints()!=null)
                xpTextView.setText(String.valueOf(profileModel.getPoints()));

            if(profileModel.getImagePath()!=null){
                PicassoTrustAll.getInstance(getActivity()).load(profileModel.getImagePath())
                        .placeholder(R.drawable.ic_user_image_placeholder)
                        .noFade()
                        .into(profileImageCiruclarImageView);

            }

            // Follow state is drawn only when this profile isn't the current client user's; on the
            // own profile initView hides the follow container anyway.
            if(!TextUtils.equals(ThirtyApp.azureMobileClient.getCurrentUser().getUserId(), paramUserId)){
                if(profileModel.isUserFollowing()){
                    addFriendButton.setImageResource(R.drawable.ic_friend_added);
                    addFriendTextView.setText(getString(R.string.unfollow));
                }
                else {
                    addFriendButton.setImageResource(R.drawable.ic_add_white);
                    addFriendTextView.setText(getString(R.string.follow));
                }
            }

        }
    }

    /**
     * The host activity must implement OnMainActivitySlideListener; otherwise attaching fails with
     * a ClassCastException naming the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnMainActivitySlideListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnMainActivitySlideListener");
        }
    }

    /**
     * Because the listener is cleared here, setUserVisibleHint and the profile callback check it
     * for null.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Sends both requests again with the existing callbacks; the loaded flags are already true
     * from the first round, so whichever callback answers first can hide the spinner.
     */
    @OnClick(R.id.profile_retrybutton)
    public void onRetryButton() {
        mainController.getChallengeUserInfos(loadListChallengeUserCallBack,paramUserId,paramUserName);
        mainController.getProfileInfo(loadProfileCallBack, paramUserId, paramUserName);
        showRetryView(false);
        showLoading();
    }

    /**
     * Needs both a displayed name and a loaded profile id. Only the first space-separated word of
     * the name is passed; a two-word name sends just its first word.
     */
    @OnClick(R.id.challenge_list_item_category_icon_circlebutton)
    public void onAchievementClick(View v) {
        if (profileModel == null || profileModel.getName() == null || getProfileModelLoaded() == null)
            return;
        Intent intent = new Intent(getActivity(), AchievementListActivity.class);
        intent.putExtra(ARG_USERNAME,profileModel.getName().split(" ")[0]);
        intent.putExtra(ARG_PROFILE_ID,getProfileModelLoaded().getId());
        startActivity(intent);
    }

    /**
     * Flips the button, the label and the local follow flag around the request without awaiting a
     * result, so the UI shows the new state at once.
     */
    @OnClick(R.id.profile_add_friend_container)
    public void onAddFriendButtonClick(View v){
        if(profileModel != null && getProfileModelLoaded() != null) {
            if (!profileModel.isUserFollowing()) {
                addFriendButton.setImageResource(R.drawable.ic_friend_added);
                addFriendTextView.setText(getString(R.string.unfollow));
                profileModel.setIsUserFollowing(true);
                MainController.followFriend(getProfileModelLoaded().getId());
            } else {
                addFriendButton.setImageResource(R.drawable.ic_add_white);
                addFriendTextView.setText(getString(R.string.follow));
                MainController.unfollowFriend(getProfileModelLoaded().getId());
                profileModel.setIsUserFollowing(false);

            }
        }
    }


    /**
     * If no profile has loaded yet, getProfileModelLoaded() is null; the exception is caught and
     * logged with the shown nickname instead of opening the list.
     */
    @OnClick(R.id.profile_following_clickarea)
    public void onFollowingClick(){
        try {
            Intent intent = new Intent(getActivity(), FriendsActivity.class);
            intent.putExtra("call_type", "following");
            intent.putExtra("profile_id", getProfileModelLoaded().getId());
            intent.putExtra("user_name", nickNameTextView.getText().toString());
            startActivity(intent);
        }
        catch (Exception e){
            Crashlytics.log("Error ao ver o following - username: " + nickNameTextView.getText());
        }
    }
    /**
     * Same flow as onFollowingClick, but asks FriendsActivity for followers.
     */
    @OnClick(R.id.profile_followers_clickaarea)
    public void onFollowersClick(){
        try{
            Intent intent = new Intent(getActivity(), FriendsActivity.class);
            intent.putExtra("call_type", "followers");
            intent.putExtra("profile_id", getProfileModelLoaded().getId());
            intent.putExtra("user_name", nickNameTextView.getText().toString());
            startActivity(intent);
        }
        catch (Exception e) {
            Crashlytics.log("Error ao ver o follower - username: " + nickNameTextView.getText());
        }
    }

    /**
     * Clears the row position so the next load is a full refresh, shows the empty view if nothing
     * remains, and sets both of ThirtyApp's sync flags.
     */
    @Override
    public void onChallengeDeleted(ChallengeUserModel challengeUserModel) {
        challengeItemListPosition = null;
        challengeListAdapter.remove(challengeUserModel);
        if(challengeListAdapter.getItemCount() == 0)
            showNoChallengeText();
        ThirtyApp.setTrueSyncFastAccessChallengesList();
        ThirtyApp.setTrueSyncChallengesList();
    }

    /**
     * Remembers the row so the refresh after returning can update only that row.
     */
    @Override
    public void openChallenge(Intent intent, int position) {
        challengeItemListPosition = position;
        startActivityForResult(intent, REQUEST_OPEN_CHALLENGE);
    }

    /**
     * An OK result from a challenge may carry the id of a deleted challenge to remove. An OK
     * result from editing carries the user as JSON, and the profile is reloaded under that
     * result's user name rather than paramUserName.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_OPEN_CHALLENGE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String deletedChallengeId = data.getStringExtra(RESULT_DELETE_CHALLENGE_ID);
                challengeListAdapter.remove(deletedChallengeId);
            }
        }
        else if(requestCode == REQUEST_USER_MODEL_EDIT){
            if (resultCode == Activity.RESULT_OK && data != null) {
                userModel = new Gson().fromJson(data.getStringExtra("resultUser"),UserModel.class);
                loading.setVisibility(View.VISIBLE);
                mainController.getProfileInfo(loadProfileCallBack,paramUserId,userModel.getUserName());
            }
        }
    }

    /**
     * Reloads the list only for the signed-in user and only when ThirtyApp's sync flag is set;
     * that load passes through updateChallengeUserList with any pending row position.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(MyUtils.isTheLoggedUser(paramUserId)
                && ThirtyApp.getsyncChallengesList()) {
            mainController.getChallengeUserInfos(loadListChallengeUserCallBack, paramUserId, paramUserName);
        } else {
            // Only a refresh on the return from an opened challenge updates its row alone.
            challengeItemListPosition = null;
        }
    }

    /**
     * Runs again after the profile callback calls invalidateOptionsMenu, which is how the push
     * check and the block title and icon follow the loaded profile. Either item may be missing
     * from the inflated menu, hence the null checks.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        if(MyUtils.isTheLoggedUser(paramUserId)) {
            MenuItem notificationMenuItem = menu.findItem(R.id.action_profile_allow_push);
            if (getProfileModelLoaded() != null && notificationMenuItem != null) {
                notificationMenuItem.setChecked(getProfileModelLoaded().getAllowPushNotification());
            }
        }
        else{
            MenuItem blockMenuItem = menu.findItem(R.id.action_block_user);
            if (getProfileModelLoaded() != null && blockMenuItem != null) {
                blockMenuItem.setTitle(getString(getProfileModelLoaded().getBlocked() ? R.string.unblock_user : R.string.block_user));
                blockMenuItem.setIcon(ContextCompat.getDrawable(getActivity(), getProfileModelLoaded().getBlocked() ? R.drawable.ic_user_image_unblock : R.drawable.ic_user_image_block));
            }
        }

    }

    /**
     * Picks the own-profile or friend menu by whose profile this is; onPrepareOptionsMenu then
     * adjusts the items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if(MyUtils.isTheLoggedUser(paramUserId)) {
            inflater.inflate(R.menu.menu_profile, menu);
        }
        else{
            inflater.inflate(R.menu.menu_friend_profile,menu);
        }
    }

    /**
     * Returns false only for items not handled here, so the host can still process them.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // The current profileModel goes to the edit screen as JSON; its result comes back in
            // onActivityResult under REQUEST_USER_MODEL_EDIT.
            case R.id.action_edit_profile:
                Intent intent = new Intent(getActivity(), CreateAccountActivity.class);
                Gson gson = new Gson();
                intent.putExtra("PROFILE_MODEL",gson.toJson(profileModel));
                startActivityForResult(intent,REQUEST_USER_MODEL_EDIT);
                break;
            case R.id.action_logout:
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.logout_question)
                        .positiveText(R.string.logout)
                        .negativeText(android.R.string.cancel)
                        .positiveColor(getActivity().getResources().getColor(R.color.category_red))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                ThirtyApp.logoutUser();
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                dialog.cancel();
                            }
                        })
                        .show();
                break;
            case R.id.action_block_user:
                if (getProfileModelLoaded() == null)
                    break;
                // Unblocking updates the item and local state right after the request is sent,
                // while blocking changes them only in its success callback; a failed block leaves
                // the state unblocked.
                if(getProfileModelLoaded().getBlocked()){
                    new MaterialDialog.Builder(getActivity())
                            .title(R.string.unblock_user)
                            .content(R.string.unblock_user_text)
                            .positiveText(R.string.unblock_user)
                            .negativeText(android.R.string.cancel)
                            .positiveColor(ContextCompat.getColor(getContext(),R.color.category_red))
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    ProfileController.unBlockUser(getProfileModelLoaded().getUserName(),getProfileModelLoaded().getId());
                                    item.setTitle(getString(R.string.block_user));
                                    item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_user_image_block));
                                    getProfileModelLoaded().setBlocked(false);
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    dialog.cancel();
                                }
                            })
                            .show();

                }
                else {
                    new MaterialDialog.Builder(getActivity())
                            .title(R.string.block_user)
                            .content(R.string.block_user_text)
                            .positiveText(R.string.block_user)
                            .negativeText(android.R.string.cancel)
                            .positiveColor(ContextCompat.getColor(getContext(),R.color.category_red))
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    ProfileController.blockUser(new FutureCallback<ResponseMessage<Boolean>>() {
                                        @Override
                                        public void onSuccess(ResponseMessage<Boolean> booleanResponseMessage) {
                                            getProfileModelLoaded().setBlocked(true);
                                            item.setTitle(getString(R.string.unblock_user));
                                            item.setIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_user_image_unblock));
                                        }

                                        @Override
                                        public void onFailure(Throwable throwable) {
                                            getProfileModelLoaded().setBlocked(false);
                                        }
                                    },getProfileModelLoaded().getUserName(),getProfileModelLoaded().getId());
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    dialog.cancel();
                                }
                            })
                            .show();
                }
                break;
            case R.id.action_profile_allow_push:
                if (getProfileModelLoaded() == null)
                    break;
                // The item's checked state mirrors the push setting: checked means unregister and
                // turn it off, unchecked means register and turn it on.
                if(item.isChecked()){
                    NotificationController.unregisterNotification();
                    getProfileModelLoaded().setAllowPushNotification(false);
                    item.setChecked(false);
                }
                else{
                    MyUtils.registerWithNotificationHubs();
                    item.setChecked(true);
                    getProfileModelLoaded().setAllowPushNotification(true);
                }
                break;

            default:
                handled = false;
                break;

        }
        return handled;

    }
    /**
     * Points at the suggestion button. The key given to singleUse includes the current client
     * user's id, so each user on the device sees the tutorial once.
     */
    public void showTutorial() {
        new MaterialShowcaseView.Builder(getActivity())
                .setTarget(challengeSuggestionButtonContainer)
                .setDismissOnTouch(true)
                .setMaskColour(ContextCompat.getColor(getActivity(), R.color.style_color_primary_opacity))
                .setContentText(getString(R.string.tutorial_challenge_suggestion))
                .setDelay(150)
                .singleUse("tutorial_challenge_suggestion" + ThirtyApp.azureMobileClient.getCurrentUser().getUserId()) // provide a unique ID used to ensure it is only shown once
                .show();
    }

}
