/*
 * Shows one challenge: a pager of day pages, a horizontal strip of day cells kept in step with it,
 * header counters and a date, and an options menu for editing, alarms and quitting. The host
 * activity must implement OnChallengeFragment, which onAttach checks. onCreateView binds the
 * views, shows progress and sends the challenge request. Its success callback fills the header,
 * builds both adapters in initRecyclerView and picks the logged user's ChallengeUserModel.
 * challengeModel and challengeUserModelLogged, both set by that callback, decide which menu items
 * onPrepareOptionsMenu shows and whether the alarm item adds or removes an alarm, and a successful
 * edit result reloads through the same callback.
 */
package com.brinevo.thirty.fragments;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.devspark.appmsg.AppMsg;
import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.Gson;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.adapters.ChallengeFragmentAdapter;
import com.brinevo.thirty.adapters.NavigationDaysAdapter;
import com.brinevo.thirty.controller.ChallengeController;
import com.brinevo.thirty.listeners.BaseListener;
import com.brinevo.thirty.model.ChallengeModel;
import com.brinevo.thirty.model.ChallengeUserModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.model.UpdateChallengeAlarmModel;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.OpenActivities;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Implementing OnNavigationDayListenerAdapter lets the day strip adapter call onDayClicked when a
 * cell is tapped.
 */
public class ChallengeFragment extends Fragment implements NavigationDaysAdapter.OnNavigationDayListenerAdapter {
    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    public static final String ARG_CHALLENGE_ID = "challenge";
    public static final String ARG_CHALLENGE_USER_ID = "userid";
    public static final String ARG_CHALLENGE_USER_NAME = "username";
    public static final String ARG_CHALLENGE_DAY = "challengeDay";
    public static final String ARG_CHALLENGE_NAME = "challengeName";
    public static final String ARG_COLOR = "color";


    @Bind(R.id.create_challenge_view_pager)
    ViewPager mainPager;
    @Bind(R.id.resume_top_challenge_infos_rethirty_textview)
    TextView resumeRethirtyTextView;
    @Bind(R.id.resume_top_challenge_infos_like_textview)
    TextView resumeLikeTextView;
    @Bind(R.id.resume_top_challenge_infos_doubts_textview)
    TextView resumeDoubtTextView;
    @Bind(R.id.resume_top_challenge_infos_comment_textview)
    TextView resumeCommentTextView;
    @Bind(R.id.resume_top_challenge_date_textview)
    TextView dateTextView;
    @Bind(R.id.challenge_top_days_navigation_recycleview)
    RecyclerView navigationDaysRecyclerView;

    /**
     * Set in onAttach and cleared in onDetach; the network callbacks check it for null so that
     * responses arriving after detach are ignored.
     */
    private OnChallengeFragment mListener;

    private String paramChallengeId;
    private String paramUserId;
    /**
     * Page index to open first; only values above 0 move the pager in initRecyclerView, so 0 keeps
     * the first page.
     */
    private int paramDay;
    private String paramUserName;

    LinearLayoutManager mLayoutManager;
    ChallengeFragmentAdapter challengeFragmentAdapter;
    /**
     * Kept as a field so that onActivityResult can send the reload request through the same
     * handler as the first load.
     */
    FutureCallback<ResponseMessage<ChallengeModel>> getChallengeInfos;
    ChallengeModel challengeModel;
    NavigationDaysAdapter navigationListAdapter;
    /**
     * The ChallengeUserModel of the logged user, chosen in onSuccess; it stays null until a load
     * succeeds and a match is found.
     */
    ChallengeUserModel challengeUserModelLogged;
    SimpleDateFormat topDateFormat;

