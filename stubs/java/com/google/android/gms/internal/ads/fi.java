// Stand-in for the ad SDK, which is not rebuilt here: just the members the app calls.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

/** Interface carried by an ad binder. */
public interface fi extends IInterface {
}
