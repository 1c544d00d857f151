/*
 * Searches for users and lists them, with radio buttons that switch the source between the app's
 * own users, Facebook friends and Twitter friends. Requests go out from userCall, onCreateView or
 * the radio handler, and each one carries the shared loadUserListCallback and post-increments
 * userListPage. doSearch and clearViewPager reset the page, empty the adapter and replace the
 * callback, so answers to older requests are dropped. When the server reports missing social
 * credentials, the callback starts a Facebook or Twitter sign-in and reruns the current search if
 * it succeeds. Each successful answer marks the list as complete, so only one page is shown per
 * search.
 */
package com.brinevo.thirty.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.devspark.appmsg.AppMsg;
import com.facebook.login.LoginResult;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceAuthenticationProvider;
import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceUser;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.adapters.FriendListAdapter;
import com.brinevo.thirty.controller.LoginController;
import com.brinevo.thirty.controller.SearchController;
import com.brinevo.thirty.googleanalytics.AnalyticsSearch;
import com.brinevo.thirty.interfaces.FacebookLogin;
import com.brinevo.thirty.interfaces.OnSearch;
import com.brinevo.thirty.listeners.OnMainActivitySlideListener;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.outros.NativeFacebookLogin;

import java.util.ArrayList;
import java.util.List;

public class SearchUserFragment extends Fragment implements OnSearch {

    /**
     * Holds the signed-in app user while authenticate logs in with a social provider, so that user
     * can be restored after the social token is read.
     */
    MobileServiceUser correctSavedMobileUser;
    @Bind(R.id.user_list_recyclerview)
    RecyclerView userListRecyclerView;
    FriendListAdapter userListAdapter;
    FutureCallback<ResponseMessage<List<UserModel>>> loadUserListCallback;
    private OnMainActivitySlideListener mListener;
    @Bind(R.id.fragment_search_user_list_cardview)
    CardView userListCardView;
    /**
     * Next page to request. Each request sends the current value and then increments it.
     */
    int userListPage = 0;
    private String searchQuery = "";
    public int postPositionClickedOnComment = -1;

    public final int HAS_ADDED_A_COMMENT_REQUEST_CODE = 581;
    /**
     * Holds one of the CALL_TYPES strings and selects which SearchController method userCall uses.
     * It stays null until onCreateView sets it.
     */
    private String currentListType;

    public SearchUserFragment() {
        // Required empty public constructor
    }


    public static SearchUserFragment newInstance(String param1, String param2) {
        SearchUserFragment fragment = new SearchUserFragment();
        return fragment;
    }

