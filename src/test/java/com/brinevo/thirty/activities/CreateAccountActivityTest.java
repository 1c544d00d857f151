/*
 * Covers CreateAccountActivity, a two-page form used both to sign up and to edit a profile. Tests
 * fill fields, press the floating button to move from page 0 to page 1 and press it again to
 * submit, then check the stored account through the backend api and the cached logged-in profile.
 * The photo tests play the part of the chooser dialog, the gallery or camera and the UCrop screen.
 * Each takes the intent the activity started for a result and answers it with receiveResult. The
 * edit tests start the screen with the exact intent that ProfileActivity's edit menu starts.
 */
package com.brinevo.thirty.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brinevo.thirty.AppTest;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.model.CountryModel;
import com.brinevo.thirty.model.ProfileModel;
import com.brinevo.thirty.myUtils.MyUtils;
import com.facebook.AccessToken;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CreateAccountActivityTest extends AppTest {

    /**
     * Sets the whole text at once; no per-key behaviour is needed on this form.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The floating button: next page, or finish on the last one. */
    static void next(CreateAccountActivity activity) {
        activity.findViewById(R.id.create_account_finish_floatingbutton).performClick();
        // Idling the main looper lets the page change or submit settle before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    /** Fills the first page as a user signing up with a password. */
    static void fill(CreateAccountActivity activity, String userName) {
        // The username is reused in the display name and the email, so each call makes a distinct
        // account. The password and its confirmation match.
        type(activity, R.id.create_account_name_edittext, userName + " Doe");
        type(activity, R.id.create_account_username_edittext, userName);
        type(activity, R.id.create_account_email_edittext, userName + "@example.com");
        type(activity, R.id.create_account_password_edittext, "secret1");
        type(activity, R.id.create_account_confirm_password_edittext, "secret1");
    }

    /** Goes to the second page and finishes there. */
    static void finish(CreateAccountActivity activity) {
        // The first press goes from page 0 to page 1 and the second presses the button on the last
        // page. The caller must therefore be on page 0.
        next(activity);
        next(activity);
    }

    private static byte[] jpeg() {
        // A blank 40x40 bitmap compressed as JPEG at quality 90. Its pixels don't matter, only
        // that it is a real image file.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Clicks an item in the latest AlertDialog's list. In these tests item 0 leads to the camera
     * and item 1 to the gallery.
     */
    private static void choosePhotoSource(int item) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
    }

    /** The crop screen writes its output file and answers with its uri. */
    private static void crop(CreateAccountActivity activity) throws IOException {
        // The next activity started for a result must be the crop screen. Its output uri is
        // written through getPath, so it has to be a file uri.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write(jpeg());
        }
        // The answer echoes the same output uri, which the activity then reads back as the cropped
        // photo.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        settle();
    }

    @Test
    public void signUpOpensThePostRegisterStepsWithTheSession() {
        CreateAccountActivity activity = start(CreateAccountActivity.class, new Intent());
        fill(activity, "ann");
        next(activity);
        // A filled page 0 moves the pager to page 1.
        assertEquals(1, activity.viewPager.getCurrentItem());
        Spinner countries = (Spinner) activity.findViewById(R.id.create_account_country_spinner);
        // The country spinner starts on "US" without any pick, and the terms text holds two links.
        assertEquals("US", ((CountryModel) countries.getSelectedItem()).getId());
        assertEquals(2, ((TextView) activity.findViewById(R.id.create_account_terms_textview)).getUrls().length);
        next(activity);
        // Submitting finishes the screen. It then opens PostRegisterActivity and caches the new
        // user as logged in, and the backend stores the username and the default country.
        waitFor(activity::isFinishing);

        assertEquals(PostRegisterActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        ProfileModel ann = ThirtyApp.getUserLoggedProfile(activity);
        ProfileModel me = MyUtils.gson.fromJson(api(ann, "GET", "Me", null, null), ProfileModel.class);
        assertEquals("ann", me.getUserName());
        assertEquals("US", me.getCountryId());
        MainActivityTest.assertLoggedInAcrossRestart(ann.getId());
    }

    @Test
    public void anInvalidFormGoesBackToItsFirstPage() {
        CreateAccountActivity activity = start(CreateAccountActivity.class, new Intent());
        fill(activity, "ann");
        // The confirmation no longer matches the password.
        type(activity, R.id.create_account_confirm_password_edittext, "secret2");
        next(activity);
        next(activity);
        settle();

        // After both presses the pager must be back on page 0, with the password_confirm error on
        // the confirm field and no one logged in.
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(activity.getString(R.string.password_confirm),
                ((EditText) activity.findViewById(R.id.create_account_confirm_password_edittext)).getError().toString());
        assertNull(ThirtyApp.getUserLoggedProfile(activity));
    }

    @Test
    public void aTakenUserNameShowsTheServerMessage() {
        // ann already exists. A different email leaves the username as the only clash.
        signUp("ann");
        CreateAccountActivity activity = start(CreateAccountActivity.class, new Intent());
        fill(activity, "ann");
        type(activity, R.id.create_account_email_edittext, "other@example.com");
        finish(activity);

        waitFor(() -> screenText(activity).contains("This user name is already taken."));
        // The server's message is shown and the screen stays open.
        assertFalse(activity.isFinishing());
    }

    /** A tap on the photo, the gallery, a picked picture and its crop. */
    private static void photoFromTheGallery(CreateAccountActivity activity) throws IOException {
        // Tapping the photo opens the source dialog. The gallery request is wrapped in a chooser
        // whose EXTRA_INTENT is ACTION_GET_CONTENT.
        activity.profileCircleImageView.performClick();
        choosePhotoSource(1);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) gallery.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(jpeg());
        }
        // The picked picture comes back as a file uri in the cache dir, which leads the activity
        // on to the crop screen.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop(activity);
    }

    @Test
    public void photoFromTheGalleryIsCroppedAndSentWithTheSignUp() throws Exception {
        CreateAccountActivity activity = start(CreateAccountActivity.class, new Intent());
        photoFromTheGallery(activity);

        fill(activity, "ann");
        finish(activity);
        waitFor(activity::isFinishing);
        ProfileModel ann = ThirtyApp.getUserLoggedProfile(activity);
        // The signed-up account must have an image path, so the cropped photo was sent with the
        // sign-up.
        assertNotNull(MyUtils.gson.fromJson(api(ann, "GET", "Me", null, null), ProfileModel.class).getImagePath());

        // A social sign-up whose provider gave no picture takes one the same way.
        activity = start(CreateAccountActivity.class, new Intent().putExtra("PROFILE_MODEL",
                api(null, "GET", "v2/SocialUser", "provider=Facebook&userId=fb-42&accessToken=fb-token", null).toString()));
        photoFromTheGallery(activity);
        type(activity, R.id.create_account_email_edittext, "bob@example.com");
        finish(activity);
        waitFor(activity::isFinishing);
        ProfileModel bob = ThirtyApp.getUserLoggedProfile(activity);
        assertNotNull(MyUtils.gson.fromJson(api(bob, "GET", "Me", null, null), ProfileModel.class).getImagePath());
    }

    @Test
    public void photoFromTheCameraAsksForThePermissionsAndGoesToTheCrop() {
        // External storage is marked as mounted before the camera path is taken.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CreateAccountActivity activity = start(CreateAccountActivity.class, new Intent());
        // The first tap asks for permissions, including CAMERA, rather than opening the dialog.
        // The test grants them both in the shadow app and in the callback. new int[n] is all
        // zeros, which is PackageManager.PERMISSION_GRANTED for every entry.
        activity.profileCircleImageView.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        choosePhotoSource(0);

        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes to the uri in EXTRA_OUTPUT, so the content resolver is made to serve a
        // JPEG there. The result intent is null because the photo is found through that uri.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(jpeg()));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop screen must be fed exactly the camera's output uri.
        assertEquals(photo, crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
    }

    /** A user with a photo and a country other than the device's, logged in on this device. */
    private static ProfileModel loginWithPhoto(String userName) {
        // The account is created through v2/User with a country of "BR" and an 8x8 picture.
        // Caching both the token and the profile makes the app treat it as logged in without the
        // sign-in screen.
        JsonObject user = new JsonObject();
        user.addProperty("name", userName + " Doe");
        user.addProperty("userName", userName);
        user.addProperty("email", userName + "@example.com");
        user.addProperty("password", "secret1");
        user.addProperty("countryId", "BR");
        user.addProperty("profilePicture", MyUtils.BitMapToString(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        ProfileModel profile = MyUtils.gson.fromJson(api(null, "POST", "v2/User", null, user), ProfileModel.class);
        ThirtyApp.cacheUserToken(RuntimeEnvironment.getApplication(), profile);
        ThirtyApp.cacheUserProfileLogged(RuntimeEnvironment.getApplication(), profile);
        return profile;
    }

    /** The edit screen as the profile menu opens it. */
    private static Intent editFromTheProfileMenu(ProfileModel user) {
        // The edit intent is taken from what ProfileActivity really starts, so the tests use its
        // extras as they are. Waiting for the username line means the profile has loaded before
        // the menu item is clicked.
        ProfileActivity profile = start(ProfileActivity.class, new Intent().putExtra("PROFILE_ID", user.getId()));
        waitFor(() -> screenText(profile).contains("\n" + user.getUserName() + "\n"));
        shadowOf(profile).clickMenuItem(R.id.action_edit_profile);
        return shadowOf(profile).getNextStartedActivityForResult().intent;
    }

    @Test
    public void editFromTheProfileMenuUpdatesTheAccount() {
        ProfileModel ann = loginWithPhoto("ann");
        CreateAccountActivity activity = start(CreateAccountActivity.class, editFromTheProfileMenu(ann));
        // In edit mode the username is prefilled and the password field and terms are hidden. The
        // country is selected asynchronously, so the test waits until it shows "BR".
        assertEquals("ann", ((EditText) activity.findViewById(R.id.create_account_username_edittext)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.create_account_password_edittext).getVisibility());
        Spinner countries = (Spinner) activity.findViewById(R.id.create_account_country_spinner);
        waitFor(() -> "BR".equals(((CountryModel) countries.getSelectedItem()).getId()));
        assertEquals(View.GONE, activity.findViewById(R.id.create_account_terms_textview).getVisibility());

        // The account was created with a picture. After this tap and the save, the backend reports
        // no image path.
        activity.profileCircleImageView.performClick();
        shadowOf(getMainLooper()).idle();
        type(activity, R.id.create_account_name_edittext, "Ann Smith");
        finish(activity);
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The edited profile comes back as JSON under RESULT_USER_MODEL_EDIT and is parsed with a
        // plain Gson.
        ProfileModel result = new Gson().fromJson(shadowOf(activity).getResultIntent()
                .getStringExtra(CreateAccountActivity.RESULT_USER_MODEL_EDIT), ProfileModel.class);
        assertEquals("Ann Smith", result.getName());
        ProfileModel me = MyUtils.gson.fromJson(api(ann, "GET", "Me", null, null), ProfileModel.class);
        assertEquals("Ann Smith", me.getName());
        assertEquals("BR", me.getCountryId());
        assertNull(me.getImagePath());
    }

    @Test
    public void changePasswordSendsTheResetMail() throws Exception {
        ProfileModel ann = login("ann");
        CreateAccountActivity activity = start(CreateAccountActivity.class, editFromTheProfileMenu(ann));
        // Confirming the dialog must make the backend set resetRequestedAt on ann's stored user.
        activity.findViewById(R.id.create_account_change_password_button).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        waitFor(() -> field(storedUser("ann"), "resetRequestedAt") != null);
    }

    @Test
    public void backStepsToTheFirstPageThenLeavesAndEndsTheFacebookSession() {
        // A current Facebook token stands for a session left by a social sign-in, and the screen
        // gets a social profile holding only a name.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "1234", "fb-42", null, null, null, null, null, null));
        ProfileModel social = new ProfileModel();
        social.setName("Facebook fb-42");
        CreateAccountActivity activity = start(CreateAccountActivity.class,
                new Intent().putExtra("PROFILE_MODEL", new Gson().toJson(social)));
        next(activity);
        assertEquals(1, activity.viewPager.getCurrentItem());

        // On page 1, back only steps to page 0. On page 0 it finishes the screen and clears the
        // Facebook token.
        activity.onBackPressed();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(AccessToken.getCurrentAccessToken());
    }
}
