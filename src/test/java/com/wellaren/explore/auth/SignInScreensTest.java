/*
 * Exercises ForumSignInActivity for module 2: the login form's checks and the buttons that lead to
 * the sign-up and login-help forms. It also covers Google sign-in with and without a device
 * account, and the order in which the sign-up form reports missing or wrong input. Each check
 * answers with a toast, which is read back after idle. GoogleApiClient.deviceAccount is static, so
 * it is cleared after every test to keep one test's account from signing in another.
 */
package com.wellaren.explore.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.freelance.projects.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;
import com.wellaren.AppTest;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.data.forum.UserSession;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignInScreensTest extends AppTest {
    private ForumSignInActivity activity;

    @After
    public void removeAccount() {
        // Static state outlives the test's application, so leaving it set would make the next test
        // find an account.
        GoogleApiClient.deviceAccount = null;
    }

    /**
     * ARG_SIGN_UP chooses whether the activity opens on the sign-up form or on the login form. The
     * fragment in android.R.id.content is returned for tests that inspect it.
     */
    private Fragment open(boolean signUp) {
        Intent intent = new Intent(app, ForumSignInActivity.class).putExtra("ARG_MODULE_ID", 2L).putExtra("ARG_SIGN_UP", signUp);
        activity = Robolectric.buildActivity(ForumSignInActivity.class, intent).setup().get();
        idle();
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Clicks, drains the main looper, and returns the latest toast text. That text can come from
     * an earlier click if this one showed none.
     */
    private String click(int buttonId) {
        activity.findViewById(buttonId).performClick();
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private void type(int fieldId, String text) {
        ((EditText) activity.findViewById(fieldId)).setText(text);
    }

    @Test
    public void loginToastsEmptyUsernameThenEmptyPassword() {
        open(false);
        // Username is checked before password: an empty form reports the username, and only once
        // that is filled does the password toast appear.
        assertEquals(app.getString(R.string.auth_no_username_toast), click(R.id.auth_login_button));
        type(R.id.login_username_input, "anna");
        assertEquals(app.getString(R.string.auth_no_password_toast), click(R.id.auth_login_button));
    }

    @Test
    public void signUpAndLoginHelpOpenTheirForms() {
        open(false);
        type(R.id.login_username_input, "anna");
        type(R.id.login_password_input, "secret1");
        // The sign-up button carries the typed username and password over to the new form.
        click(R.id.auth_signup_button);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof SignupFragment);
        assertEquals("anna", ((EditText) activity.findViewById(R.id.signup_username_input)).getText().toString());
        assertEquals("secret1", ((EditText) activity.findViewById(R.id.signup_password_input)).getText().toString());

        // A fresh activity puts the screen back on the login form before the help link is tried.
        open(false);
        click(R.id.auth_login_help);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof LoginHelpFragment);
    }

    @Test
    public void googleWithAnAccountSignsTheForumSessionIn() {
        // With an account present, the Google button signs module 2's session in with the
        // account's name and avatar URL, and the activity finishes with RESULT_OK.
        GoogleApiClient.deviceAccount = new Person("Anna Berg", "http://127.0.0.1:8089/anna.png");
        open(false);
        click(R.id.google_login);
        // The session comes from the same forum manager the activity used, so the sign-in is
        // visible here.
        UserSession session = app.forumManager.getUserSession(2);
        assertEquals("Anna Berg", session.currentUser.userName);
        assertEquals("http://127.0.0.1:8089/anna.png", session.currentUser.avatarUrl);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void googleWithoutAnAccountAsksForOneAndACancelReconnects() {
        LoginFragment fragment = (LoginFragment) open(false);
        // With no account, the fragment starts an intent sender request with request code 0 and
        // marks the sign-in as pending.
        click(R.id.google_login);
        assertTrue(fragment.signInPending);
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        assertEquals(0, request.requestCode);

        // Cancelling clears the pending flag without signing in. A new intent sender request
        // follows, so the client tries again.
        shadowOf(activity).callOnActivityResult(0, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(fragment.signInPending);
        assertFalse(app.forumManager.getUserSession(2).isSignedIn());
        assertNotSame(request, shadowOf(activity).getLastIntentSenderRequest());
    }

    @Test
    public void signUpToastsTheFirstFailingCheck() {
        open(true);
        // Sign-up checks run in a fixed order and stop at the first failure: username, password,
        // length, confirmation present, confirmation matching, email, then name.
        assertEquals(app.getString(R.string.auth_no_username_toast), click(R.id.create_account));
        type(R.id.signup_username_input, "anna");
        assertEquals(app.getString(R.string.auth_no_password_toast), click(R.id.create_account));
        type(R.id.signup_password_input, "abc");
        // "abc" has 3 characters, below the minimum of 6 that the message states.
        assertEquals("The password must be at least 6 characters long.", click(R.id.create_account));
        type(R.id.signup_password_input, "secret1");
        assertEquals(app.getString(R.string.auth_reenter_password_toast), click(R.id.create_account));
        type(R.id.signup_confirm_password_input, "secret2");
        assertEquals(app.getString(R.string.auth_mismatch_confirm_password_toast), click(R.id.create_account));
        EditText confirm = activity.findViewById(R.id.signup_confirm_password_input);
        // On a mismatch the confirmation field gets focus with its whole text selected; "secret2"
        // has 7 characters, hence 7.
        assertTrue(confirm.isFocused());
        assertEquals(7, confirm.getSelectionEnd() - confirm.getSelectionStart());
        type(R.id.signup_confirm_password_input, "secret1");
        assertEquals(app.getString(R.string.auth_no_email_toast), click(R.id.create_account));
        type(R.id.signup_email_input, "anna@example.org");
        assertEquals(app.getString(R.string.auth_no_name_toast), click(R.id.create_account));
    }

    @Test
    public void emailAsUsernameHidesTheEmailField() {
        open(false);
        Bundle options = new Bundle();
        options.putBoolean("emailAsUsername", true);
        // Builds a SignupFragment directly with emailAsUsername set, instead of letting the
        // activity choose the options.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, SignupFragment.newInstance(options, null, null)).commitNow();
        // In this mode the separate email field is hidden and the username field takes an email
        // address.
        assertEquals(View.GONE, activity.findViewById(R.id.signup_email_input).getVisibility());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                ((EditText) activity.findViewById(R.id.signup_username_input)).getInputType());
        // An empty username is then reported as a missing email.
        assertEquals(app.getString(R.string.auth_no_email_toast), click(R.id.create_account));
    }

    @Test
    public void loginHelpNeedsAnEmailThenStartsLoading() {
        open(false);
        click(R.id.auth_login_help);
        // An empty email is refused with a toast before anything is sent.
        assertEquals(app.getString(R.string.auth_no_email_toast), click(R.id.login_help_submit));
        type(R.id.login_help_email_input, "anna@example.org");
        click(R.id.login_help_submit);
        // A showing dialog is taken as the sign that the request has started.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
