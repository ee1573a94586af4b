// Stand-in for the ad SDK, which is not rebuilt here: just the members the app calls.
package com.google.android.gms.internal.ads;

/** An ad, as the app.binder callbacks receive it. */
public class Ih {
}
