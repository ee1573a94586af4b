// Stand-in for the ad SDK, which is not rebuilt here: just the members the app calls.
package r1;

import android.content.Context;

import e1.g_2;
import e1.l_2;

/** Rewarded ad. Loading answers at once with a loaded ad. */
public class a_2 {
    /**
     * Succeeds at once and never fails; the SDK loads asynchronously and can fail.
     */
    public static void b(Context context, String adUnitId, g_2 request, b_2 loadCallback) {
        loadCallback.b(new a_2());
    }

    /** Nothing shows a rewarded ad, so its callbacks are never called. */
    public void c(l_2 callback) {
    }
}
