package com.wellaren.explore.auth;

import android.view.View;

import com.freelance.projects.R;

/**
 * Facebook login is switched off in this app.
 */
final class FacebookClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    FacebookClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.showToast(R.string.auth_login_warning_disabled_facebook_login);
    }
}
