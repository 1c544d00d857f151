/*
 * Lets the user search hashtags, pick up to three, and hand the chosen list back to the hosting
 * activity. The starting selection and a colour arrive through the arguments built by newInstance,
 * and the colour tints the buttons and a translucent backdrop. Typing or submitting in the search
 * view sends a query through CreateChallengeController, and loadHashtagCallback fills the adapter
 * when the first result matches the latest query. Tapping a result calls onHashtagSelected, which
 * adds it and redraws the chips in selectedContainer through updateHastagsSelected; tapping a chip
 * removes it. OK sends hashtagsSelected to the listener, and Cancel finishes the activity.
 */
package com.brinevo.thirty.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.devspark.appmsg.AppMsg;
import com.google.common.util.concurrent.FutureCallback;
import com.brinevo.thirty.R;
import com.brinevo.thirty.adapters.AddHashtagToChallengeListAdapter;
import com.brinevo.thirty.controller.CreateChallengeController;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.PredicateLayout;

import java.util.ArrayList;
import java.util.List;

public class AddHashtagToChallengeFragment extends Fragment implements AddHashtagToChallengeListAdapter.onHashtagAddAdapter {

    @Bind(R.id.add_hashtag_challenge_list_message_textview)
    TextView listMessage;
    @Bind(R.id.loading_progress)
    @Nullable
    View mProgressView;
    @Bind(R.id.add_hashtag_challenge_search_view)
    SearchView search;
    @Bind(R.id.add_hashtag_challenge_recyclerview)
    RecyclerView recyclerView;
    @Bind(R.id.add_hashtag_challenge_progressbar)
    ProgressBar loadingListProgressBar;
    @Bind(R.id.add_hashtag_challenge_list_message_framelayout)
    FrameLayout textLoadingFrame;
    @Bind(R.id.add_hashtag_selected_predicatelayout)
    PredicateLayout selectedContainer;
    @Bind(R.id.add_hashtag_framelayout)
    FrameLayout hastagFrameLayout;
    @Bind(R.id.add_hashtag_to_challenge_ok_button)
    Button okButton;
    @Bind(R.id.add_hashtag_to_challenge_cancel_button)
    Button cancelButton;
    FutureCallback<ResponseMessage<List<String>>> loadHashtagCallback;
    FutureCallback<ResponseMessage<List<UserModel>>> listFriendsCallback;
    /**
     * Holds the latest query with spaces and # removed; the callback compares responses against it
     * to drop answers to older queries.
     */
    public String lastHashtagSeached = "";
    public static final String PARAM_HASHTAG_LIST = "param1";
    public static final String PARAM_COLOR = "param2";
    private int colorChosen;
    /**
     * Can be null straight from the arguments; onCreateView calls updateHastagsSelected, which
     * turns null into an empty list before onHashtagSelected uses it.
     */
    ArrayList<String> hashtagsSelected;
    AddHashtagToChallengeListAdapter hashtagListAdapter;

    private OnFragmentInteractionListener mListener;

    public AddHashtagToChallengeFragment() {
        // Required empty public constructor
    }

    public static AddHashtagToChallengeFragment newInstance(ArrayList<String> selectedHashtagList, int color) {
        AddHashtagToChallengeFragment fragment = new AddHashtagToChallengeFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(PARAM_HASHTAG_LIST, selectedHashtagList);
        args.putInt(PARAM_COLOR, color);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            hashtagsSelected = getArguments().getStringArrayList(PARAM_HASHTAG_LIST);
            // Without this key getInt returns 0, so colorChosen stays 0.
            colorChosen = getArguments().getInt(PARAM_COLOR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_add_hashtag_to_challenge, container, false);
        ButterKnife.bind(this, v);
        // The callback and adapter must exist before the search listener can send a query, and
        // updateHastagsSelected needs the views bound just above.
        setUserListCallback();
        initSearch();
        initRecyclerView();
        updateHastagsSelected();
        okButton.setTextColor(colorChosen);
        cancelButton.setTextColor(colorChosen);
        // Alpha 30 of 255 over the chosen colour's RGB; pure red 0xFFFF0000 becomes 0x1EFF0000, a
        // faint red backdrop.
        hastagFrameLayout.setBackgroundColor(Color.argb(30, Color.red(colorChosen), Color.green(colorChosen), Color.blue(colorChosen)));
        return v;
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.add_hashtag_to_challenge_ok_button)
    public void onOkclick() {
        // Sends the same list instance the fragment has been editing.
        mListener.onHashTagsSelected(this.hashtagsSelected);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.add_hashtag_to_challenge_cancel_button)
    public void onCancelclick() {
        getActivity().finish();
    }

