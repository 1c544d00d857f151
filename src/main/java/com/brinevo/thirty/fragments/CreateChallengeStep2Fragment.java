/*
 * Runs the second step of creating or editing a challenge: the user picks a start date, an
 * optional daily alert time, friends to invite, a private flag and share toggles, and the results
 * stay in fields that are mostly public. onCreateView binds the views and sets the defaults: a
 * start of today at midnight and an alert at 12:00 with its box checked. Friend picking is handed
 * to AddPeopleToChallengeActivity as JSON and returns through onActivityResult, after which
 * updateSelectedUserCircles redraws the avatars and rebuilds addFriendUserId. setTextColor
 * recolours the step, and updateView fills it in from an existing challenge. Views must be bound
 * before either of them is called.
 */
package com.brinevo.thirty.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.brinevo.thirty.R;
import com.brinevo.thirty.activities.AddPeopleToChallengeActivity;
import com.brinevo.thirty.listeners.OnCreateChallengeListener;
import com.brinevo.thirty.model.ChallengeModel;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CreateChallengeStep2Fragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // Layout Stuff
    @Bind(R.id.create_challenge_isprivate_checkbox)
    CheckBox isPrivateCheckBox;

    @Bind(R.id.create_challenge_start_at_button_edittext)
    EditText startAtEditText;

    @Bind(R.id.create_challenge_alarm_at_time_textview_edittext)
    EditText alarmTimeEditText;

    @Bind(R.id.create_challenge_start_at_textview)
    TextView startAtTextView;

    @Bind(R.id.create_challenge_add_people_textview)
    TextView addPeopleTextView;

    @Bind(R.id.create_challenge_alarm_at_checkbox)
    public CheckBox alarmTimeCheckBox;

    @Bind(R.id.create_challenge_add_people_btn)
    ImageView addPeopleButton;

    @Bind(R.id.create_challenge_share_textview)
    TextView shareTextView;

    @Bind(R.id.create_challenge_add_friend_relativelayout)
    RelativeLayout addFriendContainer;

    @Bind(R.id.create_challenge_chosen_friend_relativelayout)
    LinearLayout chosenFriendContainer;

    @Bind(R.id.create_challenge_friend_1_chosen_circleimageview)
    CircleImageView friendChosen1CircleImageView;
    @Bind(R.id.create_challenge_friend_2_chosen_circleimageview)
    CircleImageView friendChosen2CircleImageView;
    @Bind(R.id.create_challenge_friend_3_chosen_circleimageview)
    CircleImageView friendChosen3CircleImageView;
    @Bind(R.id.create_challenge_add_people_selected_imageview)
    ImageView addPeopleSelectedImageView;

    @Bind(R.id.create_challenge_share_facebook_togglebutton)
    public ToggleButton facebookShareToggleButton;
    @Bind(R.id.create_challenge_share_twitter_togglebutton)
    public ToggleButton twitterShareToggleButton;
    @Bind(R.id.create_challenge_share_instagram_togglebutton)
    public ToggleButton instagramShareToggleButton;
    @Bind(R.id.create_challenge_share_container)
    View shareContainer;

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private OnCreateChallengeListener mListener;

    /**
     * Sent with startActivityForResult and matched in onActivityResult, so results from other
     * requests are ignored.
     */
    static final int ADD_PEOPLE = 1; // The request code
    // Friends chosen to do the challenge
    public List<String> addFriendUserId = new ArrayList<>();

    /**
     * Start date of the challenge. onCreateView zeroes its hour, minute and second, the date
     * picker changes only year, month and day, and updateView replaces it completely.
     */
    public Calendar myCalendar = Calendar.getInstance();
    /**
     * Stays null until the user confirms a time in the picker; nothing else assigns it.
     */
    public Calendar alertTimeCalendar;
    /**
     * Starts as today at 12:00:00 from onCreateView and is replaced by the time picker or by
     * updateView.
     */
    public Date alertTimeDate;

    /**
     * Null until the first OK result from the friend picker; updateSelectedUserCircles and the
     * avatar listeners rely on it being set by then.
     */
    ArrayList<UserModel> friendsSelected = null;
    /**
     * Defaults to the primary style colour in onCreateView and is replaced by setTextColor. It
     * tints the add icons and is sent as the COLOR extra.
     */
    public int categoryColorChosen;

    /**
     * Factory method to create a new instance of this fragment.
     */
    public static CreateChallengeStep2Fragment newInstance() {
        CreateChallengeStep2Fragment fragment = new CreateChallengeStep2Fragment();
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them, for
     * example after a configuration change.
     */
    public CreateChallengeStep2Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View v = inflater.inflate(R.layout.fragment_create_challenge_step2, container, false);
        // initialize view
        ButterKnife.bind(this, v);
        // Only the date part is shown, so formatting before the time fields are zeroed below gives
        // the same text.
        updateStartdate(myCalendar);
        setUpButtons();
        categoryColorChosen = getResources().getColor(R.color.style_color_primary);

        addPeopleButton.setImageDrawable(UiUtils.paintDrawable(getActivity(), R.drawable.ic_add_white, categoryColorChosen, PorterDuff.Mode.SRC_IN));
        // Moves the start to midnight of the current day, so a challenge started today covers the
        // whole day.
        myCalendar.set(myCalendar.HOUR_OF_DAY, 00);
        myCalendar.set(myCalendar.MINUTE, 00);
        myCalendar.set(myCalendar.SECOND, 00);
        // The alarm is on by default, which matches the 12:00 text set below.
        alarmTimeCheckBox.setChecked(true);
        Calendar startAlertTime = Calendar.getInstance();

        // Builds the default alert as today at 12:00:00; the text at 276 is written by hand and
        // must be changed with it.
        startAlertTime.set(startAlertTime.HOUR_OF_DAY, 12);
        startAlertTime.set(startAlertTime.MINUTE, 00);
        startAlertTime.set(startAlertTime.SECOND, 00);

        alertTimeDate = startAlertTime.getTime();
        alarmTimeEditText.setText("12:00");

        // Setup click listener to hide keyboard
        UiUtils.setupParentToHideKeyBoard(v);
        return v;
    }

    @OnClick({R.id.create_challenge_add_friend_relativelayout, R.id.create_challenge_add_people_selected_imageview})
    public void clickAddPeopleToChallenge(){
        Intent intent = new Intent(getActivity(), AddPeopleToChallengeActivity.class);
        // FRIENDS is sent only for a non-empty selection, so an empty or null list opens the
        // picker with nothing preselected. COLOR is always sent.
        if (friendsSelected != null && friendsSelected.size() > 0) {
            intent.putExtra("FRIENDS", new Gson().toJson(friendsSelected));
        }

        intent.putExtra("COLOR", categoryColorChosen);
        // The result arrives in onActivityResult.
        startActivityForResult(intent, ADD_PEOPLE);
    }

    /**
     * Each avatar's tag holds the UserModel it shows, set by updateSelectedUserCircles. A tap
     * removes that user from friendsSelected and removes their id from addFriendUserId, then
     * redraws. For example, with friends [A, B], tapping the second circle leaves [A], and the
     * redraw hides circles two and three.
     */
    public void setUpButtons(){

        friendChosen1CircleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friendsSelected.remove(v.getTag());
                addFriendUserId.remove(((UserModel) v.getTag()).getId());
                updateSelectedUserCircles();
            }
        });

        friendChosen2CircleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friendsSelected.remove(v.getTag());
                addFriendUserId.remove(((UserModel) v.getTag()).getId());
                updateSelectedUserCircles();
            }
        });

        friendChosen3CircleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friendsSelected.remove(v.getTag());
                addFriendUserId.remove(((UserModel) v.getTag()).getId());
                updateSelectedUserCircles();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ADD_PEOPLE) {
            if (resultCode == Activity.RESULT_OK) {
                Gson gson = new Gson();
                new TypeToken<ArrayList<UserModel>>() {
                }.getType();

                // FRIENDS comes back as a JSON string, is parsed into a UserModel array and is
                // copied into a new ArrayList. The copy is needed because Arrays.asList gives a
                // fixed-size list, and the avatar taps must be able to remove from it. The result
                // replaces any earlier selection.
                friendsSelected = new ArrayList<UserModel>(Arrays.asList((UserModel[]) gson.fromJson((String) (data.getExtras().getSerializable("FRIENDS")), UserModel[].class)));
                updateSelectedUserCircles();
            }
        }
    }

    public void updateSelectedUserCircles(){
        // An empty list switches back to the add-friend prompt; friendsSelected must not be null
        // here.
        if (friendsSelected.size() > 0){
            // A challenge with invited friends cannot be made private, so the checkbox is locked
            // while any are chosen.
            isPrivateCheckBox.setEnabled(false);
            addFriendContainer.setVisibility(View.GONE);
            chosenFriendContainer.setVisibility(View.VISIBLE);
            // Rebuild the id list so it mirrors the selected friends
            addFriendUserId.clear();
            // Set images
            for (int i = 0; i < friendsSelected.size(); i++){
                addFriendUserId.add(friendsSelected.get(i).getId());
                // Index 0 hides circles two and three first, so circles left over from a larger
                // earlier selection disappear. Later indexes then show their own circle again;
                // index 2 and above all draw into the third circle.
                if (i == 0){
                    // Customize picasso image
                    Picasso.with(getActivity())
                            .load(friendsSelected.get(i).getImagePathString())
                            .placeholder(R.color.light_gray)
                            .noFade()
                            .into(friendChosen1CircleImageView);
                    friendChosen1CircleImageView.setVisibility(View.VISIBLE);
                    friendChosen2CircleImageView.setVisibility(View.GONE);
                    friendChosen3CircleImageView.setVisibility(View.GONE);
                    friendChosen1CircleImageView.setTag(friendsSelected.get(i));
                } else if (i == 1){
                    Picasso.with(getActivity())
                            .load(friendsSelected.get(i).getImagePathString())
                            .placeholder(R.color.light_gray)
                            .noFade()
                            .into(friendChosen2CircleImageView);
                    friendChosen2CircleImageView.setVisibility(View.VISIBLE);
                    friendChosen2CircleImageView.setTag(friendsSelected.get(i));
                } else {
                    Picasso.with(getActivity())
                            .load(friendsSelected.get(i).getImagePathString())
                            .placeholder(R.color.light_gray)
                            .noFade()
                            .into(friendChosen3CircleImageView);
                    friendChosen3CircleImageView.setVisibility(View.VISIBLE);
                    friendChosen3CircleImageView.setTag(friendsSelected.get(i));
                }
            }
            // The small add button stays visible while fewer than three friends are chosen: two
            // friends show it, and three hide it.
            if (friendsSelected.size() < 3){
                addPeopleSelectedImageView.setVisibility(View.VISIBLE);
            } else {
                addPeopleSelectedImageView.setVisibility(View.GONE);
            }
        } else {
            addFriendContainer.setVisibility(View.VISIBLE);
            isPrivateCheckBox.setEnabled(true);
            // INVISIBLE keeps the avatar row's space in the layout, so the views below do not
            // shift when the last friend is removed.
            chosenFriendContainer.setVisibility(View.INVISIBLE);
        }
    }
    @OnClick(R.id.create_challenge_start_at_button_edittext)
    public void clickStartButton(View v){
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged.
                // The hour and minute in myCalendar are kept.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateStartdate(myCalendar);
            }

        };

        // The dialog opens on the currently stored start date, not necessarily on today.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        Calendar todayCalendar = Calendar.getInstance();
        // The earliest selectable day is three days before today at 00:00:00. Calendar rolls a day
        // value that goes below 1 into the previous month: on the 2nd, day -1 becomes the
        // second-to-last day of the previous month.
        todayCalendar.set(todayCalendar.get(Calendar.YEAR), todayCalendar.get(Calendar.MONTH), todayCalendar.get(Calendar.DATE) - 3, 0,0,0);
        datePickerDialog.getDatePicker().setMinDate(todayCalendar.getTimeInMillis());
        datePickerDialog.show();
    }

    @OnClick(R.id.create_challenge_alarm_at_checkbox)
    public void clickSetAlarmCheckBox(CheckBox checkBox){
        // The click has already toggled the box. If it is now checked, the box is unchecked again
        // and the time picker opens; onTimeSet checks it only when a time is confirmed. An
        // unchecked box greys out and disables the time text.
        if (checkBox.isChecked()){
            openTimePickerDialog();
            checkBox.setChecked(false);
        } else {
            alarmTimeEditText.setEnabled(false);
            alarmTimeEditText.setTextColor(getResources().getColor(R.color.disabled));
        }
    }

    @OnClick(R.id.create_challenge_alarm_at_time_textview_edittext)
    public void clickSetAlarmTextview(TextView textView){
        // A disabled time text means the alarm is off, so the box is checked before the picker
        // opens.
        if (!textView.isEnabled()){
            alarmTimeCheckBox.setChecked(true);
        }
        openTimePickerDialog();
    }

    public void openTimePickerDialog(){
        // The picker opens on the current clock time rather than on the stored alertTimeDate.
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // The alert is today's date at the chosen hour and minute, with seconds and
                // milliseconds cleared. Choosing 7 and 5 stores 07:05:00.000 and shows "07:05".
                alertTimeCalendar = Calendar.getInstance();
                alertTimeCalendar.set(alertTimeCalendar.HOUR_OF_DAY, selectedHour);
                alertTimeCalendar.set(alertTimeCalendar.MINUTE, selectedMinute);
                alertTimeCalendar.set(alertTimeCalendar.SECOND, 00);
                alertTimeCalendar.set(alertTimeCalendar.MILLISECOND, 00);

                alertTimeDate = alertTimeCalendar.getTime();
                alarmTimeEditText.setText(String.format("%02d", selectedHour) + ":" + String.format("%02d", selectedMinute));

                // Confirming a time is the one place that turns the alarm back on and re-enables
                // and recolours the text.
                alarmTimeCheckBox.setChecked(true);
                alarmTimeEditText.setEnabled(true);
                alarmTimeEditText.setTextColor(getResources().getColor(R.color.style_color_primary));

            }
        }, hour, minute, true);//Yes 24 hour time
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    private void updateStartdate(Calendar myCalendar) {
        String myFormat = "dd/MM/yyyy";
        // Formats the given calendar as day/month/four-digit year; the 5th of March shows as
        // "05/03/" followed by the year.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

        startAtEditText.setText(sdf.format(myCalendar.getTime()));
        startAtEditText.setGravity(Gravity.CENTER);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnCreateChallengeListener. Otherwise attaching
            // throws a ClassCastException that carries the activity's description.
            mListener = (OnCreateChallengeListener) activity;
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

    @OnClick(R.id.create_challenge_isprivate_checkbox)
    public void onIsPrivateClick(View v){
        // A disabled container no longer opens the friend picker, and the label and icon turn
        // light gray. Unchecking restores the category colour.
        if (isPrivateCheckBox.isChecked()){
            addFriendContainer.setEnabled(false);
            addPeopleTextView.setTextColor(getResources().getColor(R.color.light_gray));
            addPeopleButton.setImageDrawable(UiUtils.paintDrawable(getActivity(), R.drawable.ic_add_white, getResources().getColor(R.color.light_gray), PorterDuff.Mode.SRC_IN));
        } else {
            addFriendContainer.setEnabled(true);
            addPeopleTextView.setTextColor(categoryColorChosen);
            addPeopleButton.setImageDrawable(UiUtils.paintDrawable(getActivity(), R.drawable.ic_add_white, categoryColorChosen, PorterDuff.Mode.SRC_IN));
        }
    }

    public void setTextColor(int color){
        // Stored first so that later tints, and the COLOR extra for the friend picker, use the new
        // colour. The bound views must already exist.
        categoryColorChosen = color;
        addPeopleTextView.setTextColor(color);
        startAtTextView.setTextColor(color);
        shareTextView.setTextColor(color);
        alarmTimeCheckBox.setTextColor(color);
        alarmTimeEditText.setTextColor(color);
        isPrivateCheckBox.setTextColor(color);
        addPeopleButton.setImageDrawable(UiUtils.paintDrawable(getActivity(), R.drawable.ic_add_white, categoryColorChosen, PorterDuff.Mode.SRC_IN));
        addPeopleSelectedImageView.setImageDrawable(UiUtils.paintDrawable(getActivity(), R.drawable.ic_add_white, categoryColorChosen, PorterDuff.Mode.SRC_IN));
        friendChosen1CircleImageView.setBorderColor(color);
        friendChosen2CircleImageView.setBorderColor(color);
        friendChosen3CircleImageView.setBorderColor(color);
        alarmTimeEditText.setTextColor(color);
        startAtEditText.setTextColor(color);
    }

    /**
     * Fills the fields from an existing challenge. actualChallengeUserPos must be a valid index
     * into getChallengeUsers(). A null alert time unchecks the alarm and leaves alertTimeDate
     * unchanged. The start date goes into myCalendar too, so an edit sends it back unchanged.
     */
    public void updateView(ChallengeModel challengeModel, boolean isEdit, int actualChallengeUserPos){
        // Update start time
        Calendar calendar = Calendar.getInstance();
        // The same start date goes into a local calendar for display and into myCalendar for what
        // the fragment keeps.
        calendar.setTime(challengeModel.getStartDate());
        myCalendar.setTime(challengeModel.getStartDate());
        updateStartdate(calendar);

        Calendar calendarAlertTime = Calendar.getInstance();
        // The alert time is read from the challenge user at actualChallengeUserPos.
        if (challengeModel.getChallengeUsers().get(actualChallengeUserPos).getAlertTime() != null) {
            calendarAlertTime = challengeModel.getChallengeUsers().get(actualChallengeUserPos).getAlertTimeCalendar();
            alertTimeDate = challengeModel.getChallengeUsers().get(actualChallengeUserPos).getAlertTimeCalendar().getTime();
            // Hours and minutes are zero-padded to two digits, so 9:05 shows as "09:05".
            alarmTimeEditText.setText(String.format("%02d", calendarAlertTime.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", calendarAlertTime.get(Calendar.MINUTE)));
            alarmTimeCheckBox.setChecked(true);
        } else {
            // Only the checkbox is unchecked here; the time text keeps its earlier value and
            // enabled state.
            alarmTimeCheckBox.setChecked(false);
        }

        // Lock fields that can't change when editing
        if (isEdit) {
            // Disable start date
            startAtEditText.setEnabled(false);
            // Disable isPrivate Selector
            isPrivateCheckBox.setEnabled(false);
            // Disable add friends
            addFriendContainer.setVisibility(View.GONE);
        }

    }
}
