// Stand-in for Google Play services (not served by any registry): receives a PendingResult.
package com.google.android.gms.common.api;

/**
 * Not generic here, unlike Play services.
 */
public interface ResultCallback {
    void onResult(Result result);
}
