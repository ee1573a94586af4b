// Stand-in for the ad SDK, which is not rebuilt here: just the members the app calls.
package e1;

/** Ad request. */
public class g_2 {
    /** Builder of an ad request. */
    public static class a_2 {
        public g_2 g() {
            return new g_2();
        }
    }
}
