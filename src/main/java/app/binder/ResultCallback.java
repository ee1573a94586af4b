/*
 * Callback that takes an Ih value together with an accompanying string.
 */
package app.binder;

import com.google.android.gms.internal.ads.Ih;

public interface ResultCallback {
    void deliverResult(Ih ad, String data);
}
