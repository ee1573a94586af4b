// Stand-in for the ad SDK, which is not rebuilt here: just the members the app calls.
package y1;

/** Interstitial load callbacks. */
public interface d_2 {
    /** Loading failed. */
    void a(e1.m_2 adError);

    /** Loading gave this ad, a c_2. */
    void b(Object ad);
}
