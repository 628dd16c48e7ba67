package com.wellaren.explore.auth;

import android.view.View;

final class LoginHelpClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginHelpClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.loginFragmentListener.onLoginHelpClicked();
    }
}
