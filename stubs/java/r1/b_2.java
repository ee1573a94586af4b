// Stand-in for the ad SDK, which is not rebuilt here: just the members the app calls.
package r1;

/** Rewarded ad load callbacks. */
public interface b_2 {
    /** Loading failed. */
    void a(e1.m_2 adError);

    /** Loading gave this ad, an a_2. */
    void b(Object ad);
}
