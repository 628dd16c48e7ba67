package com.wellaren.explore.auth;

import android.view.View;

final class GoogleClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    GoogleClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        LoginFragment.markSignInPending(this.fragment);
        this.fragment.googleApiClient.connect();
    }
}
