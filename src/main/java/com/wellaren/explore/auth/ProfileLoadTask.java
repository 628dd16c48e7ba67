package com.wellaren.explore.auth;

import android.os.AsyncTask;

import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

/**
 * Reads the signed-in Google person and hands name and picture to the host's login-success
 * listener.
 */
final class ProfileLoadTask extends AsyncTask<String, Void, Person> {
    final LoginFragment fragment;

    ProfileLoadTask(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Person doInBackground(String... params) {
        return Plus.PeopleApi.getCurrentPerson(this.fragment.googleApiClient);
    }

    @Override
    protected final void onPostExecute(Person person) {
        if (person != null) {
            this.fragment.loginSuccessListener.onLoginSuccess(person.getDisplayName(), person.getImage().getUrl());
        }
    }
}
