/*
 * Callback that takes one Ih value as its only argument.
 */
package app.binder;

import com.google.android.gms.internal.ads.Ih;

public interface ResponseCallback {
    void handleResponse(Ih ad);
}
