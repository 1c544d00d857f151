/*
 * Screen for recording one day of a challenge: a done flag, a mood, a text comment, an optional
 * cropped photo or 10-second video, and share toggles. Arguments give a ChallengeUserDayModel as
 * JSON plus challenge id, name, day and colour, and the lifecycle methods keep that model and the
 * toggles in step across pause, resume and recreation. The photo and video buttons go through
 * PermissionsDispatcher first. Camera or gallery images go through a UCrop step into
 * photoCroppedUri, and recorded video lands in videoRecordedPath. On ok, the form is copied into a
 * CreateChallengeDayModel and sent through ChallengeController, using an AsyncTask to
 * Base64-encode media when there is any. The shared futureCallback then either finishes the
 * activity with the resulting day or starts a Facebook or Twitter sign-in that resubmits on
 * success.
 */
package com.brinevo.thirty.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.CamcorderProfile;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.devspark.appmsg.AppMsg;
import com.facebook.login.LoginResult;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.jmolsmobile.landscapevideocapture.VideoCaptureActivity;
import com.jmolsmobile.landscapevideocapture.configuration.CaptureConfiguration;
import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceAuthenticationProvider;
import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceUser;
import com.squareup.picasso.Picasso;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.controller.ChallengeController;
import com.brinevo.thirty.controller.LoginController;
import com.brinevo.thirty.googleanalytics.AnalyticsUpdateDay;
import com.brinevo.thirty.interfaces.FacebookLogin;
import com.brinevo.thirty.listeners.OnUpdateDayListener;
import com.brinevo.thirty.model.ChallengeUserDayModel;
import com.brinevo.thirty.model.CommentModel;
import com.brinevo.thirty.model.CreateChallengeDayModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.myUtils.CameraIntentHelper;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.BitmapHelper;
import com.brinevo.thirty.outros.CameraIntentHelperCallback;
import com.brinevo.thirty.outros.Enuns;
import com.brinevo.thirty.outros.NativeFacebookLogin;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class UpdateDayFragment extends Fragment {


    /**
     * Argument keys read in onCreate. The three share keys are also reused as keys in the saved
     * instance state.
     */
    public static final String ARG_CHALLENGE_DAY_MODEL = "paramChallengeDayModel";
    public static final String ARG_CHALLENGE_NAME = "paramChallengeName";
    public static final String ARG_CHALLENGE_DAY = "paramChallengeDay";
    public static final String ARG_IS_SHARE_ON_FACEBOOK = "isSjareOnFacebook";
    public static final String ARG_IS_SHARE_ON_TWITTER = "isShareOnTwitter";
    public static final String ARG_IS_SHARE_ON_INSTAGRAM = "isShareOnInstagram";
    /**
     * Key for the JSON of paramChallengeUserDay in saved state. It is written in
     * onSaveInstanceState and read back in onActivityCreated.
     */
    private final String SAVED_INSTANCE_CHALLENGE_USER_DAY = "challenge_user_day";
    public static final String ARG_IS_UPDATE = "isUpdate";
    public static final String ARG_COLOR = "intColor";
    public static final String ARG_CHALLENGE_ID = "challengeId";


    /**
     * The challenge-day model arrives as JSON so it can travel in the Bundle. No Instagram flag is
     * passed here, so paramIsShareOnInstagram starts false.
     */
    public static UpdateDayFragment newInstance(String paramChallengeDayModel, String challengeName,String challengeId, int challengeDay, boolean isUpdate, int challengeColor,
                                                boolean isShareOnFacebook, boolean isShareOnTwitter) {
        UpdateDayFragment fragment = new UpdateDayFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CHALLENGE_DAY_MODEL, paramChallengeDayModel);
        args.putString(ARG_CHALLENGE_ID, challengeId);
        args.putInt(ARG_CHALLENGE_DAY, challengeDay);
        args.putBoolean(ARG_IS_UPDATE, isUpdate);
        args.putInt(ARG_COLOR, challengeColor);
        args.putString(ARG_CHALLENGE_NAME, challengeName);
        args.putBoolean(ARG_IS_SHARE_ON_FACEBOOK, isShareOnFacebook);
        args.putBoolean(ARG_IS_SHARE_ON_TWITTER, isShareOnTwitter);
        fragment.setArguments(args);
        return fragment;
    }

    public String paramChallengeId;
    /**
     * Working copy of the day being edited. Handlers, lifecycle methods and callbacks write into
     * it without null checks, so the JSON argument must describe a model.
     */
    public ChallengeUserDayModel paramChallengeUserDay;
    private String paramChallengeName;
    private int paramDay;
    private int paramColor;
    private boolean paramIsUpdate = false;

    private boolean paramIsShareOnFacebook = false;

    private boolean paramIsShareOnTwitter = false;
    /**
     * Only restored instance state ever sets this flag to true.
     */
    private boolean paramIsShareOnInstagram = false;

    /**
     * Host activity, cast in onAttach and cleared in onDetach. Progress display goes through it,
     * so callbacks that arrive after detach would find it null.
     */
    private OnUpdateDayListener mListener;

    public UpdateDayFragment() {
    }

    /**
     * Request body built on submit. It is replaced in each onCreateView, and the photo and video
     * click handlers mark on it which media were touched.
     */
    CreateChallengeDayModel createChallengeDayModel;
    @Bind(R.id.update_day_video_togglebutton)
    public ToggleButton videoToggleButton;
    @Bind(R.id.update_day_photo_togglebutton)
    public ToggleButton photoToggleButton;
    @Bind(R.id.update_day_close_yes_no_imagebutton)
    ToggleButton yesNoToggleButton;
    @Bind(R.id.update_day_mood_question)
    TextView moodQuestionTextView;
    @Bind(R.id.update_day_add_photo_textview)
    TextView addPhotoTextView;
    @Bind(R.id.update_day_add_video_textview)
    TextView addVideoTextView;
    @Bind(R.id.update_day_text_edittext)
    EditText commentEditText;
    @Bind(R.id.update_day_mood_happy_togglebutton)
    ToggleButton happyToggleButton;
    @Bind(R.id.update_day_mood_normal_togglebutton)
    ToggleButton normalToggleButton;
    @Bind(R.id.update_day_mood_sad_togglebutton)
    ToggleButton sadToggleButton;
    @Bind(R.id.update_day_ok_imagebutton)
    Button okButton;
    @Bind(R.id.update_day_share_instagram_togglebutton)
    ToggleButton shareInstagramToggleButton;
    @Bind(R.id.update_day_share_facebook_togglebutton)
    ToggleButton shareFacebookToggleButton;
    @Bind(R.id.update_day_share_twitter_togglebutton)
    ToggleButton shareTwitterToggleButton;


    /**
     * Reads the arguments once. When state is restored, onActivityCreated later replaces the model
     * and share flags with the saved values.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Gson returns null for a null JSON string, which would leave paramChallengeUserDay
            // null for every later use.
            paramChallengeUserDay = new Gson().fromJson(getArguments().getString(ARG_CHALLENGE_DAY_MODEL), ChallengeUserDayModel.class);
            paramChallengeId = getArguments().getString(ARG_CHALLENGE_ID);
            paramChallengeName = getArguments().getString(ARG_CHALLENGE_NAME);
            paramDay = getArguments().getInt(ARG_CHALLENGE_DAY);
            paramIsUpdate = getArguments().getBoolean(ARG_IS_UPDATE, false);
            paramColor = getArguments().getInt(ARG_COLOR);
            paramIsShareOnFacebook = getArguments().getBoolean(ARG_IS_SHARE_ON_FACEBOOK, false);
            paramIsShareOnTwitter = getArguments().getBoolean(ARG_IS_SHARE_ON_TWITTER, false);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The order matters: views are bound first, then the callback and camera dialog are
        // created, and then colours are applied to the now-bound views.
        View v = inflater.inflate(R.layout.fragment_update_day, container, false);
        ButterKnife.bind(this, v);
        createChallengeDayModel = new CreateChallengeDayModel();
        setCallbackFinish();
        createCameraDialog();
        changeAllColor();
        UiUtils.setupParentToHideKeyBoard(v);
        return v;
    }

    /**
     * Tints the texts and rebuilds the backgrounds of the photo, video, ok and mood buttons from
     * paramColor, the colour passed in the arguments.
     */
    public void changeAllColor() {
        moodQuestionTextView.setTextColor(paramColor);
        addPhotoTextView.setTextColor(paramColor);
        addVideoTextView.setTextColor(paramColor);
        UiUtils.setBackgroundCompat(photoToggleButton, UiUtils.changePostToggleButtonWithColor(getActivity(), paramColor, R.drawable.ic_photo_on, R.drawable.ic_photo_off));
        UiUtils.setBackgroundCompat(videoToggleButton, UiUtils.changePostToggleButtonWithColor(getActivity(), paramColor, R.drawable.ic_video_on, R.drawable.ic_video_off));
        UiUtils.setBackgroundCompat(okButton, UiUtils.changePostButtonColorStrokeOnly(getActivity(), paramColor, null));
        okButton.setTextColor(paramColor);
        UiUtils.setBackgroundCompat(happyToggleButton, UiUtils.changePostToggleButtonWithColorWithoutLine(getActivity(), paramColor, R.drawable.ic_mood_happy_on, R.drawable.ic_mood_happy_off));
        UiUtils.setBackgroundCompat(normalToggleButton, UiUtils.changePostToggleButtonWithColorWithoutLine(getActivity(), paramColor, R.drawable.ic_mood_normal_on, R.drawable.ic_mood_normal_off));
        UiUtils.setBackgroundCompat(sadToggleButton, UiUtils.changePostToggleButtonWithColorWithoutLine(getActivity(), paramColor, R.drawable.ic_mood_sad_on, R.drawable.ic_mood_sad_off));
    }

    /**
     * Writes the done toggle into the model right away, so onResume shows the same state after a
     * pause.
     */
    @OnClick(R.id.update_day_close_yes_no_imagebutton)
    public void onYesNoClick() {
        paramChallengeUserDay.setIsDone(yesNoToggleButton.isChecked());
    }

    /**
     * Goes through the dispatcher, which calls onVideoClick once camera, storage and audio
     * permissions are held, or shows a rationale or never-ask dialog.
     */
    @OnClick(R.id.update_day_video_togglebutton)
    public void onVideoClickPermission(View v) {
        UpdateDayFragmentPermissionsDispatcher.onVideoClickWithCheck(UpdateDayFragment.this, v);
    }

    /**
     * The toggle has already flipped when this runs. Checked means start recording, unchecked
     * means drop both the saved and the newly recorded video.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO})
    public void onVideoClick(View view) {
        // Set on every click, checked or unchecked, so the request says the video was touched even
        // if it is being removed.
        createChallengeDayModel.setIsUpdateVideo(true);
        if (videoToggleButton.isChecked()) {
            CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P);
            int duration = 10;
            int fileSize = -1;
            // duration is passed as 10 and fileSize as -1. The toast below tells the user about
            // the time limit.
            CaptureConfiguration captureConfiguration = new CaptureConfiguration(800, 480, 1750000, duration, fileSize);

            Intent intent = new Intent(getActivity(), VideoCaptureActivity.class);
            intent.putExtra(VideoCaptureActivity.EXTRA_CAPTURE_CONFIGURATION, captureConfiguration);
            intent.putExtra(VideoCaptureActivity.EXTRA_OUTPUT_FILENAME, "video_created");
            // The recorder's result comes back in onActivityResult under REQUEST_VIDEO_RECORD,
            // which reads the file path from the same extra key.
            startActivityForResult(intent, REQUEST_VIDEO_RECORD);
            Toast.makeText(getActivity(), getText(R.string.video_10_sec_message), Toast.LENGTH_LONG).show();
        } else {
            // Clearing both paths makes onResume leave the toggle off and keeps the ok handler
            // from uploading a video.
            paramChallengeUserDay.setVideoPath(null);
            videoRecordedPath = null;
        }
    }

    /**
     * Shown when the system says an explanation is due. Declining unchecks the video toggle,
     * because the click had already checked it.
     */
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO})
    void showRationaleForVideo(final PermissionRequest request) {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.permission_ask_for_video)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        videoToggleButton.setChecked(false);
                        request.cancel();
                    }
                })
                .show();
    }

    /**
     * Same pattern as the video rationale, but for camera and storage only, and it resets the
     * photo toggle.
     */
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForPhoto(final PermissionRequest request) {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.permission_ask_for_photo)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        photoToggleButton.setChecked(false);
                        request.cancel();
                    }
                })
                .show();
    }

    /**
     * Both never-ask handlers offer the app's system settings page, where permissions can be
     * granted by hand. Neither resets the toggle.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskForCameraAndStorage() {
        new MaterialDialog.Builder(getContext())
                .title(R.string.permission)
                .content(R.string.permission_ask_for_video)
                .positiveText(android.R.string.ok)
                .negativeText(R.string.tw__not_now_btn_txt)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The settings screen picks the app by a package URI built from this app's
                        // own package name.
                        Uri uri = Uri.parse("package:" + getContext().getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .show();
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO})
    void showNeverAskForRecordAudio() {
        new MaterialDialog.Builder(getContext())
                .title(R.string.permission)
                .content(R.string.permission_ask_for_video)
                .positiveText(android.R.string.ok)
                .negativeText(R.string.tw__not_now_btn_txt)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getContext().getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .show();
    }


    /**
     * The host activity must implement OnUpdateDayListener. Otherwise attaching fails with a
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnUpdateDayListener) activity;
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
     * Makes the three mood toggles act as a radio group: the clicked one is checked, the others
     * are cleared, and its mood id is stored in the model. Clicking the already-selected mood
     * keeps it checked.
     */
    @OnClick({R.id.update_day_mood_happy_togglebutton, R.id.update_day_mood_normal_togglebutton, R.id.update_day_mood_sad_togglebutton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.update_day_mood_happy_togglebutton:
                happyToggleButton.setChecked(true);
                normalToggleButton.setChecked(false);
                sadToggleButton.setChecked(false);
                paramChallengeUserDay.setMoodId(Enuns.Mood.HAPPY.id);
                break;
            case R.id.update_day_mood_normal_togglebutton:
                happyToggleButton.setChecked(false);
                normalToggleButton.setChecked(true);
                sadToggleButton.setChecked(false);
                paramChallengeUserDay.setMoodId(Enuns.Mood.NORMAL.id);
                break;

            case R.id.update_day_mood_sad_togglebutton:
                happyToggleButton.setChecked(false);
                normalToggleButton.setChecked(false);
                sadToggleButton.setChecked(true);
                paramChallengeUserDay.setMoodId(Enuns.Mood.SAD.id);
                break;
        }

    }

    /**
     * Passes permission results to the PermissionsDispatcher class, which then calls the matching
     * annotated method.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UpdateDayFragmentPermissionsDispatcher.onRequestPermissionsResult(UpdateDayFragment.this, requestCode, grantResults);
    }

    //**************INICIO CLICK PHOTO
    @OnClick(R.id.update_day_photo_togglebutton)
    public void onPhotoClickPermission(View v) {
        // Called when the photo toggle is clicked. The dispatcher runs onPhotoClick once camera
        // and storage permissions are held.
        UpdateDayFragmentPermissionsDispatcher.onPhotoClickWithCheck(UpdateDayFragment.this, v);

    }

    /**
     * A new camera helper is built on each click so the dialog's camera entry has one to use.
     * Checked opens the camera or gallery chooser, unchecked drops both the saved and the cropped
     * photo.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onPhotoClick(View view) {
        setupCameraIntentHelper();
        createChallengeDayModel.setIsUpdatePhoto(true);
        if (photoToggleButton.isChecked()) {
            cameraDialogBuilder.show();

            // When the model already has a comment, its content is replaced with the editor text
            // before the chooser opens, so the typed text is kept while the user is away at the
            // camera or gallery.
            if (commentEditText.getText().toString() != null) {
                if (paramChallengeUserDay.getTextComment() != null) {
                    paramChallengeUserDay.getTextComment().setContent(commentEditText.getText().toString());
                }
            } else {
                paramChallengeUserDay.setTextComment(new CommentModel(commentEditText.getText().toString()));
            }
        } else {
            // With both values null, onResume leaves the toggle unchecked and onOkButtonClick
            // sends no image.
            paramChallengeUserDay.setImagePath(null);
            photoCroppedUri = null;
        }
    }

    /**
     * Copies the editor text and the checked mood into the model so onResume and
     * onSaveInstanceState see them.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (commentEditText.getText().toString() != null) {
            if (paramChallengeUserDay.getTextComment() != null) {
                paramChallengeUserDay.getTextComment().setContent(commentEditText.getText().toString());
            }
        } else {
            paramChallengeUserDay.setTextComment(new CommentModel(commentEditText.getText().toString()));
        }
        // The first checked toggle wins, in the order normal, sad, happy. With none checked, the
        // stored mood is left as it was.
        if (normalToggleButton.isChecked()) {
            paramChallengeUserDay.setMoodId(Enuns.Mood.NORMAL.id);
        } else if (sadToggleButton.isChecked()) {
            paramChallengeUserDay.setMoodId(Enuns.Mood.SAD.id);
        } else if (happyToggleButton.isChecked()) {
            paramChallengeUserDay.setMoodId(Enuns.Mood.HAPPY.id);
        }
    }

    /**
     * Rebuilds the views from the model and the local media values. This covers a return from the
     * camera, recorder or cropper, and a restore after recreation.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (paramChallengeUserDay.getTextComment() != null) {
            commentEditText.setText(paramChallengeUserDay.getTextComment().getContent());
        }

        // A true flag from the arguments or saved state checks the toggle on each resume. A false
        // flag leaves whatever state the toggle already has.
        shareFacebookToggleButton.setChecked(paramIsShareOnFacebook || shareFacebookToggleButton.isChecked());
        shareTwitterToggleButton.setChecked(paramIsShareOnTwitter || shareTwitterToggleButton.isChecked());
        shareInstagramToggleButton.setChecked(paramIsShareOnInstagram || shareInstagramToggleButton.isChecked());

        // Only checks the matching toggle and never clears the others. A mood id that matches none
        // of the three leaves all of them as they were.
        if (paramChallengeUserDay.getMoodId() != null) {
            if (paramChallengeUserDay.getMoodId() == Enuns.Mood.NORMAL.id) {
                normalToggleButton.setChecked(true);
            } else if (paramChallengeUserDay.getMoodId() == Enuns.Mood.SAD.id) {
                sadToggleButton.setChecked(true);
            } else if (paramChallengeUserDay.getMoodId() == Enuns.Mood.HAPPY.id) {
                happyToggleButton.setChecked(true);
            }
        }
        // The media toggles show on when either the saved day or this session holds that media.
        // For example, an existing image path with no new crop still shows the photo toggle
        // checked.
        videoToggleButton.setChecked(paramChallengeUserDay.getVideoPath() != null || videoRecordedPath != null);
        photoToggleButton.setChecked(paramChallengeUserDay.getImagePath() != null ? true : (photoCroppedUri != null));
        yesNoToggleButton.setChecked(paramChallengeUserDay.getIsDone());
    }

    /**
     * Saves the camera helper state, the model as JSON and the three share toggles. These are the
     * values onActivityCreated reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCameraIntentHelper != null) {
            mCameraIntentHelper.onSaveInstanceState(outState);
        }
        outState.putString(SAVED_INSTANCE_CHALLENGE_USER_DAY, MyUtils.gson.toJson(paramChallengeUserDay));
        outState.putBoolean(ARG_IS_SHARE_ON_TWITTER, shareTwitterToggleButton.isChecked());
        outState.putBoolean(ARG_IS_SHARE_ON_FACEBOOK, shareFacebookToggleButton.isChecked());
        outState.putBoolean(ARG_IS_SHARE_ON_INSTAGRAM, shareInstagramToggleButton.isChecked());
    }

    /**
     * Runs after onCreateView and before onResume, so restored values are in place when onResume
     * copies them into the views. mCameraIntentHelper is also built here when state was saved, so
     * a pending camera photo URI is restored after recreation.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mCameraIntentHelper == null && savedInstanceState != null) {
            setupCameraIntentHelper();
        }
        if (mCameraIntentHelper != null) {
            mCameraIntentHelper.onRestoreInstanceState(savedInstanceState);
        }
        if (savedInstanceState != null) {
            paramChallengeUserDay = new Gson().fromJson(savedInstanceState.getString(SAVED_INSTANCE_CHALLENGE_USER_DAY), ChallengeUserDayModel.class);
            paramIsShareOnFacebook = savedInstanceState.getBoolean(ARG_IS_SHARE_ON_FACEBOOK, false);
            paramIsShareOnTwitter = savedInstanceState.getBoolean(ARG_IS_SHARE_ON_TWITTER, false);
            paramIsShareOnInstagram = savedInstanceState.getBoolean(ARG_IS_SHARE_ON_INSTAGRAM, false);
        }
    }

    /**
     * Passes every result to the Facebook callback manager first, so sign-ins started from this
     * fragment finish, and then handles this screen's own request codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (NativeFacebookLogin.facebookCallbackManager != null) {
            NativeFacebookLogin.facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        switch (requestCode) {
            // UCrop is started on the activity, not the fragment, so this case runs only if the
            // activity passes the crop result on to this fragment.
            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    photoCroppedUri = UCrop.getOutput(data);
                    // The cropped size comes from UCrop's extras, with 0 if missing. It is sent
                    // with the upload and copied into the model after an update.
                    photoWidth = data.getIntExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, 0);
                    photoHeight = data.getIntExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, 0);
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    photoCroppedUri = null;
                }
                break;
            case REQUEST_VIDEO_RECORD:
                if (resultCode == Activity.RESULT_OK) {
                    // The recorder reports the file it wrote in the same extra key that was used
                    // to request the output name.
                    videoRecordedPath = data.getStringExtra(VideoCaptureActivity.EXTRA_OUTPUT_FILENAME);
                } else {
                    videoRecordedPath = null;
                }
                break;
            // The camera helper resolves the taken photo and calls onPhotoUriFound, which starts
            // the crop. Cancelled captures are not passed on.
            case REQUEST_TAKE_PHOTO:
                if (resultCode == Activity.RESULT_OK && mCameraIntentHelper != null) {
                    mCameraIntentHelper.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case PICK_IMAGE_REQUEST:
                // A picked gallery image goes through the same crop step as a camera photo.
                // Cancelling the picker clears any earlier crop.
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    // Output name is the current time in whole seconds plus "_cropped.jpg". For
                    // example, 1234567 ms gives "1234_cropped.jpg".
                    File f = new File(MyUtils.getAlbumStorageDir(getActivity()), System.currentTimeMillis() / 1000 + "_cropped" + ".jpg");
                    UCrop.Options options = new UCrop.Options();
                    options.setCropFrameColor(paramColor);
                    options.setCropGridColor(paramColor);
                    options.setToolbarColor(paramColor);
                    options.setFreeStyleCropEnabled(true);
                    options.setStatusBarColor(MyUtils.darker(paramColor, 0.8f));
                    options.setActiveWidgetColor(paramColor);
                    // The crop uses the challenge colour for its frame, grid, toolbar and widgets,
                    // allows a free aspect ratio, and limits the result to 1080 by 1080 pixels.
                    UCrop.of(Uri.parse(String.valueOf(data.getData())), Uri.fromFile(f))
                            .withMaxResultSize(1080, 1080)
                            .withOptions(options)
                            .start(UpdateDayFragment.this.getActivity());
                } else {
                    photoCroppedUri = null;
                }
                break;
        }
    }

    /**
     * Reads the whole file into memory and returns it as Base64 with Android's default line
     * wrapping. Any exception, including a file that cannot be opened, is logged and returns an
     * empty string.
     */
    public String encodeVideoToBase64(String videoLocalPath) {
        try {
            File videoCameraFile = new File(videoLocalPath);
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(videoCameraFile);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            // Reads in 8192-byte chunks until read returns -1. For example, a 10000-byte file
            // takes one read of 8192, one of 1808, then the end marker.
            byte[] buffer = new byte[8192];
            int bytesRead;
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            try {
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }
            } catch (IOException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            byte[] b = output.toByteArray();
            return Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Exception e) {
            Crashlytics.logException(e);
            return "";
        }

    }

    /**
     * Built once per view in createCameraDialog and shown on each checked photo click.
     */
    AlertDialog.Builder cameraDialogBuilder;
    CameraIntentHelper mCameraIntentHelper;
    /**
     * Cropped image size in pixels, set from UCrop's result and 0 until a crop succeeds.
     */
    Integer photoWidth = 0;
    Integer photoHeight = 0;

    /**
     * The callback methods below run when the camera helper finishes. Only onPhotoUriFound moves
     * the flow on, by starting a crop. The error cases show a generic toast, and logException also
     * reports to Crashlytics.
     */
    private void setupCameraIntentHelper() {

        mCameraIntentHelper = new CameraIntentHelper(getActivity(),

                new CameraIntentHelperCallback() {
                    @Override
                    public void onPhotoUriFound(Date dateCameraIntentStarted,
                                                Uri photoUri, int rotateXDegrees) {

                        // The bitmap is decoded only to confirm the photo is readable and is
                        // recycled at once. If it cannot be read, no crop starts and the toggle
                        // stays as it is.
                        Bitmap photo = BitmapHelper.readBitmap(
                                UpdateDayFragment.this.getActivity(), photoUri);
                        if (photo != null) {

                            photo.recycle();
                            File f = new File(MyUtils.getAlbumStorageDir(getActivity()), System.currentTimeMillis() / 1000 + "_cropped" + ".jpg");
                            UCrop.Options options = new UCrop.Options();
                            options.setCropFrameColor(paramColor);
                            options.setCropGridColor(paramColor);
                            options.setToolbarColor(paramColor);
                            options.setFreeStyleCropEnabled(true);
                            options.setStatusBarColor(MyUtils.darker(paramColor, 0.8f));
                            options.setActiveWidgetColor(paramColor);
                            UCrop.of(photoUri, Uri.fromFile(f))
                                    .withMaxResultSize(1080, 1080)
                                    .withOptions(options)
                                    .start(UpdateDayFragment.this.getActivity());
                        }
                    }

                    @Override
                    public void deletePhotoWithUri(Uri photoUri) {
                        BitmapHelper.deleteImageWithUriIfExists(photoUri,
                                UpdateDayFragment.this.getActivity());
                    }

                    @Override
                    public void onSdCardNotMounted() {
                        Toast.makeText(
                                getActivity()
                                        .getApplicationContext(),
                                getString(R.string.error_generic),
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCanceled() {
                        Toast.makeText(
                                getActivity()
                                        .getApplicationContext(),
                                getString(R.string.error_generic),
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCouldNotTakePhoto() {

                        Toast.makeText(
                                getActivity()
                                        .getApplicationContext(),
                                getString(R.string.error_generic),
                                Toast.LENGTH_LONG).show();
                    }

                    // A photo that cannot be found is dropped without a message.
                    @Override
                    public void onPhotoUriNotFound() {

                    }

                    @Override
                    public void logException(Exception e) {

                        Toast.makeText(
                                getActivity()
                                        .getApplicationContext(),
                                getString(R.string.error_generic),
                                Toast.LENGTH_LONG).show();
                        Crashlytics.logException(e);
                    }

                });
    }
 //**************FIM CLICK PHOTO

    @OnClick(R.id.update_day_share_instagram_togglebutton)
    public void onInstagramToggleClicked(View view) {
        // Instagram sharing needs a checked photo toggle and a crop from this session. Otherwise
        // the toggle is turned back off with a message. Unchecking it also shows the message.
        if (!shareInstagramToggleButton.isChecked() || !photoToggleButton.isChecked() || photoCroppedUri == null) {
            Toast.makeText(getActivity(), getString(R.string.instagram_share_button_message), Toast.LENGTH_SHORT).show();
            shareInstagramToggleButton.setChecked(false);
        }
    }

    /**
     * Builds the request from the current views and sends it. It is also called again after a
     * Facebook or Twitter sign-in succeeds, so it must be safe to repeat.
     */
    @OnClick(R.id.update_day_ok_imagebutton)
    public void onOkButtonClick() {
        // Progress is hidden by futureCallback on failure or on a non-success status. On success
        // the activity is finished instead.
        mListener.showProgress(true);
        createChallengeDayModel.setChallengeDay(paramDay);
        createChallengeDayModel.setChallengeId(paramChallengeId);
        createChallengeDayModel.setIsDone(yesNoToggleButton.isChecked());
        createChallengeDayModel.setTextComment(commentEditText.getText().toString());
        createChallengeDayModel.setMoodId(paramChallengeUserDay.getMoodId());
        createChallengeDayModel.setIsShareOnFacebook(shareFacebookToggleButton.isChecked());
        createChallengeDayModel.setIsShareOnTwitter(shareTwitterToggleButton.isChecked());
        createChallengeDayModel.setChallengeName(paramChallengeName);

        // Only new media from this session takes the background path. For example, a checked photo
        // toggle that only reflects an existing server image has no crop, so the request is sent
        // directly without an image.
        if ((photoToggleButton.isChecked() && photoCroppedUri != null) || (videoToggleButton.isChecked() && videoRecordedPath != null)) {
            CreateAndUpdateChallengeTaskWithVideoOrPhoto createAndUpdateChallengeTask = new CreateAndUpdateChallengeTaskWithVideoOrPhoto();
            createAndUpdateChallengeTask.createChallengeDayModel = this.createChallengeDayModel;
            createAndUpdateChallengeTask.execute();
        } else if (paramIsUpdate) {
            ChallengeController.updateChallengeDay(futureCallback, createChallengeDayModel);
        } else {
            ChallengeController.createChallengeDay(futureCallback, createChallengeDayModel);
        }

    }

    /**
     * Encodes media off the main thread and then calls the controller from the background thread.
     * The server's answer still arrives at futureCallback.
     */
    private class CreateAndUpdateChallengeTaskWithVideoOrPhoto extends AsyncTask<Void, Void, Void> {
        CreateChallengeDayModel createChallengeDayModel;
        Exception error;

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Media are chosen by the local values, not the toggles. Unchecking a toggle
                // already clears its value, so the two agree.
                if (photoCroppedUri != null) {
                    // Picasso's get() loads the cropped image synchronously, which is only allowed
                    // here because this runs in the background.
                    createChallengeDayModel.setImageBase64(MyUtils.BitMapToString(Picasso.with(getActivity()).load(photoCroppedUri).get()));
                    createChallengeDayModel.setImageHeight(photoHeight);
                    createChallengeDayModel.setImageWidth(photoWidth);
                }
                if (videoRecordedPath != null) {
                    createChallengeDayModel.setVideoBase64(encodeVideoToBase64(videoRecordedPath));
                    // The thumbnail is taken from the recorded file at the MINI_KIND size and
                    // encoded the same way as the photo.
                    createChallengeDayModel.setVideoThumbBase64(MyUtils.BitMapToString(ThumbnailUtils.createVideoThumbnail(videoRecordedPath, MediaStore.Images.Thumbnails.MINI_KIND)));
                }
                if (paramIsUpdate) {
                    ChallengeController.updateChallengeDay(futureCallback, createChallengeDayModel);
                } else {
                    ChallengeController.createChallengeDay(futureCallback, createChallengeDayModel);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
                error = e;
            }
            return null;
        }

        /**
         * Reports only exceptions thrown while building or sending. A normal server reply is
         * handled by futureCallback and not here.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            if (error != null) {
                futureCallback.onFailure(error);
            }
        }
    }
    public void createOrUpdate() {
    }

    /**
     * Opens a chooser for any image type. The picked URI comes back under PICK_IMAGE_REQUEST and
     * is sent to the cropper.
     */
    public void pickPhotofromCellPhone(){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }
    FutureCallback<ResponseMessage<ChallengeUserDayModel>> futureCallback;

    /**
     * One callback serves direct submits, the background task's submits and its errors, so its
     * behaviour is the same on every path.
     */
    public void setCallbackFinish() {
        futureCallback =
                new FutureCallback<ResponseMessage<ChallengeUserDayModel>>() {
                    @Override
                    public void onSuccess(ResponseMessage<ChallengeUserDayModel> result) {
                        // Success returns the day to the caller under "dayUpdated", sends
                        // analytics, may share to Instagram and closes the activity. Any other
                        // status shows the server message and may start a sign-in.
                        if (result.getStatus().currentState == ResponseStatus.code.Success) {
                            ResponseMessage<ChallengeUserDayModel> responseResult = MyUtils.constructResponseMessage(result, ChallengeUserDayModel.class);
                            ChallengeUserDayModel mNewDay = responseResult.getObject();

                            // Editability is not taken from the server. The value from the model
                            // the screen was opened with is kept.
                            mNewDay.setIsEditable(paramChallengeUserDay.getIsEditable());
                            Intent returnIntent = new Intent();
                            // For an update, the original model is returned with the server's
                            // points, mood, comment and media merged in, so fields the response does not
                            // carry are kept. Image width and height come from the local crop, not
                            // the server. A new day is returned as the server sent it.
                            if (paramIsUpdate) {
                                paramChallengeUserDay.setPointsEarned(mNewDay.getPointsEarned());
                                paramChallengeUserDay.setMoodId(mNewDay.getMoodId());
                                if (mNewDay.getTextComment() != null) {
                                    paramChallengeUserDay.setTextComment(mNewDay.getTextComment());
                                } else {
                                    paramChallengeUserDay.setTextComment(null);
                                }
                                if (mNewDay.getImagePath() != null) {
                                    paramChallengeUserDay.setImagePath(mNewDay.getImagePath());
                                    paramChallengeUserDay.setImageHeight(photoHeight);
                                    paramChallengeUserDay.setImageWidth(photoWidth);
                                }
                                if (mNewDay.getVideoPath() != null) {
                                    paramChallengeUserDay.setVideoPath(mNewDay.getVideoPath());
                                }
                                returnIntent.putExtra("dayUpdated", new Gson().toJson(paramChallengeUserDay));
                                //GOOGLE ANALYTICS
                                AnalyticsUpdateDay.sendEventUpdateUpdateDay(mNewDay.isDone,
                                        mNewDay.getImagePath() != null,
                                        mNewDay.getVideoPath() != null,
                                        mNewDay.getTextComment() != null,
                                        mNewDay.getMoodId() != null,
                                        shareFacebookToggleButton.isChecked(),
                                        shareTwitterToggleButton.isChecked(),
                                        shareInstagramToggleButton.isChecked());
                            } else {
                                returnIntent.putExtra("dayUpdated", new Gson().toJson(mNewDay));
                                AnalyticsUpdateDay.sendEventNewUpdateDay(mNewDay.isDone,
                                        mNewDay.getImagePath() != null,
                                        mNewDay.getVideoPath() != null,
                                        mNewDay.getTextComment() != null,
                                        mNewDay.getMoodId() != null,
                                        shareFacebookToggleButton.isChecked(),
                                        shareTwitterToggleButton.isChecked(),
                                        shareInstagramToggleButton.isChecked());
                            }
                            // The result is set before finish, so the caller receives the day when
                            // this activity closes.
                            UpdateDayFragment.this.getActivity().setResult(Activity.RESULT_OK, returnIntent);

                            // Checks the same conditions as onInstagramToggleClicked again,
                            // because the photo could have been removed after the share toggle was
                            // checked.
                            if (shareInstagramToggleButton.isChecked() && photoToggleButton.isChecked() && photoCroppedUri != null) {
                                MyUtils.shareOnInstagram(getActivity(), photoCroppedUri);
                            }

                            UpdateDayFragment.this.getActivity().finish();
                        } else {
                            Log.e("ERROR", result.getStatus().message);
                            AppMsg.makeText(getActivity(), result.getStatus().message, AppMsg.STYLE_ALERT).show();
                            // The three credential statuses start a sign-in whose success calls
                            // onOkButtonClick again, so the same day is resubmitted. Other failure
                            // statuses only show the message.
                            if (result.getStatus().currentState == ResponseStatus.code.NoCredentialFacebook) {
                                requestFacebookCredentials();
                            } else if (result.getStatus().currentState == ResponseStatus.code.NoShareCredentialFacebook) {
                                requestFacebookPermision();
                            } else if (result.getStatus().currentState == ResponseStatus.code.NoCredentialTwitter) {
                                authenticate(MobileServiceAuthenticationProvider.Twitter);
                            }
                            mListener.showProgress(false);
                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Covers network and controller failures, and exceptions passed on by the
                        // background task's onPostExecute.
                        mListener.showProgress(false);
                        Log.e("ERROR", t.toString());
                        AppMsg.makeText(getActivity(), (t.getMessage() + " " + getString(R.string.error_generic)), AppMsg.STYLE_ALERT).show();

                    }
                };

    }
    /**
     * Asks Facebook for the publishing permission. Granting it resubmits the day, while cancel or
     * error unchecks the Facebook share toggle so a retry will not need it.
     */
    public void requestFacebookPermision() {
        NativeFacebookLogin.requestFacebookPermision(null, UpdateDayFragment.this, new FacebookLogin() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                onOkButtonClick();
            }

            @Override
            public void onCanceled() {
                shareFacebookToggleButton.setChecked(false);
            }

            @Override
            public void onError() {
                shareFacebookToggleButton.setChecked(false);
            }
        });
    }

    /**
     * Signs in to Facebook first and then chains into requestFacebookPermision, so both steps come
     * before the resubmit.
     */
    public void requestFacebookCredentials() {
        NativeFacebookLogin.requestFacebookCredentials(null, UpdateDayFragment.this, new FacebookLogin() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                requestFacebookPermision();
            }

            @Override
            public void onCanceled() {
                shareFacebookToggleButton.setChecked(false);
            }

            @Override
            public void onError() {
                shareFacebookToggleButton.setChecked(false);
            }
        }, false);
    }

    /**
     * Request codes that onActivityResult switches on. They must differ from each other and from
     * UCrop.REQUEST_CROP.
     */
    static final int REQUEST_TAKE_PHOTO = 100;
    static final int REQUEST_VIDEO_RECORD = 993;
    static final int PICK_IMAGE_REQUEST = 994;
    /**
     * File path of the video recorded in this session. It is null when nothing was recorded or
     * after the video toggle was cleared.
     */
    public String videoRecordedPath;
    Uri photoCroppedUri;

    /**
     * The dialog's first item opens the camera through the helper and the second opens the
     * gallery. The order must match the entries of R.array.camera_options.
     */
    public void createCameraDialog() {
        cameraDialogBuilder = new AlertDialog.Builder(getActivity());
        cameraDialogBuilder.setItems(R.array.camera_options,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            if (mCameraIntentHelper != null) {
                                mCameraIntentHelper.startCameraIntent();
                            }
                        } else if (which == 1) {
                            pickPhotofromCellPhone();
                        }

                    }
                });
        // Dismissing the chooser without picking sets the photo toggle to whether any photo
        // exists, saved or cropped, so a click that found none does not leave it checked.
        cameraDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (paramChallengeUserDay.getImagePath() == null && photoCroppedUri == null) {
                    photoToggleButton.setChecked(false);
                } else {
                    photoToggleButton.setChecked(true);
                }
            }
        });
        cameraDialogBuilder.create();
    }

    // User details for change.
    MobileServiceUser correctSavedMobileUser;

    FutureCallback<ResponseMessage<UserModel>> loadSocialUserCallBack;

    /**
     * Signs in with the given provider only to obtain its token, then restores the app's previous
     * user and registers the social account through LoginController. If registration succeeds, the
     * day is resubmitted.
     */
    private void authenticate(MobileServiceAuthenticationProvider provider) {
        // The current user is saved first because the login result briefly replaces it and must be
        // put back afterwards.
        correctSavedMobileUser = ThirtyApp.azureMobileClient.getCurrentUser();
        // Login needs an activity context to show its sign-in screen. The client is switched back
        // to the application context right after the call so it does not keep the activity.
        ThirtyApp.azureMobileClient.setContext(getActivity());
        final ListenableFuture<MobileServiceUser> mLogin = ThirtyApp.azureMobileClient.login(provider);
        ThirtyApp.azureMobileClient.setContext(ThirtyApp.get(getActivity()));
        loadSocialUserCallBack =
                new FutureCallback<ResponseMessage<UserModel>>() {
                    @Override
                    public void onSuccess(ResponseMessage<UserModel> result) {
                        mListener.showProgress(false);
                        if (result.getStatus().currentState == ResponseStatus.code.Success) {
                            // Registration succeeded, so the submit that failed for lack of
                            // Twitter credentials is repeated.
                            onOkButtonClick();
                        } else {
                            Log.e("ERROR", result.getStatus().message);
                            AppMsg.makeText(getActivity(), result.getStatus().message, AppMsg.STYLE_ALERT).show();

                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        mListener.showProgress(false);
                        Log.e("ERROR", t.toString());
                        Toast.makeText(getActivity(), getString(R.string.error_generic), Toast.LENGTH_SHORT).show();
                    }
                };
        Futures.addCallback(mLogin, new FutureCallback<MobileServiceUser>() {
            @Override
            public void onFailure(Throwable exc) {
                mListener.showProgress(false);
                Log.d("LOGIN", "ERROR_ USER_LOGGED" + exc.getMessage());
            }

            @Override
            public void onSuccess(MobileServiceUser mUser) {
                // The new user is set only long enough to read its token, and then the saved user
                // is put back, so the app's signed-in account does not change.
                ThirtyApp.azureMobileClient.setCurrentUser(mUser);
                String azureToken = ThirtyApp.azureMobileClient.getCurrentUser().getAuthenticationToken();
                ThirtyApp.azureMobileClient.setCurrentUser(correctSavedMobileUser);
                LoginController.putSocialUser(loadSocialUserCallBack, azureToken);
            }
        });
        // Progress is shown once the login has started, and each failure path above hides it
        // again.
        mListener.showProgress(true);

    }
}