    /**
     * Stores the ids, user name and starting day in the arguments Bundle, so onCreate can read
     * them back after the system recreates the fragment.
     */
    public static ChallengeFragment newInstance(String challengeId, String users, String usersName, int challengeDays) {
        ChallengeFragment fragment = new ChallengeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CHALLENGE_ID, challengeId);
        args.putString(ARG_CHALLENGE_USER_ID, users);
        args.putString(ARG_CHALLENGE_USER_NAME, usersName);
        args.putInt(ARG_CHALLENGE_DAY, challengeDays);
        fragment.setArguments(args);
        return fragment;
    }

    public ChallengeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the params stay null or 0, and the request in setChallengeCallback is
        // sent with those values.
        if (getArguments() != null) {
            paramChallengeId = getArguments().getString(ARG_CHALLENGE_ID);
            paramUserId = getArguments().getString(ARG_CHALLENGE_USER_ID);
            paramUserName = getArguments().getString(ARG_CHALLENGE_USER_NAME);
            paramDay = getArguments().getInt(ARG_CHALLENGE_DAY);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_challenge, container, false);
        ButterKnife.bind(this, v);
        // mListener is already set here because onAttach runs before onCreateView; progress stays
        // visible until the request callback hides it.
        mListener.showProgress(true);
        // Builds the response handler and sends the request at once, so every view it writes to
        // has to be bound before this call.
        setChallengeCallback();
        setHasOptionsMenu(true);
        // Header date pattern: abbreviated weekday, abbreviated month, day and two-digit year, in
        // the default locale.
        topDateFormat = new SimpleDateFormat("EEE, MMM/dd/yy");
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement OnChallengeFragment fails at attach time with the
            // activity named in the message, rather than later on first use.
            mListener = (OnChallengeFragment) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnChallengeDayFragment");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    //region Challenge CallBacks
    public void setChallengeCallback() {
        getChallengeInfos = new FutureCallback<ResponseMessage<ChallengeModel>>() {
            @Override
            public void onFailure(Throwable t) {
                // When the fragment has been detached or has no activity, the result is dropped so
                // that nothing touches views or resources that are gone.
                if (mListener == null || getActivity() == null) return;
                mListener.showProgress(false);
                Log.e("ERROR", t.toString());
                AppMsg.makeText(getActivity(), getString(R.string.error_generic), AppMsg.STYLE_ALERT).show();
                // A failed load shows the alert and then finishes the host activity, closing the
                // screen.
                getActivity().finish();
            }

            @Override
            public void onSuccess(ResponseMessage<ChallengeModel> action) {
                if (mListener == null || getActivity() == null) return;
                mListener.showProgress(false);
                // Only a Success status fills the screen; any other status shows the server
                // message and leaves challengeModel as it was, which is still null on the first
                // load.
                if (action.getStatus().currentState == ResponseStatus.code.Success) {
                    ResponseMessage<ChallengeModel> challengeResponse = MyUtils.constructResponseMessage(action, ChallengeModel.class);
                    challengeModel = challengeResponse.getObject();
                    mListener.updateChallengeName(challengeModel.getName());
                    // Re-runs onPrepareOptionsMenu now that challengeModel is set, so the quit,
                    // edit and alarm items can become visible.
                    getActivity().invalidateOptionsMenu();
                    resumeCommentTextView.setText(challengeModel.getCommentCountLabel());
                    resumeDoubtTextView.setText(challengeModel.getDoubtCountLabel());
                    resumeLikeTextView.setText(challengeModel.getLikeCountLabel());
                    resumeRethirtyTextView.setText(challengeModel.getRethirtyCountLabel());
                    // The header starts with the first day's date; initRecyclerView overrides it
                    // when paramDay is above 0.
                    dateTextView.setText(topDateFormat.format(challengeModel.challengeDaysMetadata.get(0).getDate()));
                    initRecyclerView(challengeResponse.getObject());
                    // With one participant, that record is taken without checking the user id.
                    // Otherwise the first record whose user is the logged user is kept; if none
                    // matches, the field keeps its earlier value.
                    if(challengeModel.getChallengeUsers().size()==1)
                        challengeUserModelLogged=challengeModel.getChallengeUsers().get(0);
                    else for(int i=0; i<challengeModel.getChallengeUsers().size();i++){
                        if(MyUtils.isTheLoggedUser(challengeModel.getChallengeUsers().get(i).getUser().getId())) {
                            challengeUserModelLogged=challengeModel.getChallengeUsers().get(i);
                            break;
                        }
                    }
                } else {
                    Log.e("ERROR", action.getStatus().message);
                    AppMsg.makeText(getActivity(), action.getStatus().message, AppMsg.STYLE_ALERT).show();
                }
            }
        };
        // Sends the request with the arguments read in onCreate; the handler above receives the
        // result.
        ChallengeController.getChallengeInfo(getChallengeInfos, paramChallengeId, paramUserId, paramUserName);;
    }

    /**
     * Rebuilds the pager with a new adapter for model and opens the given day. day is used as the
     * pager index but as day - 1 in the summary array, so day 3 opens page 3 and updates summary
     * index 2.
     */
    public void refreshChallenge(ChallengeModel model, int day) {
        try {
            // Setting the adapter to null first detaches the old pages before the new adapter is
            // attached.
            mainPager.setAdapter(null);
            mainPager.setAdapter(new ChallengeFragmentAdapter(getActivity().getSupportFragmentManager(), getActivity(), model));
            mainPager.invalidate();
            mainPager.setCurrentItem(day, false);
            // Creates a strip adapter only if none exists, with the same arguments as
            // initRecyclerView.
            if (navigationListAdapter == null) {
                navigationListAdapter = new NavigationDaysAdapter(Arrays.asList(model.getSummaryDays()), getActivity(), this, ((int) MyUtils.getDifferenceDays(model.getStartDate(), Calendar.getInstance().getTime()) + 1), model.getCategory().getColorInt());
            }
            navigationListAdapter.updateDay(day - 1, model.getSummaryDays()[day - 1]);
            // Centers the strip on the day and moves the pager there, through the same path a tap
            // uses.
            onDayClicked(day);
        } catch (Exception e) {
            // Any exception, such as a day of 0 giving index -1, is sent to Crashlytics and the
            // refresh stops without notice.
            Crashlytics.logException(e);
        }

    }
    //endregion

    private final int REQUEST_CODE_CHALLENGE_EDIT = 456;


    /**
     * Called from onSuccess on each successful load, so it replaces both adapters and adds a
     * further page listener on the pager every time.
     */
    public void initRecyclerView(final ChallengeModel model) {
        navigationDaysRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // The day count passed in is MyUtils.getDifferenceDays between the start date and now,
        // plus one.
        navigationListAdapter = new NavigationDaysAdapter(Arrays.asList(model.getSummaryDays()), getActivity(), this, ((int) MyUtils.getDifferenceDays(model.getStartDate(), Calendar.getInstance().getTime()) + 1), model.getCategory().getColorInt());
        navigationDaysRecyclerView.setAdapter(navigationListAdapter);
        navigationDaysRecyclerView.setLayoutManager(mLayoutManager);
        navigationDaysRecyclerView.setItemAnimator(new DefaultItemAnimator());
        challengeFragmentAdapter = new ChallengeFragmentAdapter(getActivity().getSupportFragmentManager(), getActivity(), model);
        mainPager.setAdapter(challengeFragmentAdapter);
        // A starting day moves the pager, marks the strip cell, scrolls the strip to it and shows
        // that day's date; metadata, pager and strip all use the same index.
        if (paramDay > 0) {
            mainPager.setCurrentItem(paramDay);
            navigationListAdapter.setCurrentDay(paramDay);
            navigationDaysRecyclerView.scrollToPosition(paramDay);
            dateTextView.setText( topDateFormat.format(model.challengeDaysMetadata.get(paramDay).getDate()));
        }
        // Keeps the strip highlight and header date in step when the user swipes between pages.
        mainPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                navigationListAdapter.setCurrentDay(position);
               dateTextView.setText( topDateFormat.format(model.challengeDaysMetadata.get(position).getDate()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onDayClicked(int position) {
        // A view is found only if the cell is currently laid out on screen, which decides which
        // branch runs.
        View viewClicked = mLayoutManager.findViewByPosition(position);
        if (viewClicked != null) {
            int screenWidth = UiUtils.getScreenWidth(getActivity());
            int centerScreen = screenWidth / 2;
            int viewSize = viewClicked.getWidth() / 2;
            int[] location = new int[]{0, 0};
            viewClicked.getLocationOnScreen(location);
            // Offset that puts the cell's center at the screen center. For example, with a 1080px
            // screen, center 540, a 112px cell (half 56) whose left edge is at 700, fraction is
            // 540 - 700 - 56 = -216, so the strip scrolls right by 216 and the cell center moves
            // from 756 to 540.
            int fraction = centerScreen - location[0];
            fraction -= viewSize;
            navigationDaysRecyclerView.smoothScrollBy(fraction * -1, 0);
            // The pager only moves in this branch; when the cell is off screen the strip scrolls
            // but the page stays where it was.
            mainPager.setCurrentItem(position,true);
        } else {
            // An off-screen cell is first brought into view.
            navigationDaysRecyclerView.smoothScrollToPosition(position);
            // For positions 28 to 31 no further scroll is applied; for other positions
            // onScrollListener adds one correction scroll.
            if(position!=28 && position!=29 && position!=30 && position!=31)
                navigationDaysRecyclerView.addOnScrollListener(onScrollListener);
        }
    }

    /**
     * Runs once per registration: on the first scroll event it scrolls by -(screenWidth / 2 -
     * 28dp) and then removes itself. For example, with a 1080px screen and 56dp equal to 168px,
     * the strip scrolls by -(540 - 84) = -456.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int screenWidth = UiUtils.getScreenWidth(getActivity());
            int centerScreen = screenWidth / 2;
            int viewSize = UiUtils.dpToPx(56) / 2;
            int[] location = new int[]{0, 0};
            location[0]=0;
            int fraction = centerScreen - location[0];
            fraction -= viewSize;
            navigationDaysRecyclerView.smoothScrollBy(fraction * -1, 0);
            // Removing the listener here stops the correction scroll it just started from calling
            // this method again.
            navigationDaysRecyclerView.removeOnScrollListener(this);
        }
    };

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // All three items start hidden, so they stay hidden until challengeModel has loaded.
        menu.findItem(R.id.action_quit).setVisible(false);
        menu.findItem(R.id.action_edit).setVisible(false);
        menu.findItem(R.id.menu_action_challenge_alarm).setVisible(false);
        if (challengeModel != null) {
            menu.findItem(R.id.action_quit).setVisible(challengeModel.getIsCreator() || challengeModel.getIsParticipant());
            // Edit shows only for challenges that are not sponsored and where the user is the
            // creator or a participant.
            menu.findItem(R.id.action_edit).setVisible((challengeModel.getIsCreator() && !challengeModel.getSponsored()) || (challengeModel.getIsParticipant() && !challengeModel.getSponsored()));
            menu.findItem(R.id.menu_action_challenge_alarm).setVisible(challengeModel.getIsCreator() || challengeModel.getIsParticipant());

            // A stored alert date means an alarm is set, so the item is offered as "remove" in the
            // overflow menu; otherwise it is offered as "add" on the action bar.
            if(challengeUserModelLogged!=null && challengeUserModelLogged.getAlertTimeDate()!=null) {
                menu.findItem(R.id.menu_action_challenge_alarm).setIcon(R.drawable.ic_menu_alarm_disabled);
                menu.findItem(R.id.menu_action_challenge_alarm).setTitle(R.string.remove_alarm);
                menu.findItem(R.id.menu_action_challenge_alarm).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            }
            else {
                menu.findItem(R.id.menu_action_challenge_alarm).setIcon(R.drawable.ic_menu_alarm_enabled);
                menu.findItem(R.id.menu_action_challenge_alarm).setTitle(R.string.add_alarm);
                menu.findItem(R.id.menu_action_challenge_alarm).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_challenge, menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit:
                // The challenge is passed as JSON; the request code lets onActivityResult
                // recognize the edit result.
                OpenActivities.openCreateChallenge(getActivity(), null, null, new Gson().toJson(challengeModel), REQUEST_CODE_CHALLENGE_EDIT);
                return true;
            case R.id.menu_action_challenge_alarm:
                // Toggles the alarm. Removing updates the server, the menu item, the in-memory
                // user record and the local alarm at once. Adding only flips the item, and the
                // model changes once a time is picked.
                if(challengeUserModelLogged!=null && challengeUserModelLogged.getAlertTimeDate()!=null){
                    ChallengeController.updateChallengeAlarm(new UpdateChallengeAlarmModel(challengeModel.getId(), null));
                        item.setTitle(R.string.add_alarm);
                        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                        item.setIcon(R.drawable.ic_menu_alarm_enabled);
                        challengeUserModelLogged.setAlertTimeDate(null);
                        challengeUserModelLogged.setAlertTime(null);
                        MyUtils.removeAlarm(getActivity(), challengeModel.getId());
                }
                else {
                    item.setTitle(R.string.remove_alarm);
                    item.setIcon(R.drawable.ic_menu_alarm_disabled);
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
                    // If the picker is cancelled, its cancel listener rebuilds the menu from the
                    // unchanged model, putting the item back to "add".
                    openTimePickerDialog();
                }
                return true;

            case R.id.action_quit:
                new MaterialDialog.Builder(getActivity())
                        .title(challengeModel.getName())
                        .content(R.string.question_quit_challenge)
                        .positiveText(R.string.quit_challenge)
                        .negativeText(android.R.string.cancel)
                        .positiveColor(getResources().getColor(R.color.category_red))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // Confirming deletes the challenge through the controller and
                                // removes its local alarm. The host activity then receives
                                // RESULT_OK with the id under "challengeToDelete" and is finished.
                                ChallengeController.deleteChallenge(challengeModel.getId());
                                MyUtils.removeAlarm(getActivity(), challengeModel.getId());
                                Intent resultData = new Intent();
                                resultData.putExtra("challengeToDelete", challengeModel.getId());
                                getActivity().setResult(Activity.RESULT_OK, resultData);
                                getActivity().finish();
                                // Marks the app's quick-access challenge list for syncing.
                                ThirtyApp.setTrueSyncFastAccessChallengesList();
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                dialog.cancel();
                            }
                        }).show();
                return true;
            default:
                return false;
        }
    }

    public void openTimePickerDialog() {
        // The picker opens at the current time, in 24-hour mode.
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                Calendar alertTimeCalendar = Calendar.getInstance();
                alertTimeCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                alertTimeCalendar.set(Calendar.MINUTE, selectedMinute);
                alertTimeCalendar.set(Calendar.SECOND, 0);
                alertTimeCalendar.set(Calendar.MILLISECOND,0);
                // The alert time is stored as minutes since midnight; for example, 07:30 gives 7 *
                // 60 + 30 = 450.
                challengeUserModelLogged.setAlertTime(selectedHour*60+selectedMinute);
                challengeUserModelLogged.setAlertTimeDate(alertTimeCalendar.getTime());
                // The user record gets a smaller ChallengeModel with only id, name, description,
                // start date and category before it is passed to MyUtils.startAlarm.
                ChallengeModel challengeCopy = new ChallengeModel();
                challengeCopy.setId(challengeModel.getId());
                challengeCopy.setName(challengeModel.getName());
                challengeCopy.setDescription(challengeModel.getDescription());
                challengeCopy.setStartDate(challengeModel.getStartDate());
                challengeCopy.setCategory(challengeModel.getCategory());
                challengeUserModelLogged.setChallenge(challengeCopy);
                MyUtils.startAlarm(getActivity(), alertTimeCalendar, challengeUserModelLogged);
                ChallengeController.updateChallengeAlarm(new UpdateChallengeAlarmModel(challengeModel.getId(), alertTimeCalendar.getTime()));
            }
        }, hour, minute, true);
        // The item was already switched to "remove" before the picker opened; invalidating on
        // cancel lets onPrepareOptionsMenu reset it from the unchanged alert date.
        mTimePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                getActivity().invalidateOptionsMenu();
            }
        });
        mTimePicker.setTitle(getString(R.string.remind_me_to_update));
        mTimePicker.show();
    }

    /**
     * After a successful edit, the challenge is reloaded with the same callback and both adapters
     * are dropped. initRecyclerView rebuilds them when the reload succeeds.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK edit result with data triggers a reload; any other result leaves the
        // screen as it is.
        if (requestCode == REQUEST_CODE_CHALLENGE_EDIT && resultCode == Activity.RESULT_OK && data != null) {
            mListener.showProgress(true);
            // The reload goes through getChallengeInfos, so on success onSuccess calls
            // initRecyclerView again and attaches fresh adapters to the views cleared below.
            ChallengeController.getChallengeInfo(getChallengeInfos, paramChallengeId, paramUserId, paramUserName);

            //TODO: Cuidado aqui, toma máximo cuidado, verificar reciclagem de views
            mainPager.setAdapter(null);
            mainPager.removeAllViews();

            navigationDaysRecyclerView.setAdapter(null);
            navigationDaysRecyclerView.removeAllViews();
        }
    }

    /**
     * Callbacks the host activity must provide; this fragment calls showProgress from BaseListener
     * and updateChallengeName.
     */
    public interface OnChallengeFragment extends BaseListener {
        void onChallengeDeleted(ChallengeModel model);

        void updateChallengeName(String name);
    }
}
