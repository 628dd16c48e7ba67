// Stand-in for Google Play services (not served by any registry): a failed connection, resolved by
// the PendingIntent it carries.
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {
    private final PendingIntent resolution;

    public ConnectionResult(PendingIntent resolution) {
        this.resolution = resolution;
    }

    /**
     * Any non-null intent counts here, while Play services also needs a nonzero error code, which
     * this stub doesn't carry.
     */
    public boolean hasResolution() {
        return resolution != null;
    }

    public PendingIntent getResolution() {
        return resolution;
    }
}