    @Bind(R.id.top_userlist_social_radio_buttons)
    View userSocialRadioButtons;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_user_search, container, false);
        ButterKnife.bind(this, v);
        setUserListCallback();
        initUserRecyclerView();
        searchQuery = "";
        // Loads the first page of app users with an empty query as soon as the view is built.
        SearchController.getUserListWithSearch(loadUserListCallback, searchQuery, userListPage++);
        // userCall switches on this value, so doSearch depends on it having been set here.
        setCurrentListType(CALL_TYPES.THIRTY_FRIENDS);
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


    public void initUserRecyclerView() {
        userListRecyclerView.setHasFixedSize(true);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        userListAdapter = new FriendListAdapter(new ArrayList(), getActivity(), true, true);

        userListRecyclerView.setAdapter(userListAdapter);
        userListRecyclerView.setLayoutManager(mLayoutManager);
        userListRecyclerView.setItemAnimator(new DefaultItemAnimator());

    }


    public void setUserListCallback() {
        loadUserListCallback = new FutureCallback<ResponseMessage<List<UserModel>>>() {
            @Override
            public void onFailure(Throwable exc) {
                // Each search or tab gets its own callback, so an answer to an earlier one is dropped.
                if (this != loadUserListCallback) return;
                Log.e("ERROR", exc.toString());
                AppMsg.makeText(getActivity(), getString(R.string.error_generic), AppMsg.STYLE_ALERT).show();
                userListAdapter.setError(true);
            }

            @Override
            public void onSuccess(ResponseMessage<List<UserModel>> result) {
                if (this != loadUserListCallback) return;
                if (result.getStatus().currentState == ResponseStatus.code.Success) {
                    ResponseMessage<List<UserModel>> newresult = MyUtils.constructReponseMessageWithList(result, UserModel.class);
                    // An empty answer shows the no-user message only when it is for the first
                    // page: the counter was incremented when the request went out, so 1 here means
                    // page 0. A non-empty answer is appended to the list.
                    if (newresult.getObject().size() == 0) {
                        if ((userListPage - 1) == 0)
                            userListAdapter.setIsEmpty(true, getString(R.string.no_user_found));
                    } else
                        userListAdapter.addAll(newresult.getObject());
                    // Set after every successful answer, empty or not, so no further pages load
                    // for this search.
                    userListAdapter.setNoMoreContent(true);

                } else {
                    // A failed status puts the server's message in the list as its empty text. The
                    // two missing-credential codes also start a sign-in for that provider.
                    userListAdapter.setIsEmpty(true, result.getStatus().message);
                    if (result.getStatus().currentState == ResponseStatus.code.NoCredentialFacebook)
                        requestFacebookCredentials();
                    else if (result.getStatus().currentState == ResponseStatus.code.NoCredentialTwitter) {
                        // Twitter access goes through the mobile client's login flow, while
                        // Facebook access goes through NativeFacebookLogin.
                        authenticate(MobileServiceAuthenticationProvider.Twitter);
                    }
                }
            }
        };
    }

    @Override
    public void doSearch(String query) {
        searchQuery = query;
        userListPage = 0;
        userListAdapter.removeAll();
        userListAdapter.setNoMoreContent(false);
        // Replacing the callback makes answers to the previous query fail the identity check, so
        // they cannot mix with the new results.
        setUserListCallback();
        // userCall uses the currently selected source, so a new search keeps the chosen tab.
        userCall(query);
        AnalyticsSearch.sendEventSearchUser();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void userCall(String query) {
        // Each case sends the query with the current page and then increments the counter. A type
        // that matches no case sends nothing.
        switch (getCurrentListType()) {
            case CALL_TYPES.THIRTY_FRIENDS:
                SearchController.getUserListWithSearch(loadUserListCallback, query, userListPage++);
                break;
            case CALL_TYPES.FACEBOOK_FRIENDS:
                SearchController.getFacebookUserListWithSearch(loadUserListCallback, query, userListPage++);
                break;

            case CALL_TYPES.TWITTER_FRIENDS:
                SearchController.getTwitterUserListWithSearch(loadUserListCallback, query, userListPage++);
                break;
        }
    }

    @OnClick({R.id.top_social_friends_thirty_radiobutton, R.id.top_social_friends_facebook_radiobutton,
            R.id.top_social_friends_twitter_radiobutton})
    public void onSocialRadioButtonClicked(View view) {

        boolean isChecked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        userListPage = 0;
        switch (view.getId()) {
            case R.id.top_social_friends_thirty_radiobutton:
                //Show Thirty users
                setCurrentListType(CALL_TYPES.THIRTY_FRIENDS);
                // clearViewPager has to run before the request so the request carries the new
                // callback; an answer tied to the replaced callback would be dropped.
                clearViewPager();
                SearchController.getUserListWithSearch(loadUserListCallback, searchQuery, userListPage++);
                break;
            case R.id.top_social_friends_facebook_radiobutton:
                //Show facebook USers
                setCurrentListType(CALL_TYPES.FACEBOOK_FRIENDS);
                clearViewPager();
                SearchController.getFacebookUserListWithSearch(loadUserListCallback, searchQuery, userListPage++);
                break;
            case R.id.top_social_friends_twitter_radiobutton:
                //Show Twitter Users
                setCurrentListType(CALL_TYPES.TWITTER_FRIENDS);
                clearViewPager();
                SearchController.getTwitterUserListWithSearch(loadUserListCallback, searchQuery, userListPage++);
                break;

        }
    }

    /**
     * Empties the list, resets paging to 0 and installs a new callback. Callers then start a
     * request, which picks up that new callback.
     */
    public void clearViewPager() {
        userListAdapter.removeAll();
        userListPage = 0;
        setUserListCallback();

    }

    /**
     * String constants that name the list sources; currentListType holds one of them and userCall
     * switches on them.
     */
    private class CALL_TYPES {
        public static final String THIRTY_FRIENDS = "thirty";
        public static final String FACEBOOK_FRIENDS = "facebook";
        public static final String TWITTER_FRIENDS = "twitter";
    }

    public void setCurrentListType(String type) {
        this.currentListType = type;
    }

    public String getCurrentListType() {
        return this.currentListType;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the activity result to the Facebook callback manager whenever one exists, so a
        // Facebook sign-in started from this fragment can finish.
        if (NativeFacebookLogin.facebookCallbackManager != null)
            NativeFacebookLogin.facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void requestFacebookCredentials() {
        // After a successful Facebook sign-in, the list is cleared and the current search is rerun
        // with the current source. Cancel and error do nothing.
        NativeFacebookLogin.requestFacebookCredentials(null, this, new FacebookLogin() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                clearViewPager();
                userCall(searchQuery);
            }

            @Override
            public void onCanceled() {

            }

            @Override
            public void onError() {

            }
        }, false);
    }

    // Logs in with the given provider, then restores the saved user and sends the social token
    private void authenticate(final MobileServiceAuthenticationProvider authenticationProvider) {
        // The login below replaces the mobile client's current user, so the app user is saved
        // first and restored once the social token has been read.
        correctSavedMobileUser = ThirtyApp.azureMobileClient.getCurrentUser();
        // The login is started with the activity as the client's context. Right after that, the
        // client is switched back to the context returned by ThirtyApp.get.
        ThirtyApp.azureMobileClient.setContext(getActivity());
        final ListenableFuture<MobileServiceUser> mLogin = ThirtyApp.azureMobileClient.login(authenticationProvider);
        ThirtyApp.azureMobileClient.setContext(ThirtyApp.get(getActivity()));
        Futures.addCallback(mLogin, new FutureCallback<MobileServiceUser>() {
            @Override
            public void onFailure(final Throwable exc) {
                Log.d("LOGIN", "ERROR_ USER_LOGGED" + exc.getMessage());
            }

            @Override
            public void onSuccess(final MobileServiceUser mUser) {
                // The social user is set only long enough to read its token. The saved app user is
                // then restored before the token is sent to the server.
                ThirtyApp.azureMobileClient.setCurrentUser(mUser);
                final String token = ThirtyApp.azureMobileClient.getCurrentUser().getAuthenticationToken();
                ThirtyApp.azureMobileClient.setCurrentUser(correctSavedMobileUser);
                // A fresh callback is created before each token upload, so the latest upload is
                // the one that can clear and reload the list.
                setSocialUserGetTokenCallback();
                LoginController.putSocialUser(loadSocialUserCallBack, token);
            }
        });

    }

    private FutureCallback<ResponseMessage<UserModel>> loadSocialUserCallBack;

    public void setSocialUserGetTokenCallback() {
        loadSocialUserCallBack = new FutureCallback<ResponseMessage<UserModel>>() {
            @Override
            public void onFailure(Throwable exc) {
                // A failed upload only logs the error and shows a toast; the list is left
                // unchanged.
                Log.e("ERROR", exc.toString());
                Toast.makeText(getActivity(), getString(R.string.error_generic), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(ResponseMessage<UserModel> result) {
                // Only a Success status clears the list and reruns the current search with the
                // current source; any other status is ignored.
                if (result.getStatus().currentState == ResponseStatus.code.Success) {
                    clearViewPager();
                    userCall(searchQuery);
                }
            }
        };
    }


}
