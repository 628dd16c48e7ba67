/*
 * Signup form that validates username, password, confirmation and the optional email and name
 * fields, toasting the first problem it finds. newInstance copies the options bundle and adds the
 * prefilled username and password under two string keys, and onCreateView reads those same keys
 * back into the inputs. The minimum password length defaults to 6 unless the options give one. In
 * email-as-username mode, the username field takes email input and the separate email field is
 * hidden. onAttach requires the host activity to provide the success and loading listeners.
 */
package com.wellaren.explore.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.wellaren.activity.auth.AuthOnLoadingListener;
import com.wellaren.activity.auth.AuthOnLoginSuccessListener;
import com.wellaren.activity.auth.AuthOptions;
import com.freelance.projects.R;

/**
 * Presents a signup UI with username + password.
 * <p/>
 * The Activity that contains the SignupFragment must implement
 * {@link AuthOnLoginSuccessListener} and {@link AuthOnLoadingListener}.
 */
public final class SignupFragment extends AuthBaseFragment implements View.OnClickListener {
    private EditText usernameInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private EditText emailInput;
    private EditText nameInput;
    
    private Button createAccountButton;

    private AuthOnLoginSuccessListener loginSuccessListener;

    private AuthOptions authOptions;
    /**
     * Set in onCreateView before any click can happen; onClick compares the password length
     * against it.
     */
    private int minPasswordLength;

    public static SignupFragment newInstance(Bundle configOptions,
                                               String username, String password) {
        SignupFragment signupFragment = new SignupFragment();
        // The options are copied into a new bundle, so adding the two prefill keys leaves the
        // caller's bundle unchanged.
        Bundle args = new Bundle(configOptions);
        // These keys must match the ones read in onCreateView; a null username or password just
        // leaves that field empty.
        args.putString("com.parse.ui.AuthSignupFragment.USERNAME", username);
        args.putString("com.parse.ui.AuthSignupFragment.PASSWORD", password);
        signupFragment.setArguments(args);
        return signupFragment;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each interface is checked before it is cast, so a wrong host activity fails on attach
        // with IllegalArgumentException.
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
    public final void onClick(View v) {
        String username = usernameInput.getText().toString();
        String password = passwordInput.getText().toString();
        String passwordAgain = confirmPasswordInput.getText().toString();
        String email = null;

        // The email comes from the username field in email-as-username mode, or from the email
        // field if the layout has one. Otherwise it stays null, and a null email skips the email
        // check below.
        if (authOptions.isEmailAsUsername()) {
            email = usernameInput.getText().toString();
        } else if (emailInput != null) {
            email = emailInput.getText().toString();
        }

        String name = null;

        // A layout without a name field leaves name null, so no name is required.
        if (nameInput != null) {
            name = nameInput.getText().toString();
        }

        // Validate the input locally and toast the first problem found
        if (username.length() == 0) {
            if (authOptions.isEmailAsUsername()) {
                showToast(R.string.auth_no_email_toast);
            } else {
                showToast(R.string.auth_no_username_toast);
            }
        } else if (password.length() == 0) {
            showToast(R.string.auth_no_password_toast);
        } else if (password.length() < minPasswordLength) {
            showToast(getResources().getQuantityString(R.plurals.auth_password_too_short_toast,
                    minPasswordLength, minPasswordLength));
        } else if (passwordAgain.length() == 0) {
            showToast(R.string.auth_reenter_password_toast);
        } else if (!password.equals(passwordAgain)) {
            showToast(R.string.auth_mismatch_confirm_password_toast);
            // On a mismatch, the confirmation text is selected and focused so the user can retype
            // it straight away.
            confirmPasswordInput.selectAll();
            confirmPasswordInput.requestFocus();
        } else if (email != null && email.length() == 0) {
            showToast(R.string.auth_no_email_toast);
        } else if (name != null && name.length() == 0) {
            showToast(R.string.auth_no_name_toast);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent,
                             Bundle savedInstanceState) {
        Bundle args = getArguments();
        authOptions = AuthOptions.fromBundle(args, getActivity());

        // Default minimum length, used when the options leave minPasswordLength null.
        minPasswordLength = 6;
        if (authOptions.minPasswordLength != null) {
            minPasswordLength = authOptions.minPasswordLength;
        }

        String username = args.getString("com.parse.ui.AuthSignupFragment.USERNAME");
        String password = args.getString("com.parse.ui.AuthSignupFragment.PASSWORD");

        View v = inflater.inflate(R.layout.auth_signup_fragment, parent, false);
        ImageView appLogo = (ImageView) v.findViewById(R.id.app_logo);
        usernameInput = (EditText) v.findViewById(R.id.signup_username_input);
        passwordInput = (EditText) v.findViewById(R.id.signup_password_input);
        confirmPasswordInput = (EditText) v.findViewById(R.id.signup_confirm_password_input);
        emailInput = (EditText) v.findViewById(R.id.signup_email_input);
        nameInput = (EditText) v.findViewById(R.id.signup_name_input);
        createAccountButton = (Button) v.findViewById(R.id.create_account);

        // Prefills the fields from the values that newInstance stored in the arguments.
        usernameInput.setText(username);
        passwordInput.setText(password);

        if (appLogo != null && authOptions.appLogo != null) {
            appLogo.setImageResource(authOptions.appLogo);
        }

        // In email-as-username mode the username field collects the email, so the separate email
        // field is hidden with GONE and onClick never reads it.
        if (authOptions.isEmailAsUsername()) {
            usernameInput.setHint(R.string.auth_email_input_hint);
            usernameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

            if (emailInput != null) {
                emailInput.setVisibility(View.GONE);
            }
        }

        if (authOptions.createAccountButtonText != null) {
            createAccountButton.setText(authOptions.createAccountButtonText);
        }

        createAccountButton.setOnClickListener(this);

        return v;
    }
}
