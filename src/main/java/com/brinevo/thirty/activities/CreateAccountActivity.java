/*
 * Runs a two-page account form that either creates a new account or, when the launching intent
 * carries a profile with an id, edits that account. onCreate reads the optional profile JSON, sets
 * the mode flags and the pager; the floating button and the back key step between pages, and
 * finishCreate gathers both pages into a ProfileModel and sends it through the controller, whose
 * callbacks cache the result and leave the screen. A profile photo is taken with the camera or
 * picked from the device, cropped square with UCrop and kept in imageCropped. userHasPhoto,
 * imageCropped, isUpdate and isSocialUser are shared by these paths and by the background task
 * that attaches the picture before sending.
 */
package com.brinevo.thirty.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.devspark.appmsg.AppMsg;
import com.facebook.login.LoginManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.common.util.concurrent.FutureCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.adapters.CreateAccountPagerAdapter;
import com.brinevo.thirty.base.BaseActivity;
import com.brinevo.thirty.controller.CreateAccountController;
import com.brinevo.thirty.fragments.CreateAccountStep0Fragment;
import com.brinevo.thirty.listeners.OnCreateAccountListener;
import com.brinevo.thirty.model.CountryModel;
import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.model.ResponseMessage;
import com.brinevo.thirty.model.ResponseStatus;
import com.brinevo.thirty.model.UserModel;
import com.brinevo.thirty.myUtils.CameraIntentHelper;
import com.brinevo.thirty.myUtils.MyUtils;
import com.brinevo.thirty.myUtils.UiUtils;
import com.brinevo.thirty.outros.BitmapHelper;
import com.brinevo.thirty.outros.CameraIntentHelperCallback;
import com.brinevo.thirty.outros.CircleImageView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class CreateAccountActivity extends BaseActivity implements OnCreateAccountListener {

    /**
     * Extra key under which the edited user is returned as JSON to the caller after a successful
     * update.
     */
    public static final String RESULT_USER_MODEL_EDIT = "resultUser";
    @Bind(R.id.create_account_finish_floatingbutton)
    FloatingActionButton finishFloatingButton;
    @Bind(R.id.create_account_view_pager)
    public ViewPager viewPager;
    @Bind(R.id.create_account_user_image_circleimageview)
    public CircleImageView profileCircleImageView;
    FutureCallback<ResponseMessage<ProfileModel>> createAccountCallback;
    FutureCallback<ResponseMessage<ProfileModel>> updateAccountCallback;
    ProfileModel profileModel;
    CreateAccountController createAccountController;
    File photoFile = null;
    /**
     * Uri of the last successful crop; null when no new picture was chosen or it was removed.
     */
    Uri imageCropped = null;
    AlertDialog.Builder cameraDialogBuilder;
    /**
     * True when the round image shows a picture to send: either a crop or the image path from the
     * incoming profile. Tapping the image while this is true removes the picture instead of
     * offering a new one.
     */
    boolean userHasPhoto = false;
    /**
     * Always true in this class, so the pager is given two pages.
     */
    Boolean isShowNextPage = true;
    /**
     * Mirrors the pager's selected page; set in onPageSelected and read by the floating button
     * handler.
     */
    int currentViewPagePosition = 0;
    private boolean isUpdate = false;
    private boolean isSocialUser = false;
    private Activity activity;
    Uri imageUri;
    CameraIntentHelper mCameraIntentHelper;
    String mCurrentPhotoPath;
    /**
     * Request codes for results handled in onActivityResult; crop results come back under
     * UCrop.REQUEST_CROP instead.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    static final int REQUEST_IMAGE_CROP = 2;
    static final int PICK_IMAGE_REQUEST = 994;
    static final int REQUEST_TAKE_PHOTO = 100;
    private Context ctx;
    private String firstChallengeId;
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Toggles the profile picture: with a picture present it resets the image to the add icon and
     * forgets the crop; otherwise it asks for camera and storage access and shows the source
     * dialog.
     */
    @OnClick({R.id.create_account_user_image_circleimageview, R.id.create_account_photo_icon_circleimageview})
    public void addUserProfileImage() {
        //Check if has a photo in profile
        if (userHasPhoto) {
            //Remove the current photo
            Picasso.with(this).load(R.drawable.ic_add)
                    .fit().centerCrop().into(profileCircleImageView);
            imageCropped = null;
            userHasPhoto = false;
            return;
        }

        // The generated dispatcher creates mCameraIntentHelper at once when both permissions are
        // held, or else starts the rationale or request flow; the dialog below is shown either
        // way, and its camera option does nothing until the helper exists.
        CreateAccountActivityPermissionsDispatcher.setupCameraIntentHelperWithCheck(this);

        cameraDialogBuilder.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch ignores results that are not RESULT_OK, except the crop branch, which also
        // handles UCrop's error code.
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO: {
                if (resultCode == RESULT_OK) {
                    // Only successful camera results are handed to the helper.
                    mCameraIntentHelper.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
            //Select a pic from cell phone
            case PICK_IMAGE_REQUEST: {
                if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                    // The crop target is named by the current time in whole seconds, so a time of
                    // 1234 s gives 1234_cropped.jpg; UCrop then returns to this activity under
                    // UCrop.REQUEST_CROP with a 1:1 image at most 1080 by 1080 pixels.
                    File mFileTemp = new File(MyUtils.getAlbumStorageDir(ctx), System.currentTimeMillis() / 1000 + "_cropped.jpg");
                    UCrop.Options options = new UCrop.Options();
                    options.setCropFrameColor(ContextCompat.getColor(ctx, R.color.style_color_primary));
                    options.setCropGridColor(ContextCompat.getColor(ctx, R.color.style_color_primary));
                    // Load UCrop
                    UCrop.of(data.getData(), Uri.fromFile(mFileTemp))
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(1080, 1080).withOptions(options)
                            .start(activity);
                }
                break;
            }
            case UCrop.REQUEST_CROP: {
                if (resultCode == RESULT_OK) {
                    // Picasso is asked to load the output even if getOutput gave null, but
                    // userHasPhoto only turns true for a real Uri; a cancelled crop matches
                    // neither branch and leaves the previous picture state as it was.
                    imageCropped = UCrop.getOutput(data);
                    Picasso.with(this).load(imageCropped).fit().centerCrop().into(profileCircleImageView);
                    if (imageCropped != null) {
                        userHasPhoto = true;
                    }
                } else if (resultCode == UCrop.RESULT_ERROR) {
                    imageCropped = null;
                    userHasPhoto = false;
                }
                break;
            }
        }
    }

    /**
     * Starts the system camera writing into a new temp file, but only when some app can handle the
     * capture; if the file cannot be created the error is logged and nothing is launched.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go

            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                Crashlytics.logException(ex);
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                imageUri = Uri.fromFile(photoFile);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStorageDirectory();
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Save a file: path for use with ACTION_VIEW intents
        mCurrentPhotoPath = "file:" + image.getAbsolutePath();
        return image;
    }

    /**
     * Moves one page forward for 1 and back for -1, animated; ViewPager clamps targets outside 0
     * to count-1, so moving back from page 0 stays on page 0.
     */
    @Override
    public void moveViewPager(int direction) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + direction, true);
    }

    /**
     * On page 0 the button only advances. From page 1, edit mode submits without checking the
     * form, create mode submits only when step 0 is valid, and an invalid create form sends the
     * user back to page 0 to correct it.
     */
    @OnClick(R.id.create_account_finish_floatingbutton)
    public void onFloatingButtonClick(View v) {
        //On the first page go to the next one
        if (currentViewPagePosition == 0) {
            moveViewPager(1);
            return;
        }
        // Step 0 is looked up by the name it was registered under; only its validity decides the
        // create path.
        CreateAccountStep0Fragment fragment0 = (CreateAccountStep0Fragment) MyUtils.getFragmentByName(getSupportFragmentManager(), "Step0");
        //Execute Update if its edit mode
        if (isUpdate) {
            finishCreate();
        } else if (fragment0.isFormValid()) {
            finishCreate();
        } else {
            if (currentViewPagePosition == 1) {
                moveViewPager(-1);
                return;
            }
        }
    }

    /**
     * Gathers both steps into a new ProfileModel and sends a create or an update. Any exception
     * here is logged, the progress is hidden and an error is shown; no request is sent.
     */
    @Override
    public void finishCreate() {
        // Progress is shown before any work; the failure path below and every server callback hide
        // it again.
        showProgress(true);

        final ProfileModel newUser;
        newUser = new ProfileModel();

        try {
            EditText nameEditText, userNameEditText, emailEditText, passwordEditText, confirmPasswordEditText;
            Spinner countrySpinner, groupSpinner;
            //Data from first step
            View viewFrag0 = MyUtils.getFragmentByName(getSupportFragmentManager(), "Step0").getView();
            nameEditText = (EditText) viewFrag0.findViewById(R.id.create_account_name_edittext);
            userNameEditText = (EditText) viewFrag0.findViewById(R.id.create_account_username_edittext);
            emailEditText = (EditText) viewFrag0.findViewById(R.id.create_account_email_edittext);
            passwordEditText = (EditText) viewFrag0.findViewById(R.id.create_account_password_edittext);
            confirmPasswordEditText = (EditText) viewFrag0.findViewById(R.id.create_account_confirm_password_edittext);
            //Data from second step
            View viewFrag1 = MyUtils.getFragmentByName(getSupportFragmentManager(), "Step1").getView();
            countrySpinner = (Spinner) viewFrag1.findViewById(R.id.create_account_country_spinner);
            groupSpinner = (Spinner) viewFrag1.findViewById(R.id.create_account_group_spinner);

            newUser.setName(nameEditText.getText().toString());
            newUser.setUserName(userNameEditText.getText().toString());
            newUser.setEmail(emailEditText.getText().toString());
            newUser.setPassword(passwordEditText.getText().toString());
            // Starts as the opposite of userHasPhoto; the background task sets it to true when it
            // actually attaches a picture.
            newUser.setIsUpdatePhoto(!userHasPhoto);
            // Carries the social login credential over whenever the screen was opened with a
            // profile.
            if (profileModel != null)
                newUser.setSocialCredential(profileModel.getSocialCredential());

            //Check the data selected form spinners
            try {
                // A missing spinner or selection leaves the country unset, and any error while
                // reading it is swallowed so the rest of the form is still sent.
                if (countrySpinner != null && countrySpinner.getSelectedItem() != null)
                    newUser.setCountryId(((CountryModel) countrySpinner.getSelectedItem()).getId());
            } catch (Exception e) {
            }

            // Turns a locale such as en_US into the tag form en-US.
            newUser.setLanguage(Locale.getDefault().toString().replace("_", "-"));
            // Must run before the request so both callbacks exist when the controller reports
            // back.
            setCallbackFinish();

            //With a photo the picture is loaded in background first
            if (userHasPhoto) {
                // Loading the picture blocks, so the task loads it, attaches it and sends the
                // request itself; without a picture the request goes out directly, as an update or
                // a create depending on isUpdate.
                createAndUpdateAccountTask asyncTask = new createAndUpdateAccountTask();
                asyncTask.newUser = newUser;
                asyncTask.execute();
            } else if (isUpdate) {
                createAccountController.updateAccount(updateAccountCallback, newUser);
            } else {
                createAccountController.createAccount(createAccountCallback, newUser);
            }
        } catch (Exception e) {
            // Any exception here, such as a step page without a view, means nothing was sent, so
            // progress is hidden and a generic alert is shown.
            e.printStackTrace();
            Crashlytics.logException(e);
            showProgress(false);
            AppMsg.makeText(this, getString(R.string.error_generic), AppMsg.STYLE_ALERT).show();
        }
    }

    /**
     * Builds the two server callbacks used by finishCreate and the background task; each submit
     * uses only one of them, chosen by isUpdate.
     */
    public void setCallbackFinish() {
        createAccountCallback = new FutureCallback<ResponseMessage<ProfileModel>>() {
            @Override
            public void onFailure(Throwable t) {
                String errorMessage = t.toString();
                Log.e("ERROR", errorMessage);
                // A transport failure shows the generic error and leaves the user on the form to
                // try again.
                AppMsg.makeText((Activity) ctx, getString(R.string.error_generic), AppMsg.STYLE_ALERT).show();
                showProgress(false);
            }

            @Override
            public void onSuccess(ResponseMessage<ProfileModel> profile) {
                showProgress(false);
                // A response with a non-success state is shown with the server's own message and
                // keeps the screen open.
                if (profile.getStatus().currentState == ResponseStatus.code.Success) {

                    // Rebuilds the response with a ProfileModel payload before its object is read.
                    ResponseMessage<ProfileModel> userResponse = MyUtils.constructResponseMessage(profile, ProfileModel.class);

                    //Log the new sign up
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, null);

                    UserModel user = userResponse.getObject();
                    // Caches the new user's token and profile so the app treats them as logged in
                    // from here on.
                    ThirtyApp.cacheUserToken(ctx, user);
                    ThirtyApp.cacheUserProfileLogged(ctx, userResponse.getObject());

                    Intent intent = new Intent(ctx, PostRegisterActivity.class);
                    // NO_HISTORY keeps the post-register screen off the back stack once the user
                    // leaves it; finish removes this form as well.
                    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                    finish();
                } else {
                    Log.e("ERROR", profile.getStatus().message);
                    AppMsg.makeText((Activity) ctx, profile.getStatus().message, AppMsg.STYLE_ALERT).show();
                }
            }
        };

        updateAccountCallback = new FutureCallback<ResponseMessage<ProfileModel>>() {
            @Override
            public void onFailure(Throwable t) {
                String errorMessage = t.toString();
                Log.e("ERROR", errorMessage);
                AppMsg.makeText((Activity) ctx, getString(R.string.error_generic), AppMsg.STYLE_ALERT).show();
                showProgress(false);
            }

            @Override
            public void onSuccess(ResponseMessage<ProfileModel> profile) {
                showProgress(false);
                if (profile.getStatus().currentState == ResponseStatus.code.Success) {

                    ResponseMessage<ProfileModel> userResponse = MyUtils.constructResponseMessage(profile, ProfileModel.class);
                    UserModel user = userResponse.getObject();
                    //Update profile
                    ThirtyApp.cacheUserProfileLogged(ctx, userResponse.getObject());
                    Intent intent = new Intent();
                    // Returns the updated user as JSON under RESULT_USER_MODEL_EDIT with
                    // RESULT_OK, then closes.
                    intent.putExtra(RESULT_USER_MODEL_EDIT, new Gson().toJson(user));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Log.e("ERROR", profile.getStatus().message);
                    AppMsg.makeText((Activity) ctx, profile.getStatus().message, AppMsg.STYLE_ALERT).show();
                }
            }
        };
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);
        // Runs the generated binder, so the view fields below are set from this point on.
        ButterKnife.bind(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        //Initialize the button
        setUpButton();
        //Set the maxPagesToHold
        viewPager.setOffscreenPageLimit(2);

        // The target that UCrop returns its result to in both the camera and the gallery flows.
        activity = this;

        //Check if its from facebook or edit
        String profileModelString = getIntent().getStringExtra("PROFILE_MODEL");
        //If profile is not null its because has data from facebook or couchbase
        if (profileModelString != null && !profileModelString.isEmpty()) {
            // The extra holds a ProfileModel as JSON, either for editing an existing account or
            // prefilled from a social login.
            Gson gson = new Gson();
            profileModel = gson.fromJson(profileModelString, ProfileModel.class);

            //Check if has image
            if (profileModel != null && profileModel.getImagePath() != null) {
                // An incoming image path counts as the current picture; the placeholder shows
                // until it loads.
                Picasso.with(this).load(profileModel.getImagePath()).
                        placeholder(R.drawable.ic_user_image_placeholder).fit().centerCrop().into(profileCircleImageView);
                userHasPhoto = true;
            }
            //check if is update
            if (profileModel != null && profileModel.getId() != null) {
                // An id marks edit mode; progress stays visible until countryListLoaded hides it.
                isUpdate = true;
                showProgress(true);
            } else {
                // Without an id the profile is treated as a social sign-up, which backing out of
                // page 0 will log out of.
                isSocialUser = true;
                // Social sign-up counts as having a photo only when the profile has an image path;
                // createAndUpdateAccountTask decides what, if anything, is sent.
                userHasPhoto = profileModel != null && profileModel.getImagePath() != null;
            }
        }
        //Set the toolbar title
        if (isUpdate)
            setupToolbarWithText(getResources().getString(R.string.edit_account));
        else
            setupToolbarWithText(getResources().getString(R.string.new_account));

        // Two pages, since isShowNextPage is true; the profile JSON is passed to the adapter along
        // with the page count.
        viewPager.setAdapter(new CreateAccountPagerAdapter(getSupportFragmentManager(), isShowNextPage ? 2 : 1, profileModelString));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Updating the shared position is how the floating button knows which page it is
                // on; page 0 gets the next icon, any other page the check icon, and the keyboard
                // is hidden on every change.
                currentViewPagePosition = position;
                if (position == 0) {
                    finishFloatingButton.setImageDrawable(
                            ContextCompat.getDrawable(ctx,
                                    R.drawable.ic_next));
                    UiUtils.hideSoftKeyboard(ctx);
                } else {
                    finishFloatingButton.setImageDrawable(
                            ContextCompat.getDrawable(ctx,
                                    R.drawable.ic_check));
                    UiUtils.hideSoftKeyboard(ctx);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // ctx is read by the page listener, the camera helper callbacks and the server callbacks.
        ctx = this;
        // Built once here; addUserProfileImage shows the same builder on every tap.
        createCameraDialog();
    }

    @Override
    public void onBackPressed() {
        //Check if current page is the first one
        if (viewPager.getCurrentItem() == 0) {

            // A social sign-up is logged out of Facebook when the user leaves from the first page.
            if (isSocialUser)
                LoginManager.getInstance().logOut();

            super.onBackPressed();
        } else {
            // From any later page, back only steps to the previous page.
            moveViewPager(-1);
        }
    }

    public void createCameraDialog() {
        cameraDialogBuilder = new AlertDialog.Builder(this);
        // Item 0 of R.array.camera_options opens the camera through the helper and item 1 the
        // gallery picker; without permission the helper is null and the camera choice does
        // nothing.
        cameraDialogBuilder.setItems(R.array.camera_options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position
                // of the selected item
                if (which == 0) {

                    if (mCameraIntentHelper != null) {
                        mCameraIntentHelper.startCameraIntent();
                    }

                } else if (which == 1) {
                    //Pick a photo from cellPhone
                    pickPhotofromCellPhone();

                }
            }
        });
        cameraDialogBuilder.create();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the camera helper save its state together with the activity's, when the helper
        // exists.
        if (mCameraIntentHelper != null) {
            mCameraIntentHelper.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // After recreation the helper is rebuilt without a prompt if both permissions are already
        // held, so the restored state has a helper to go into.
        if (mCameraIntentHelper == null
                && PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            setupCameraIntentHelper();
        }
        if (mCameraIntentHelper != null) {
            mCameraIntentHelper.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the answer to the generated dispatcher, which calls setupCameraIntentHelper on
        // grant or showNeverAskForCameraAndStorage when the user chose never to be asked again.
        CreateAccountActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Reached only with camera and storage permission, through the generated dispatcher or the
     * restore path; the helper reports each capture outcome through the callback below.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void setupCameraIntentHelper() {

        mCameraIntentHelper = new CameraIntentHelper(this, new CameraIntentHelperCallback() {

            @Override
            public void onPhotoUriFound(Date dateCameraIntentStarted, Uri photoUri, int rotateXDegrees) {
                // Reading the bitmap checks that the photo is loadable; if it is null nothing is
                // cropped. A loadable photo goes through the same square crop as a gallery pick,
                // so both end in UCrop.REQUEST_CROP.
                Bitmap photoBitmap = BitmapHelper.readBitmap(ctx, photoUri);
                if (photoBitmap != null) {
                    File mFileTemp = new File(MyUtils.getAlbumStorageDir(ctx), System.currentTimeMillis() / 1000 + "_cropped.jpg");
                    UCrop.Options options = new UCrop.Options();
                    options.setCropFrameColor(ContextCompat.getColor(ctx, R.color.style_color_primary));
                    options.setCropGridColor(ContextCompat.getColor(ctx, R.color.style_color_primary));
                    // Load UCrop
                    UCrop.of(photoUri, Uri.fromFile(mFileTemp))
                            .withAspectRatio(1, 1)
                            .withMaxResultSize(1080, 1080).withOptions(options)
                            .start(activity);
                }
            }

            @Override
            public void onPhotoUriNotFound() {
                // no-op
            }

            @Override
            public void deletePhotoWithUri(Uri photoUri) {
                BitmapHelper.deleteImageWithUriIfExists(photoUri, ctx);
            }

            @Override
            public void onSdCardNotMounted() {
                // Each failure case only shows the generic error toast; the current picture state
                // is left untouched.
                Toast.makeText(ctx.getApplicationContext(), getString(R.string.error_generic), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCanceled() {
                Toast.makeText(ctx.getApplicationContext(), getString(R.string.error_generic), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCouldNotTakePhoto() {
                Toast.makeText(ctx.getApplicationContext(), getString(R.string.error_generic), Toast.LENGTH_LONG).show();
            }

            @Override
            public void logException(Exception e) {
                Toast.makeText(ctx.getApplicationContext(), getString(R.string.error_generic), Toast.LENGTH_LONG).show();
                Log.d(getClass().getName(), e.getMessage());
            }
        });
    }

    /**
     * Shown when the permissions were permanently denied; OK opens this app's system settings
     * page, where they can be granted by hand.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showNeverAskForCameraAndStorage() {

        new MaterialDialog.Builder(this)
                .title(R.string.permission)
                .content(R.string.permission_nerver_asked_content)
                .positiveText(android.R.string.ok)
                .negativeText(R.string.tw__not_now_btn_txt)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + ctx.getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * Explains why the permissions are needed; OK continues the request and No cancels it, leaving
     * the helper unset.
     */
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForPhoto(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_ask_for_photo)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        request.proceed();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        request.cancel();
                    }
                })
                .show();
    }

    /**
     * Opens a chooser for any image type; the picked content Uri comes back under
     * PICK_IMAGE_REQUEST and is cropped there.
     */
    public void pickPhotofromCellPhone() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GA Google Analytics
        ThirtyApp.tracker.setScreenName(getString(R.string.activity_name_create_account));
        ThirtyApp.tracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    /**
     * Loads the chosen picture off the main thread, attaches it to the ProfileModel that
     * finishCreate prepared and sends the request; newUser must be set before execute.
     */
    private class createAndUpdateAccountTask extends AsyncTask<Void, Void, Void> {
        ProfileModel newUser;
        /**
         * Set only when loading the picture fails, so onPostExecute knows to report it.
         */
        boolean failed = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(true);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (userHasPhoto) {
                    //Get the bitmap from object
                    if (isSocialUser && profileModel.getImagePath() != null) {
                        //has added another image else from facebook
                        if (imageCropped != null) {
                            // For a social sign-up a new crop wins over the profile's own image;
                            // Picasso's get blocks until the bitmap is loaded, which is why this
                            // runs in the background.
                            newUser.setProfilePicture(MyUtils.BitMapToString(Picasso.with(ctx).load(imageCropped).get()));
                        } else {
                            newUser.setProfilePicture(MyUtils.BitMapToString(Picasso.with(ctx).load(profileModel.getImagePath()).get()));
                        }
                        newUser.setIsUpdatePhoto(true);
                    }
                    //From couchbace
                    else if (imageCropped != null) {
                        // Outside the social case only a new crop is sent; an image path already
                        // on an edited profile is not sent again, and the flag set in finishCreate
                        // stays as it was.
                        newUser.setProfilePicture(MyUtils.BitMapToString(Picasso.with(ctx).load(imageCropped).get()));
                        newUser.setIsUpdatePhoto(true);
                    }
                }
                // The request goes out from the worker thread; its result arrives through the
                // callbacks built in setCallbackFinish.
                if (isUpdate) {
                    createAccountController.updateAccount(updateAccountCallback, newUser);
                } else {
                    createAccountController.createAccount(createAccountCallback, newUser);
                }
            } catch (IOException e) {
                // A failed load means no request was sent; the error is logged together with
                // whether this was an update.
                failed = true;
                e.printStackTrace();
                Crashlytics.setBool("IS_UPDATE", isUpdate);
                Crashlytics.logException(e);
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // On success the progress stays up, since the server callbacks are the ones that hide
            // it.
            if (failed) {
                showProgress(false);
                AppMsg.makeText(CreateAccountActivity.this, getString(R.string.error_generic), AppMsg.STYLE_ALERT).show();
            }

        }
    }

    /**
     * Hides the progress shown in onCreate for edit mode once the country list is ready.
     */
    @Override
    public void countryListLoaded() {
        showProgress(false);

    }


}
