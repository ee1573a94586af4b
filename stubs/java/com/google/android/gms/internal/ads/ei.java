// Stand-in for the ad SDK, which is not rebuilt here: just the members the app calls.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

/** Turns a binder into its fi. */
public final class ei {
    private ei() {
    }

    public static fi W5(final IBinder binder) {
        return new fi() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }
}
