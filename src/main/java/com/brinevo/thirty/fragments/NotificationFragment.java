package com.brinevo.thirty.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.util.concurrent.FutureCallback;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.adapters.NotificationListAdapter;
import com.brinevo.thirty.controller.NotificationController;
import com.brinevo.thirty.model.NotificationModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.myUtils.EndlessScrollListener;
import com.brinevo.thirty.myUtils.MyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link NotificationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NotificationFragment extends Fragment {

    // Views
    @Bind(R.id.notification_recycleview) RecyclerView notificationRecycleView;
    @Bind(R.id.notification_swyperefreshlayout) SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.notification_parent) RelativeLayout notificationParent;

    // card list
    NotificationListAdapter notificationListAdapter;

    //controller
    private FutureCallback<ResponseMessage<List<NotificationModel>>> notiticationCallback;
    /**
     * True from a swipe refresh until its response arrives; a successful one then replaces the list
     * instead of appending to it.
     */
    private boolean isNotificationRefreshing;

    // page number
    private int listPage;

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment NotificationFragment.
     */
    public static NotificationFragment newInstance(String param1, String param2) {
        NotificationFragment fragment = new NotificationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public NotificationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_notification, container, false);
        ButterKnife.bind(this, v);
        // The callback must exist before initRecyclerView and before the first request below,
        // because both pass it to the controller.
        setCallbacks();
        // initRecyclerView resets listPage to 0, so the request below asks for page 0 and leaves
        // listPage at 1.
        initRecyclerView();
        // Without this, onCreateOptionsMenu is never called and the read-all item does not appear.
        setHasOptionsMenu(true);

        NotificationController.getNotification(notiticationCallback, listPage++);
        return v;
    }

    /**
     * Forwards to the host only while attached; mListener is null after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement OnFragmentInteractionListener, or attaching fails with
        // ClassCastException.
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

    public void setCallbacks() {
        notiticationCallback = new FutureCallback<ResponseMessage<List<NotificationModel>>>() {
            @Override
            public void onFailure(Throwable e) {
                Log.e("ERROR", e.toString());
                isNotificationRefreshing = false;
                swipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onSuccess(ResponseMessage<List<NotificationModel>> result) {
                if (result.getStatus().currentState == ResponseStatus.code.Success) {
                    // On a refresh, the old items are dropped only when the new first page arrives
                    // successfully. The spinner stops at the same point, or when the refresh fails.
                    if (isNotificationRefreshing) {
                        notificationRecycleView.removeAllViews();
                        notificationListAdapter.removeAll();
                        isNotificationRefreshing = false;
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    ResponseMessage resp = MyUtils.constructReponseMessageWithList(result, NotificationModel.class);
                    if (((List<NotificationModel>) resp.getObject()).size() == 0) {
                        notificationListAdapter.setNoMoreContent(true);
                        // listPage is incremented when a request is sent, so a value of 1 marks
                        // the reply to the page 0 request. For example, a refresh sets it to 0,
                        // requests page 0, and leaves it at 1. An empty first page shows the empty
                        // message.
                        if (listPage == 1) {
                            notificationListAdapter.setIsEmpty(true, getString(R.string.empty));
                        }
                    } else {
                        notificationListAdapter.addAll((List<NotificationModel>) resp.getObject());
                    }
                } else {
                    Log.e("ERROR", result.getStatus().message);
                    isNotificationRefreshing = false;
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        };
    }

    public void initRecyclerView() {
        notificationRecycleView.setHasFixedSize(true);
        listPage = 0;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        List<NotificationModel> lista = new ArrayList<>();
        notificationListAdapter = new NotificationListAdapter(lista, getActivity());
        notificationRecycleView.setAdapter(notificationListAdapter);
        notificationRecycleView.setLayoutManager(mLayoutManager);
        notificationRecycleView.setItemAnimator(new DefaultItemAnimator());


        final EndlessScrollListener myEndlessScrollListener = new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Triggered only when new data needs to be appended to the list
                NotificationController.getNotification(notiticationCallback, listPage++);
            }
        };
        notificationRecycleView.addOnScrollListener(myEndlessScrollListener);

        // A refresh restarts at page 0 and marks the list for replacement. It also resets the
        // scroll listener so later pages can be requested again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listPage = 0;
                isNotificationRefreshing = true;
                NotificationController.getNotification(notiticationCallback, listPage++);
                myEndlessScrollListener.resetEndlessListener();
            }
        });
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /**
     * Marks everything read on the server and in the adapter at once, without reloading, and
     * records the action app-wide.
     */
    public void onReadAllClick() {
        NotificationController.readAllNotification();
        notificationListAdapter.setAllRead();
        ThirtyApp.setIsReadAllClickedOnNotification(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_notification, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.notification_readall:
                onReadAllClick();
                return true;
            default:
                // Returning false passes items not handled here on to other handlers.
                return false;


        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(Uri uri);
    }

}
