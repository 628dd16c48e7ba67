/*
 * Screen asking for an email address to get login help, working in two phases around one button.
 * Before help is sent, a click checks that the email field is not empty and then starts the
 * loading state. After help is sent, a click tells the host activity through
 * AuthLoginHelpSuccessListener. onAttach binds both required listeners from the activity, and
 * onCreateView reads AuthOptions from the arguments, applies the logo and makes this fragment the
 * submit button's click listener.
 */
package com.wellaren.explore.auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.activity.auth.AuthOnLoadingListener;
import com.wellaren.activity.auth.AuthOptions;
import com.freelance.projects.R;

/**
 * LoginHelpFragment is a UI where a user enters their email address to get
 * help logging in.
 * <p/>
 * The Activity that contains the LoginHelpFragment must implement
 * {@link AuthOnLoadingListener} and {@link AuthLoginHelpSuccessListener}.
 */
public final class LoginHelpFragment extends AuthBaseFragment implements View.OnClickListener {
    private TextView instructionsView;
    private EditText emailInput;
    private Button submitButton;
    private AuthLoginHelpSuccessListener loginHelpListener;
    private AuthOptions authOptions;
    /**
     * Chooses which phase onClick runs; it starts false, so the first click always validates the
     * email.
     */
    private boolean helpSent = false;

    /**
     * The options bundle is stored as the arguments, and onCreateView reads it back with
     * AuthOptions.fromBundle.
     */
    public static LoginHelpFragment newInstance(Bundle configOptions) {
        LoginHelpFragment loginHelpFragment = new LoginHelpFragment();
        loginHelpFragment.setArguments(configOptions);
        return loginHelpFragment;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both interfaces are checked before they are cast, so an activity missing either one
        // fails when the fragment attaches. loadingListener is inherited from AuthBaseFragment.
        if (!(activity instanceof AuthOnLoadingListener)) {
            throw new IllegalArgumentException(
                    "Activity must implemement AuthOnLoadingListener");
        }
        loadingListener = (AuthOnLoadingListener) activity;

        if (!(activity instanceof AuthLoginHelpSuccessListener)) {
            throw new IllegalArgumentException(
                    "Activity must implemement AuthOnLoginHelpSuccessListener");
        }
        loginHelpListener = (AuthLoginHelpSuccessListener) activity;

    }

    @Override
    public final void onClick(View v) {
        if (!helpSent) {
            String theEmail = emailInput.getText().toString();

            // If no email was entered, toast an error message. Otherwise start
            // loading.
            if (theEmail.length() == 0) {
                showToast(R.string.auth_no_email_toast);
            } else {
                loadingStart();
            }
        } else {
            // After the help was sent, notify the listener
            loginHelpListener.onLoginHelpSuccess();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        authOptions = AuthOptions.fromBundle(getArguments(), getActivity());

        View v = inflater.inflate(R.layout.auth_login_help_fragment, parent,
                false);
        ImageView appLogo = (ImageView) v.findViewById(R.id.app_logo);
        instructionsView = (TextView) v.findViewById(R.id.login_help_instructions);
        emailInput = (EditText) v.findViewById(R.id.login_help_email_input);
        submitButton = (Button) v.findViewById(R.id.login_help_submit);

        // The logo is replaced only if the layout has a logo view and the options name a resource.
        if (appLogo != null && authOptions.appLogo != null) {
            appLogo.setImageResource(authOptions.appLogo);
        }

        // The fragment itself handles submit clicks, which send control to onClick above.
        submitButton.setOnClickListener(this);

        return v;
    }
}
