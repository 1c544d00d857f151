/*
 * Exercises LoginActivity's ways in: password login, Facebook through two different buttons,
 * Twitter, sign-up and password reset. Users are set up with signUp or api calls first. The screen
 * is then driven with clicks and typed text. Success is judged by the next started intent and by
 * the session ThirtyApp holds afterwards. Failures are judged by field errors or by messages shown
 * on screen.
 */
package com.brinevo.thirty.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brinevo.thirty.AppTest;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.model.ProfileModel;
import com.facebook.AccessToken;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    @Test
    public void passwordLoginOpensTheMainScreen() {
        ProfileModel ann = signUp("ann");
        LoginActivity login = start(LoginActivity.class, null);

        // The first click only swaps the entry buttons for the password form, which the GONE check
        // right after confirms.
        click(login, R.id.login_thirty_button);
        assertEquals(View.GONE, login.findViewById(R.id.login_thirty_button).getVisibility());
        type(login, R.id.login_email_editview, "ann@example.com");
        type(login, R.id.login_password_editview, "secret1");
        click(login, R.id.login_login_button);

        waitFor(() -> login.isFinishing());
        assertMainScreen(nextStarted(login));
        // A login must set both the mobile client's current user and the stored logged profile to
        // ann.
        assertEquals(ann.getId(), ThirtyApp.azureMobileClient.getCurrentUser().getUserId());
        assertEquals("ann", ThirtyApp.getUserLoggedProfile(login).getUserName());
    }

    @Test
    public void anEmptyNameIsRefusedAndAWrongPasswordShowsTheBackendsMessage() {
        signUp("ann");
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.login_thirty_button);

        type(login, R.id.login_password_editview, "secret1");
        click(login, R.id.login_login_button);
        // An empty name is refused locally: the name field gets an error and no login is
        // attempted.
        assertNotNull(((EditText) login.findViewById(R.id.login_email_editview)).getError());

        // A bare user name passes the local check, so this attempt reaches the backend, and the
        // backend's own message is shown.
        type(login, R.id.login_email_editview, "ann");
        type(login, R.id.login_password_editview, "wrong1");
        click(login, R.id.login_login_button);
        waitFor(() -> screenText(login).contains("Incorrect user name, e-mail or password."));
        // A failed login starts no screen and leaves ThirtyApp logged out.
        assertNull(nextStarted(login));
        assertFalse(ThirtyApp.isUserLogged);
    }

    @Test
    public void backLeavesTheFormForTheButtonsThenLeavesTheScreen() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.login_thirty_button);

        // The first back closes the form and brings back all five entry buttons. Only the second
        // back leaves the screen.
        login.onBackPressed();
        assertEquals(View.GONE, login.findViewById(R.id.login_login_form).getVisibility());
        for (int id : new int[]{R.id.login_thirty_button, R.id.login_log_with_facebook_button,
                R.id.login_log_with_oficial_facebook_button, R.id.login_log_with_twitter_button, R.id.login_register_button}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
        assertFalse(login.isFinishing());

        login.onBackPressed();
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerOpensTheSignUp() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.login_register_button);
        assertEquals(CreateAccountActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void facebookOfAKnownUserLogsIn() throws Exception {
        // bob signed up through Facebook earlier.
        ProfileModel session = new ProfileModel();
        // Puts a Facebook session token on an otherwise empty profile so api acts as that
        // identity. The v2/User call made with it creates bob under that identity, which the
        // Facebook button later finds.
        session.setToken(providerSession("Facebook"));
        JsonObject bob = new JsonObject();
        bob.addProperty("name", "Bob Doe");
        bob.addProperty("userName", "bob");
        String bobId = api(session, "POST", "v2/User", null, bob).getAsJsonObject().get("id").getAsString();

        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.login_log_with_facebook_button);

        waitFor(() -> login.isFinishing());
        assertMainScreen(nextStarted(login));
        assertEquals(bobId, ThirtyApp.azureMobileClient.getCurrentUser().getUserId());
        // Calling Me with the profile the app stored shows that its token works for bob, not
        // merely that an id was saved.
        assertEquals(bobId, api(ThirtyApp.getUserLoggedProfile(login), "GET", "Me", null, null)
                .getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void twitterOfANewUserOpensTheSignUpWithItsData() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.login_log_with_twitter_button);

        waitFor(() -> login.isFinishing());
        Intent next = nextStarted(login);
        assertEquals(CreateAccountActivity.class.getName(), next.getComponent().getClassName());
        assertNull(ThirtyApp.getUserLoggedProfile(login));
        // A Twitter identity without an account is handed to sign-up as a JSON profile in
        // PROFILE_MODEL carrying its user name, while nobody is logged in.
        assertTrue(next.getStringExtra("PROFILE_MODEL").contains("\"userName\":\"twitter_local\""));
    }

    @Test
    public void officialFacebookButtonLogsInAKnownUserAgainAfterALogout() throws Exception {
        ProfileModel ann = signUp("ann");
        JsonObject credential = new JsonObject();
        credential.addProperty("provider", "Facebook");
        credential.addProperty("userId", "fb-ann");
        credential.addProperty("accessToken", "old");
        // Links Facebook user id fb-ann to ann, so a Facebook result for that id must sign in as
        // ann.
        api(ann, "PUT", "v2/SocialUser", null, credential);
        AccessToken.setCurrentAccessToken(null); // a fresh device: the SDK keeps a token across tests

        for (int time = 0; time < 2; time++) {
            // The second time after a logout (profile menu): the button signs in again, not out.
            if (time == 1) ThirtyApp.logoutUser();
            LoginActivity login = start(LoginActivity.class, null);
            login.findViewById(R.id.login_log_with_oficial_facebook_button).performClick();
            // The button starts the Facebook SDK's own activity for a result. The test intercepts
            // that intent instead of running it.
            ShadowActivity.IntentForResult facebook = shadowOf(login).getNextStartedActivityForResult();
            assertEquals("com.facebook.FacebookActivity", facebook.intent.getComponent().getClassName());

            // Answers as if the SDK login had succeeded for fb-ann.
            shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_OK, facebookLoginResult(facebook.intent, "fb-ann"));

            waitFor(() -> login.isFinishing());
            assertMainScreen(nextStarted(login));
            assertEquals(ann.getId(), ThirtyApp.azureMobileClient.getCurrentUser().getUserId());
        }
    }

    @Test
    public void forgotPasswordAsksTheBackendForAReset() throws Exception {
        signUp("ann");
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.login_thirty_button);
        click(login, R.id.register_forgot_password);

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.forgot_password_email_edittext)).setText("ann@example.com");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        settle();

        // The new dialog's title names the address, and the backend has recorded a reset request
        // time on ann's stored record.
        assertTrue(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString().contains("ann@example.com"));
        assertNotNull(field(storedUser("ann"), "resetRequestedAt"));
    }

    /**
     * Idles the main looper after the click, so work that the click posts has run before the test
     * checks the screen.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Only sets the text; nothing is sent until a button is clicked.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void assertMainScreen(Intent next) {
        assertEquals(MainActivityBottomNavigation.class.getName(), next.getComponent().getClassName());
        // The default of true means a missing showSplash extra fails the check, so the main screen
        // must be opened explicitly without the splash.
        assertFalse(next.getBooleanExtra("showSplash", true));
        assertTrue(ThirtyApp.isUserLogged);
    }

    /** A sign-in session of a provider, as the provider's web login hands it to the app. */
    private static String providerSession(String provider) throws Exception {
        // POSTs to the local backend's login route for the provider on PORT. It returns the
        // authenticationToken field of the JSON answer.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + PORT + "/login/" + provider).openConnection();
        c.setRequestMethod("POST");
        try (java.io.InputStream in = c.getInputStream()) {
            return new com.google.gson.JsonParser().parse(new java.io.InputStreamReader(in, "UTF-8"))
                    .getAsJsonObject().get("authenticationToken").getAsString();
        }
    }

}