    public void initRecyclerView() {
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip a
        // relayout.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // The adapter starts empty and is filled by loadHashtagCallback; it takes colorChosen for
        // its rows and this fragment as its selection listener.
        hashtagListAdapter = new AddHashtagToChallengeListAdapter(new ArrayList<String>(), colorChosen, getActivity(), this);
        recyclerView.setAdapter(hashtagListAdapter);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void setUserListCallback() {
        this.loadHashtagCallback = new FutureCallback<ResponseMessage<List<String>>>() {
            @Override
            public void onSuccess(ResponseMessage<List<String>> jsonResponse) {
                if (jsonResponse.getStatus().currentState == ResponseStatus.code.Success) {
                    // With lastHashtagSeached "run", a response whose first entry is "#run"
                    // passes, while one from an earlier "ru" keystroke is dropped; an empty result
                    // list is also dropped and leaves the loading frame showing.
                    ResponseMessage<List<String>> object = MyUtils.constructReponseMessageWithList(jsonResponse, String.class);
                    // only show results that belong to the latest query
                    if (object.getObject().size() != 0 && object.getObject().get(0).replace("#", "").equals(lastHashtagSeached)) {
                        // Hides the loading frame, then replaces the old rows with the new
                        // results.
                        textLoadingFrame.setVisibility(View.GONE);
                        hashtagListAdapter.removeAll();
                        hashtagListAdapter.addAll(object.getObject());
                    }
                } else {
                    Log.e("ERROR", jsonResponse.getStatus().message);
                    AppMsg.makeText(getActivity(), jsonResponse.getStatus().message, AppMsg.STYLE_ALERT).show();
                    // On a non-success status the list area switches from the spinner to a text
                    // message.
                    showListMessage(getString(R.string.no_friend_found));
                }
            }

            @Override
            public void onFailure(Throwable exc) {
                // On failure the loading frame is left as it was, and the fragment only logs the
                // error and shows an alert.
                Log.e("ERROR", exc.toString());
                AppMsg.makeText(getActivity(), getString(R.string.error_generic), AppMsg.STYLE_ALERT).show();
            }
        };
    }

    /**
     * showListMessage and startLoadingSeach are the two states of textLoadingFrame: a text message
     * or a spinner.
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
        search.setSubmitButtonEnabled(false);
        search.setActivated(true);
        search.requestFocus();
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                // Strips spaces and # before storing, so "#run day" searches for "runday".
                lastHashtagSeached = newText.replace(" ", "").replace("#", "");
                hashtagListAdapter.removeAll();
                startLoadingSeach();
                CreateChallengeController.listHashtags(loadHashtagCallback, lastHashtagSeached);
                // Returning false lets the SearchView carry on with its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                lastHashtagSeached = newText.replace(" ", "").replace("#", "");
                // A query goes out once the cleaned text has at least two characters; a single
                // character does nothing, and empty text clears the list and shows the message
                // view.
                if (lastHashtagSeached.length() > 1) {
                    hashtagListAdapter.removeAll();
                    startLoadingSeach();
                    CreateChallengeController.listHashtags(loadHashtagCallback, lastHashtagSeached);
                } else if (lastHashtagSeached.length() == 0) {
                    hashtagListAdapter.removeAll();
                    listMessage.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnFragmentInteractionListener, otherwise attach
            // throws ClassCastException.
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

    @Override
    public void onHashtagSelected(String hashtag) {
        // Duplicates are ignored; any new hashtag shows the backdrop, and once three are held the
        // next one triggers the limit toast instead of being added.
        if (!hashtagsSelected.contains(hashtag)) {
            hastagFrameLayout.setVisibility(View.VISIBLE);
            if (hashtagsSelected.size() < 3) {
                hashtagsSelected.add(hashtag);
                updateHastagsSelected();
            } else
                Toast.makeText(getActivity(), getString(R.string.hashtag_limit_message), Toast.LENGTH_SHORT).show();
        }
    }

    public void updateHastagsSelected() {
        if (hashtagsSelected != null && hashtagsSelected.size() > 0) {
            int listSize = hashtagsSelected.size();
            // The chips are rebuilt from scratch on every change, so the layout mirrors the list.
            selectedContainer.removeAllViews();
            hastagFrameLayout.setVisibility(View.VISIBLE);
            for (int hashtagIndex = 0; hashtagIndex < listSize; hashtagIndex++) {
                TextView textView = UiUtils.getHashtagTextViewWithPedicateLayout(getActivity(), colorChosen);
                textView.setText(hashtagsSelected.get(hashtagIndex));
                textView.setClickable(true);
                // tapping a selected hashtag removes it
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the entry whose value matches the chip's text, then rebuilds the
                        // chips; removing the last chip reaches the else branch and hides the
                        // backdrop.
                        hashtagsSelected.remove(((AppCompatTextView) v).getText().toString());
                        updateHastagsSelected();
                    }
                });
                selectedContainer.addView(textView);
            }
            selectedContainer.invalidate();
        } else {
            // A null or empty selection ends here: the field becomes a fresh empty list and the
            // backdrop is hidden.
            hashtagsSelected = new ArrayList<>();
            hastagFrameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the host activity, which receives the final selection when OK is pressed.
     */
    public interface OnFragmentInteractionListener {
        void onHashTagsSelected(ArrayList<String> hashTagList);
    }

}
