// Stand-in for Google Play services' Plus API (not served by any registry): the signed-in person
// is the stand-in device's account.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
    public static final Object API = new Object();
    public static final String SCOPE_PLUS_PROFILE = "profile";
    public static final String SCOPE_PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";
    public static final People PeopleApi = new People();

    public static final class People {

        /**
         * Both arguments are ignored and the result is empty, where Play services loads the
         * visible people.
         */
        public PendingResult loadVisible(GoogleApiClient client, String pageToken) {
            return new PendingResult(new Result() { });
        }

        public Person getCurrentPerson(GoogleApiClient client) {
            return client.isConnected() ? GoogleApiClient.deviceAccount : null;
        }
    }
}
