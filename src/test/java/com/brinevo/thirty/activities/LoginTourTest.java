/*
 * Exercises the LoginTour screen: its paged tour, its switch between the start buttons and the
 * login form, password login, password reset, and Facebook, Google and Twitter logins. Provider
 * activities are intercepted with shadowOf and answered with prepared results. A social identity
 * without an account must reach CreateAccountActivity with its credential. A known identity must
 * reach MainActivityBottomNavigation with a session that MainActivityTest confirms across a
 * restart.
 */
package com.brinevo.thirty.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brinevo.thirty.AppTest;
import com.brinevo.thirty.R;
import com.brinevo.thirty.ThirtyApp;
import com.brinevo.thirty.model.ProfileModel;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;



import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTourTest extends AppTest {

    /**
     * Starts the tour with an empty intent, since no test needs extras.
     */
    private static LoginTour tour() {
        return start(LoginTour.class, new Intent());
    }

    /**
     * Settles after the click, so the click's follow-up work is done before the assertions.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * Asserts that the next screen is the sign-up and decodes the profile it was given. Gson
     * yields null when PROFILE_MODEL is absent, which is how a plain new-user sign-up shows.
     */
    private static ProfileModel profileSentTo(Intent signUp) {
        assertEquals(CreateAccountActivity.class.getName(), signUp.getComponent().getClassName());
        return new Gson().fromJson(signUp.getStringExtra("PROFILE_MODEL"), ProfileModel.class);
    }

    @Test
    public void swipingTheTourMovesTheIndicator() {
        LoginTour tour = tour();
        ((ViewPager) tour.findViewById(R.id.login_tour_viewpager)).setCurrentItem(2);
        settle();

        assertTrue(screenText(tour).contains("Never forget a day"));
        assertEquals(R.drawable.circle_white_color_selected,
                shadowOf(((ImageView) tour.findViewById(R.id.login_tour_indicator_2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.circle_selector_not_selected,
                shadowOf(((ImageView) tour.findViewById(R.id.login_tour_indicator_0)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void newUserOpensTheSignUp() {
        LoginTour tour = tour();
        click(tour, R.id.login_tour_new_user_button);

        assertNull(profileSentTo(nextStarted(tour)));
    }

    @Test
    public void registeredUserShowsTheFormAndBackPutsTheButtonsBack() {
        LoginTour tour = tour();
        click(tour, R.id.login_tour_registered_user_button);
        // The form comes in with the start buttons INVISIBLE, while back hides the form with GONE.
        assertEquals(View.VISIBLE, tour.findViewById(R.id.login_tour_login_buttons).getVisibility());
        assertEquals(View.INVISIBLE, tour.findViewById(R.id.login_tour_start_buttons).getVisibility());

        // The first back returns to the start buttons without finishing. Only the second back
        // leaves the tour.
        tour.onBackPressed();
        settle();
        assertEquals(View.GONE, tour.findViewById(R.id.login_tour_login_buttons).getVisibility());
        assertEquals(View.VISIBLE, tour.findViewById(R.id.login_tour_start_buttons).getVisibility());
        assertFalse(tour.isFinishing());
        tour.onBackPressed();
        assertTrue(tour.isFinishing());
    }

    @Test
    public void passwordLoginOpensTheMainScreenWithTheSession() {
        ProfileModel ann = signUp("ann");
        LoginTour tour = tour();
        click(tour, R.id.login_tour_registered_user_button);
        ((EditText) tour.findViewById(R.id.login_tour_email_edittext)).setText("ann@example.com");
        ((EditText) tour.findViewById(R.id.login_tour_password_edittext)).setText("secret1");
        click(tour, R.id.login_tour_login_button);
        waitFor(tour::isFinishing);

        Intent main = nextStarted(tour);
        assertEquals(MainActivityBottomNavigation.class.getName(), main.getComponent().getClassName());
        // The main screen is opened with CLEAR_TASK, so the tour is not left on the back stack
        // beneath it.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("ann", ThirtyApp.getUserLoggedProfile(tour).getUserName());
        // Runs the main screen with that very intent before checking that the login outlasts a
        // restart.
        start(MainActivityBottomNavigation.class, main);
        MainActivityTest.assertLoggedInAcrossRestart(ann.getId());
    }

    @Test
    public void aWrongPasswordShowsTheServerMessage() {
        signUp("ann");
        LoginTour tour = tour();
        ((EditText) tour.findViewById(R.id.login_tour_email_edittext)).setText("ann");
        EditText password = (EditText) tour.findViewById(R.id.login_tour_password_edittext);
        password.setText("wrong12");
        // Submits from the keyboard: the editor action id R.id.login sends the form just as the
        // login button does.
        password.onEditorAction(R.id.login);
        waitFor(() -> screenText(tour).contains("Incorrect user name, e-mail or password."));

        assertFalse(tour.isFinishing());
        assertFalse(ThirtyApp.isUserLogged);
    }

    @Test
    public void anEmptyUserNameIsNotSent() {
        LoginTour tour = tour();
        ((EditText) tour.findViewById(R.id.login_tour_password_edittext)).setText("secret1");
        click(tour, R.id.login_tour_login_button);

        EditText user = (EditText) tour.findViewById(R.id.login_tour_email_edittext);
        assertEquals(tour.getString(R.string.error_invalid_email), user.getError().toString());
        // The name error is set and the progress stays hidden, so no request was started.
        assertEquals(View.GONE, tour.findViewById(R.id.loading_progress).getVisibility());
    }

    @Test
    public void forgotPasswordAsksTheBackendForAResetMail() throws Exception {
        signUp("ann");
        LoginTour tour = tour();
        click(tour, R.id.login_tour_forget_password);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.forgot_password_email_edittext)).setText("ann@example.com");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        // The sent dialog is up right after the click, but the stored reset time may come later,
        // hence the wait below.
        MaterialDialog sent = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("We sent an e-mail to ann@example.com", sent.getTitleView().getText().toString());
        waitFor(() -> field(storedUser("ann"), "resetRequestedAt") != null);
    }

    @Test
    public void forgotPasswordWithAnInvalidEmailSaysSo() {
        LoginTour tour = tour();
        click(tour, R.id.login_tour_forget_password);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.forgot_password_email_edittext)).setText("ann");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        MaterialDialog error = (MaterialDialog) ShadowDialog.getLatestDialog();
        // "ann" is not an e-mail address, so an error dialog quoting it appears instead.
        assertEquals("Invalid e-mail - \"ann\"", error.getContentView().getText().toString());
    }

    /** Logs in with Facebook: the SDK's login screen answers with this user's token. */
    private static LoginTour facebookLogin(String facebookUserId) throws Exception {
        LoginTour tour = tour();
        click(tour, R.id.login_tour_facebook_login_main_button);
        // The main Facebook button starts the SDK login for a result. The intent is captured and
        // answered with a success for the given Facebook user id, after which the tour must
        // finish.
        Intent login = shadowOf(tour).getNextStartedActivityForResult().intent;
        shadowOf(tour).receiveResult(login, Activity.RESULT_OK, facebookLoginResult(login, facebookUserId));
        waitFor(tour::isFinishing);
        return tour;
    }

    @Test
    public void facebookLoginSignsUpANewIdentityAndLogsInAKnownOne() throws Exception {
        // fb-42 has no account yet, so the first login leads to sign-up with the social credential
        // and no profile id.
        Intent signUp = nextStarted(facebookLogin("fb-42"));
        ProfileModel social = profileSentTo(signUp);
        assertNull(social.getId());
        assertEquals("fb-42", social.getSocialCredential().userId);

        CreateAccountActivity create = start(CreateAccountActivity.class, signUp);
        // A social sign-up hides the password field, so only an e-mail is filled in before
        // finishing.
        assertEquals(View.GONE, create.findViewById(R.id.create_account_password_edittext).getVisibility());
        CreateAccountActivityTest.type(create, R.id.create_account_email_edittext, "ann@example.com");
        CreateAccountActivityTest.finish(create);
        waitFor(create::isFinishing);
        ProfileModel ann = ThirtyApp.getUserLoggedProfile(create);
        // Logs out so that the second Facebook login has to find the account just created.
        ThirtyApp.logoutUser();

        Intent main = nextStarted(facebookLogin("fb-42"));
        assertEquals(MainActivityBottomNavigation.class.getName(), main.getComponent().getClassName());
        start(MainActivityBottomNavigation.class, main);
        MainActivityTest.assertLoggedInAcrossRestart(ann.getId());
    }

    @Test
    public void googleLoginOfANewIdentityGoesToTheSignUp() throws Exception {
        LoginTour tour = tour();
        ((ViewGroup) tour.findViewById(R.id.login_tour_google_login_button)).getChildAt(0).performClick();
        Intent signIn = shadowOf(tour).getNextStartedActivityForResult().intent;
        // Builds the account the Google sign-in activity would return, and passes it back in the
        // googleSignInAccount extra.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"g-7\",\"tokenId\":\"g-token\","
                + "\"expirationTime\":4102444800,\"obfuscatedIdentifier\":\"g\",\"grantedScopes\":[\"email\"]}");
        shadowOf(tour).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        waitFor(tour::isFinishing);

        ProfileModel social = profileSentTo(nextStarted(tour));
        assertEquals("Google", social.getSocialCredential().provider);
        assertEquals("g-7", social.getSocialCredential().userId);
    }

    @Test
    public void twitterLoginSignsUpANewIdentityAndLogsInAKnownOne() {
        LoginTour tour = tour();
        // The start screen's Twitter button sends a new identity to sign-up, with a user name
        // already filled in.
        click(tour, R.id.login_tour_twitter_login_main_button);
        waitFor(tour::isFinishing);
        Intent signUp = nextStarted(tour);
        ProfileModel social = profileSentTo(signUp);
        assertNull(social.getId());
        assertNotNull(social.getUserName());

        CreateAccountActivity create = start(CreateAccountActivity.class, signUp);
        CreateAccountActivityTest.type(create, R.id.create_account_email_edittext, "ann@example.com");
        CreateAccountActivityTest.finish(create);
        waitFor(create::isFinishing);
        ProfileModel ann = ThirtyApp.getUserLoggedProfile(create);
        ThirtyApp.logoutUser();

        LoginTour again = tour();
        // This time the login form's Twitter button is used, and the now known identity goes
        // straight to the main screen.
        click(again, R.id.login_tour_twitter_login_button);
        waitFor(again::isFinishing);
        assertEquals(MainActivityBottomNavigation.class.getName(), nextStarted(again).getComponent().getClassName());
        MainActivityTest.assertLoggedInAcrossRestart(ann.getId());
    }
}
