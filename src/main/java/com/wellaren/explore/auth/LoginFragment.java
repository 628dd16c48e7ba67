/*
 * Login screen offering username and password plus third-party buttons, each section shown only
 * when its option is enabled and its views exist in the layout. onAttach binds three listener
 * interfaces from the host activity. onCreate builds a Google API client for profile sign-in and
 * registers on the default EventBus. onCreateView reads AuthOptions from the arguments and wires
 * the visible buttons to their listener classes. Google connection failures with a resolution
 * start a system intent with request code 0. Its outcome comes back as an AuthEvent, which clears
 * the resolving state and reconnects.
 */
package com.wellaren.explore.auth;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.event.AuthEvent;
import com.wellaren.activity.auth.AuthOnLoadingListener;
import com.wellaren.activity.auth.AuthOnLoginSuccessListener;
import com.wellaren.activity.auth.AuthOptions;
import com.wellaren.context.ApplicationContext;
import com.freelance.projects.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.Plus;

import de.greenrobot.event.EventBus;

/**
 * LoginFragment is a UI for a login screen with username + password,
 * login with 3rd-parties (facebook, twitter, google), signup and login help.
 * <p/>
 * LoginFragment is configured by {@link AuthOptions} read from its arguments.
 * <p/>
 * The Activity that contains the LoginFragment must implement
 * {@link AuthLoginFragmentListener}, {@link AuthOnLoginSuccessListener} and
 * {@link AuthOnLoadingListener}.
 */
public final class LoginFragment extends AuthBaseFragment implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ResultCallback {
    ApplicationContext appContext;
    /**
     * These three references are set in onAttach from the host activity, which is cast once per
     * interface.
     */
    AuthLoginFragmentListener loginFragmentListener;
    AuthOptions authOptions;

    private View authLoginContainer;

    EditText usernameInput;
    EditText passwordInput;
    private TextView loginHelpButton;
    private Button loginButton;
    private Button signupButton;
    private Button facebookButton;
    private Button twitterButton;
    private Button googleButton;

    AuthOnLoginSuccessListener loginSuccessListener;

    /**
     * Connection to handle google logins
     */
    GoogleApiClient googleApiClient;
    /**
     * Set through markSignInPending, and cleared when a resolution result comes back with anything
     * other than RESULT_OK.
     */
    boolean signInPending;
    /**
     * True while a connection resolution started by the user is pending.
     */
    private boolean resolving;

    /**
     * The options bundle becomes the fragment's arguments, which onCreateView turns into
     * AuthOptions, so they survive the fragment being re-created.
     */
    public static LoginFragment newInstance(Bundle configOptions) {
        LoginFragment loginFragment = new LoginFragment();
        loginFragment.setArguments(configOptions);
        return loginFragment;
    }

