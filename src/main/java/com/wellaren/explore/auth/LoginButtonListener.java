/*
 * Handles the login button by reading both input fields from LoginFragment and toasting a message
 * for the first empty one. The username is checked before the password. In email-as-username mode,
 * an empty username field gets the email wording instead.
 */
package com.wellaren.explore.auth;

import android.view.View;

import com.freelance.projects.R;

final class LoginButtonListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginButtonListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The inputs are package-private fields of LoginFragment, and they are non-null here
        // because this listener is attached only after onCreateView has found every login view.
        String username = this.fragment.usernameInput.getText().toString();
        String password = this.fragment.passwordInput.getText().toString();

        // Toast an error message for the first empty input field
        if (username.length() == 0) {
            if (this.fragment.authOptions.isEmailAsUsername()) {
                this.fragment.showToast(R.string.auth_no_email_toast);
            } else {
                this.fragment.showToast(R.string.auth_no_username_toast);
            }
        } else if (password.length() == 0) {
            this.fragment.showToast(R.string.auth_no_password_toast);
        }
    }
}
