package com.wellaren.explore.auth;

import android.view.View;

/**
 * Hands what was typed on to the sign-up form.
 */
final class SignupClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    SignupClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.loginFragmentListener.onSignUpClicked(this.fragment.usernameInput.getText().toString(),
                this.fragment.passwordInput.getText().toString());
    }
}