    /**
     * Always returns true, so a caller can set the flag and return the result in one expression.
     */
    static boolean markSignInPending(LoginFragment fragment) {
        fragment.signInPending = true;
        return true;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each required interface is checked before it is cast; a missing one fails at attach time
        // with IllegalArgumentException instead of a ClassCastException later. loadingListener is
        // a field inherited from AuthBaseFragment.
        if (!(activity instanceof AuthLoginFragmentListener)) {
            throw new IllegalArgumentException(
                    "Activity must implemement AuthLoginFragmentListener");
        }
        loginFragmentListener = (AuthLoginFragmentListener) activity;

        if (!(activity instanceof AuthOnLoginSuccessListener)) {
            throw new IllegalArgumentException(
                    "Activity must implemement AuthOnLoginSuccessListener");
        }
        loginSuccessListener = (AuthOnLoginSuccessListener) activity;


        if (!(activity instanceof AuthOnLoadingListener)) {
            throw new IllegalArgumentException(
                    "Activity must implemement AuthOnLoadingListener");
        }
        loadingListener = (AuthOnLoadingListener) activity;
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        // Once connected, the visible-people request reports back to onResult on this fragment,
        // and a ProfileLoadTask is started with this fragment.
        Plus.PeopleApi.loadVisible(googleApiClient, null).setResultCallback(this);

        new ProfileLoadTask(this).execute();
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        // The resolving flag stops a second failure callback from launching another resolution
        // while one is already on screen. Failures that have no resolution are ignored here.
        if (!resolving && connectionResult.hasResolution()) {
            try {
                resolving = true;

                // Request code 0 is the value that onEventMainThread tests for when the result
                // comes back as an AuthEvent.
                getActivity().startIntentSenderForResult(connectionResult.getResolution().getIntentSender(), 0, null,
                        0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                // the resolution could not be started, so try connecting again
                resolving = false;

                googleApiClient.connect();
            }
        }
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        // A suspended connection is simply reconnected.
        googleApiClient.connect();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client lists the Plus API with both profile and login scopes, and this fragment
        // receives both connection callbacks and failure callbacks.
        appContext = (ApplicationContext)getActivity().getApplicationContext();

        // Build a google api client connection
        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API)
                .addScope(Plus.SCOPE_PLUS_PROFILE)
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .build();

        // Paired with the guarded call in onDestroy, which tests isRegistered(this) the same way.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        // Options are rebuilt from the arguments each time the view is created; the two setters
        // that follow force Facebook and Twitter off, so those buttons stay hidden whatever the
        // arguments say.
        authOptions = AuthOptions.fromBundle(getArguments(), getActivity());

        // override these fields to hide buttons
        authOptions.setFacebookLoginEnabled(false);
        authOptions.setTwitterLoginEnabled(false);

        View v = inflater.inflate(R.layout.auth_login_fragment, parent, false);
        ImageView appLogo = (ImageView) v.findViewById(R.id.app_logo);
        authLoginContainer = v.findViewById(R.id.auth_login);
        usernameInput = (EditText) v.findViewById(R.id.login_username_input);
        passwordInput = (EditText) v.findViewById(R.id.login_password_input);
        loginHelpButton = (Button) v.findViewById(R.id.auth_login_help);
        loginButton = (Button) v.findViewById(R.id.auth_login_button);
        signupButton = (Button) v.findViewById(R.id.auth_signup_button);
        facebookButton = (Button)v.findViewById(R.id.facebook_login);
        twitterButton = (Button) v.findViewById(R.id.twitter_login);
        googleButton = (Button) v.findViewById(R.id.google_login);

        if (appLogo != null && authOptions.appLogo != null) {
            appLogo.setImageResource(authOptions.appLogo);
        }

        boolean success;

        // A null loginEnabled counts as false. When it is enabled, the username and password
        // section is shown only if all five of its views exist in the inflated layout.
        if (!(authOptions.loginEnabled != null ? authOptions.loginEnabled : false)) {
            success = false;
        } else {
            // Check if all expected elements are present
            if (usernameInput == null) {
                getString(R.string.auth_login_warning_layout_missing_username_field);
            }
            if (passwordInput == null) {
                getString(R.string.auth_login_warning_layout_missing_password_field);
            }
            if (loginButton == null) {
                getString(R.string.auth_login_warning_layout_missing_login_button);
            }
            if (signupButton == null) {
                getString(R.string.auth_login_warning_layout_missing_signup_button);
            }
            if (loginHelpButton == null) {
                getString(R.string.auth_login_warning_layout_missing_login_help_button);
            }

            success = usernameInput != null && passwordInput != null && loginButton != null && signupButton != null && loginHelpButton != null;

            if (!success) {
                getString(R.string.auth_login_warning_disabled_username_password_login);
            }
        }

        // Email-as-username mode changes the hint and keyboard type only; the field is still read
        // as the username by LoginButtonListener.
        if (success) {
            authLoginContainer.setVisibility(View.VISIBLE);

            if (authOptions.isEmailAsUsername()) {
                usernameInput.setHint(R.string.auth_email_input_hint);
                usernameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            }

            if (authOptions.loginButtonText != null) {
                loginButton.setText(authOptions.loginButtonText);
            }
            loginButton.setOnClickListener(new LoginButtonListener(this));

            if (authOptions.signupButtonText != null) {
                signupButton.setText(authOptions.signupButtonText);
            }
            signupButton.setOnClickListener(new SignupClickListener(this));

            if (authOptions.loginHelpText != null) {
                loginHelpButton.setText(authOptions.loginHelpText);
            }
            loginHelpButton.setOnClickListener(new LoginHelpClickListener(this));
        }

        // The same success flag is reset to true before each third-party section. Each button is
        // shown only when its option is non-null and true and the button exists in the layout, so
        // a missing button never leads to a null dereference.
        success = true;

        if (!(authOptions.facebookLoginEnabled != null ? authOptions.facebookLoginEnabled : false)) {
            success = false;
        } else  if (facebookButton == null) {
            getString(R.string.auth_login_warning_disabled_facebook_login);
            success = false;
        }

        if (success) {
            facebookButton.setVisibility(View.VISIBLE);
            if (authOptions.facebookLoginButtonText != null) {
                facebookButton.setText(authOptions.facebookLoginButtonText);
            }
            facebookButton.setOnClickListener(new FacebookClickListener(this));
        }

        success = true;

        if (!(authOptions.twitterLoginEnabled != null ? authOptions.twitterLoginEnabled : false)) {
            success = false;
        } else if (twitterButton == null) {
            getString(R.string.auth_login_warning_disabled_twitter_login);
            success = false;
        }

        if (success) {
            twitterButton.setVisibility(View.VISIBLE);
            if (authOptions.twitterLoginButtonText != null) {
                twitterButton.setText(authOptions.twitterLoginButtonText);
            }
            twitterButton.setOnClickListener(new TwitterClickListener(this));
        }

        success = true;

        // Google is the only third-party option that is not forced off above, so its button
        // follows the arguments.
        if (!(authOptions.googleLoginEnabled != null ? authOptions.googleLoginEnabled : false)) {
            success = false;
        } else if (googleButton == null) {
            getString(R.string.auth_login_warning_disabled_google_login);
            success = false;
        }

        if (success) {
            googleButton.setVisibility(View.VISIBLE);
            if (authOptions.googleLoginButtonText != null) {
                googleButton.setText(authOptions.googleLoginButtonText);
            }
            googleButton.setOnClickListener(new GoogleClickListener(this));
        }

        return v;
    }

    @Override
    public final void onDestroy() {
        // The isRegistered check mirrors the one in onCreate, so unregister is never called for a
        // fragment that was not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public final void onEventMainThread(AuthEvent event) {
        // Only request code 0 is handled, the code used to start the resolution. Any result ends
        // the resolving state, a non-OK result also drops the pending sign-in, and the client
        // reconnects if it is not already connected.
        if (event.requestCode == 0) {
            if (event.resultCode != Activity.RESULT_OK) {
                signInPending = false;
            }

            resolving = false;
            if (!googleApiClient.isConnected()) {
                googleApiClient.reconnect();
            }

        }
    }

    @Override
    public final void onResult(Result result) {

    }
}
