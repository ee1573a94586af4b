// Stand-in for the ad SDK, which is not rebuilt here: just the members the app calls.
package y1;

import android.app.Activity;
import android.content.Context;

import e1.g_2;
import e1.l_2;
import e1.p_2;

/** Interstitial ad. Loading answers at once with a loaded ad. */
public class c_2 {
    private l_2 callback;

    public static void b(Context context, String adUnitId, g_2 request, d_2 loadCallback) {
        loadCallback.b(new c_2());
    }

    public void c(l_2 callback) {
        this.callback = callback;
    }

    /** Shows the ad: shown, reward earned, dismissed. */
    public void d(Activity activity, p_2 rewardListener) {
        // Always rewards, synchronously, within this call; the SDK rewards only once the user
        // earns it.
        if (callback != null) {
            callback.e();
        }
        rewardListener.a(new b_2());
        if (callback != null) {
            callback.b();
        }
    }
}
