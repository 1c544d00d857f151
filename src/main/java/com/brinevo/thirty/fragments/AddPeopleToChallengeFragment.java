/*
 * Lets the user search friends page by page and pick up to three of them for a challenge, shown as
 * circle avatars above the results list. The arguments carry a JSON array of already chosen
 * friends and a color that tints the buttons and the selection strip. onCreateView binds the
 * views, creates the result callback, wires the search box and the endlessly scrolling list, then
 * restores any chosen friends. Each search clears the list, resets the page counter and replaces
 * the callback, while scrolling asks for further pages of the same query. OK hands the chosen list
 * to the host activity; cancel finishes the activity.
 */
package com.brinevo.thirty.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.devspark.appmsg.AppMsg;
import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.brinevo.thirty.R;
import com.brinevo.thirty.adapters.AddFriendToChallengeListAdapter;
import com.brinevo.thirty.controller.CreateChallengeController;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.myUtils.EndlessScrollListener;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.outros.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link AddPeopleToChallengeFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link AddPeopleToChallengeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AddPeopleToChallengeFragment extends Fragment implements AddFriendToChallengeListAdapter.onPeopleAddedAddFriendAdapter {
    // the fragment initialization parameters
    private static final String ARG_FRIENDS = "FRIENDS";
    private static final String ARG_COLOR = "COLOR";

    /**
     * Raw JSON from the arguments, null when none was given; it is parsed only in onCreateView.
     */
    private String mParamFriendsList;
    /**
     * Stays 0 when the fragment has no arguments, because onCreate then reads nothing.
     */
    private int colorChosen;

    /**
     * Host activity, set in onAttach and cleared in onDetach; onOkclick calls it.
     */
    private OnFragmentInteractionListener mListener;

    @Bind(R.id.add_people_challenge_recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.add_people_challenge_search_view)
    SearchView search;
    @Bind(R.id.add_people_challenge_progressbar)
    ProgressBar loadingListProgressBar;
    @Bind(R.id.add_people_challenge_list_message_textview)
    TextView listMessage;

    @Bind(R.id.add_people_challenge_list_message_framelayout)
    FrameLayout textLoadingFrame;

    /**
     * Fixed slots for chosen friends; each circle keeps the UserModel drawn into it as its tag so
     * that a tap can remove that friend.
     */
    @Bind(R.id.add_people_challenge_selected_1_circleimageview)
    CircleImageView friendSelected1CircleImageView;
    @Bind(R.id.add_people_challenge_selected_2_circleimageview)
    CircleImageView friendSelected2CircleImageView;
    @Bind(R.id.add_people_challenge_selected_3_circleimageview)
    CircleImageView friendSelected3CircleImageView;
    @Bind(R.id.add_people_selected_users_linearlayout)
    LinearLayout selectedContainer;

    @Bind(R.id.add_people_to_challenge_ok_button)
    Button okButton;
    @Bind(R.id.add_people_to_challenge_cancel_button)
    Button cancelButton;

    /**
     * Bound optionally, so it is null when the layout has no loading_progress view.
     */
    @Nullable
    @Bind(R.id.loading_progress)
    View mProgressView;


    /**
     * Next page to request; each request sends the current value and then increments it, so it is
     * 1 right after the first request of a search.
     */
    int listPage = 0;
    AddFriendToChallengeListAdapter userListAdapter;
    /**
     * The callback that search and scroll requests are sent with; setUserListCallback makes a new
     * instance for each search.
     */
    FutureCallback<ResponseMessage<List<UserModel>>> loadUserListCallback;
    FutureCallback<ResponseMessage<List<UserModel>>> listFriendsCallback;
    /**
     * Last searched text, reused by the scroll listener so that later pages belong to the same
     * search.
     */
    private String actualQuery = "";
    /**
     * Friends picked so far, capped at three when added through onFriendSelected; created in
     * onCreateView.
     */
    List<UserModel> friendsSelected;

    public AddPeopleToChallengeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param friendsListString JSON array of the already selected friends.
     * @param color the color chosen for the challenge.
     * @return A new instance of fragment AddPeopleToChallengeFragment.
     */

    public static AddPeopleToChallengeFragment newInstance(String friendsListString, int color) {
        AddPeopleToChallengeFragment fragment = new AddPeopleToChallengeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FRIENDS, friendsListString);
        args.putInt(ARG_COLOR, color);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields keep their defaults: a null list and color 0.
        if (getArguments() != null) {
            mParamFriendsList = getArguments().getString(ARG_FRIENDS);
            colorChosen = getArguments().getInt(ARG_COLOR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_add_people_to_challenge, container, false);
        ButterKnife.bind(this, v);
        // Creating the callback first means the scroll listener has one to pass when it first asks
        // for a page.
        setUserListCallback();
        initSearch();
        initRecyclerView();
        okButton.setTextColor(colorChosen);
        cancelButton.setTextColor(colorChosen);
        friendsSelected = new ArrayList<>();
        // Restores friends chosen earlier: the JSON array is parsed into UserModel objects, copied
        // in order and drawn into the circles.
        if (mParamFriendsList!=null){
            Gson gson = new Gson();
            UserModel[] friends = gson.fromJson(mParamFriendsList, UserModel[].class);
            for (int i = 0; i < friends.length; i++){
                friendsSelected.add(friends[i]);
            }
            updateCirclesWithFriends();
        }

        // Tints the selection strip with the challenge color at alpha 30 of 255; for pure red
        // 0xFFFF0000 this gives argb(30, 255, 0, 0), a faint red behind the circles.
        selectedContainer.setBackgroundColor(Color.argb(30, Color.red(colorChosen), Color.green(colorChosen), Color.blue(colorChosen)));

        return v;
    }

    @OnClick(R.id.add_people_to_challenge_ok_button)
    public void onOkclick(){
        // Passes the friendsSelected list itself to the host; mListener is null after onDetach, so
        // this requires the fragment to be attached.
        mListener.onSelectedUser(friendsSelected);
    }
    @OnClick(R.id.add_people_to_challenge_cancel_button)
    public void onCancelclick(){
        getActivity().finish();
    }

    public void initRecyclerView() {
        recyclerView.setHasFixedSize(true);

        listPage = 0;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // The adapter starts empty and gets this fragment as its listener, so it reports picks
        // through onFriendSelected.
        userListAdapter = new AddFriendToChallengeListAdapter(new ArrayList<>(), colorChosen, getActivity(), this);
        recyclerView.setAdapter(userListAdapter);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The page argument from EndlessScrollListener is ignored: the fragment's own
                // listPage is sent and then incremented, together with the last search text.
                CreateChallengeController.listAddChallengeFriends(loadUserListCallback, actualQuery, listPage++);
            }
        });
    }

    /**
     * Each call creates a new callback object and stores it, while requests already in flight keep
     * their reference to the old one.
     */
    public void setUserListCallback() {
        loadUserListCallback = new FutureCallback<ResponseMessage<List<UserModel>>>() {
            @Override
            public void onFailure(Throwable exc) {
                Log.e("ERROR", exc.toString());
                AppMsg.makeText(getActivity(), getString(R.string.error_generic), AppMsg.STYLE_ALERT).show();
            }

            @Override
            public void onSuccess(ResponseMessage<List<UserModel>> result) {
                // Each query gets its own callback, so a reply to an earlier one is dropped.
                if (this != loadUserListCallback) return;
                if (result.getStatus().currentState == ResponseStatus.code.Success) {
                    ResponseMessage<List<UserModel>> message = MyUtils.constructReponseMessageWithList(result, UserModel.class);
                    // listPage was incremented when the request went out, so listPage - 1 == 0
                    // marks the reply to page 0: an empty first page shows the no-friends message,
                    // while an empty later page adds nothing.
                    if (message.getObject().size() == 0 && listPage - 1 == 0) { //No friends found
                        showListMessage(getString(R.string.no_friend_found));
                    } else {
                        // Hides the spinner or message frame and appends the rows after any
                        // earlier pages.
                        textLoadingFrame.setVisibility(View.GONE);
                        userListAdapter.addAll(message.getObject());
                    }
                } else {
                    // On a non-success status the server's message is shown as an alert, and the
                    // list area falls back to the no-friends text.
                    Log.e("ERROR", result.getStatus().message);
                    AppMsg.makeText(getActivity(), result.getStatus().message, AppMsg.STYLE_ALERT).show();
                    showListMessage(getString(R.string.no_friend_found));
                }
            }
        };
    }

    /**
     * Switches the frame from spinner to text; startLoadingSeach does the reverse, and both leave
     * the frame visible over the list.
     */
    public void showListMessage(String text) {
        textLoadingFrame.setVisibility(View.VISIBLE);
        loadingListProgressBar.setVisibility(View.GONE);
        listMessage.setVisibility(View.VISIBLE);
        listMessage.setText(text);
    }

    public void startLoadingSeach() {
        textLoadingFrame.setVisibility(View.VISIBLE);
        loadingListProgressBar.setVisibility(View.VISIBLE);
        listMessage.setVisibility(View.GONE);
    }

    public void initSearch() {
        search.setSubmitButtonEnabled(true);
        search.setActivated(true);
        search.requestFocus();
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Starts a fresh search: the list is cleared, paging restarts at 0 and a new
                // callback replaces the old one before page 0 is requested.
                startLoadingSeach();
                actualQuery = query;
                userListAdapter.removeAll();
                listPage = 0;
                setUserListCallback();
                CreateChallengeController.listAddChallengeFriends(loadUserListCallback, actualQuery, listPage++);
                // Returning false leaves SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing also searches, but only from two characters on: "a" does nothing, while
                // "ab" runs the same reset-and-request steps as a submit.
                if (!newText.isEmpty() && (newText.length() > 1)) {
                    startLoadingSeach();
                    actualQuery = newText;
                    userListAdapter.removeAll();
                    listPage = 0;
                    setUserListCallback();
                    CreateChallengeController.listAddChallengeFriends(loadUserListCallback, actualQuery, listPage++);
                }
                return false;
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnFragmentInteractionListener, otherwise attaching
        // fails with a ClassCastException.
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
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to receive the list of selected users.
     */
    public interface OnFragmentInteractionListener {
        void onSelectedUser(List<UserModel> selectedUsers);
    }

    @OnClick({R.id.add_people_challenge_selected_1_circleimageview, R.id.add_people_challenge_selected_2_circleimageview, R.id.add_people_challenge_selected_3_circleimageview})
    public void onFriendSelectedClick(CircleImageView view){
        // The tag is the UserModel drawn into that circle; remove drops the first equal entry, and
        // the circles are redrawn from the shorter list.
        friendsSelected.remove(view.getTag());
        updateCirclesWithFriends();
    }
    @Override
    public void onFriendSelected(UserModel friend) {
        // A friend already in the list by equals is ignored; the strip is made visible before the
        // limit check, so a fourth pick still shows it but only raises the limit toast.
        if (!friendsSelected.contains(friend)) {
            selectedContainer.setVisibility(View.VISIBLE);
            if (friendsSelected.size()<3){
                friendsSelected.add(friend);
                updateCirclesWithFriends();
            }
            else{
                Toast.makeText(getActivity(), getString(R.string.add_friends_challenge_limit_message), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Draws friend i into circle i+1, stores the friend as that circle's tag, then sets visibility
     * by count, with index 2 and above drawn into the third circle. Example: after removing the
     * middle one of three friends, the two left redraw circles 1 and 2, and circle 3 becomes
     * INVISIBLE, which keeps its space so the others stay in place.
     */
    public void updateCirclesWithFriends(){
        selectedContainer.setVisibility(View.VISIBLE);
        int listSize = friendsSelected.size();
        for (int i = 0; i < listSize; i++) {
            if (i == 0) {
                // Picasso shows light gray until the image arrives and skips the fade-in.
                Picasso.with(getActivity()).load(friendsSelected.get(i).getImagePathString()).placeholder(R.color.light_gray).noFade().into(friendSelected1CircleImageView);
                friendSelected1CircleImageView.setTag(friendsSelected.get(i));
            } else if (i == 1) {
                Picasso.with(getActivity()).load(friendsSelected.get(i).getImagePathString()).placeholder(R.color.light_gray).noFade().into(friendSelected2CircleImageView);
                friendSelected2CircleImageView.setTag(friendsSelected.get(i));
            } else {
                Picasso.with(getActivity()).load(friendsSelected.get(i).getImagePathString()).placeholder(R.color.light_gray).noFade().into(friendSelected3CircleImageView);
                friendSelected3CircleImageView.setTag(friendsSelected.get(i));
            }
        }
        // With no friends the whole strip is hidden; a size above three matches no branch and
        // leaves visibility unchanged.
        if (listSize == 0) {
            selectedContainer.setVisibility(View.GONE);
        } else if (listSize == 1) {
            friendSelected1CircleImageView.setVisibility(View.VISIBLE);
            friendSelected2CircleImageView.setVisibility(View.INVISIBLE);
            friendSelected3CircleImageView.setVisibility(View.INVISIBLE);
        } else if (listSize == 2) {
            friendSelected1CircleImageView.setVisibility(View.VISIBLE);
            friendSelected2CircleImageView.setVisibility(View.VISIBLE);
            friendSelected3CircleImageView.setVisibility(View.INVISIBLE);
        } else if (listSize == 3) {
            friendSelected1CircleImageView.setVisibility(View.VISIBLE);
            friendSelected2CircleImageView.setVisibility(View.VISIBLE);
            friendSelected3CircleImageView.setVisibility(View.VISIBLE);
        }

    }
}
