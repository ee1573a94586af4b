// Stand-in for the ad SDK, which is not rebuilt here: just the members the app calls.
package e1;

/** Full-screen ad callbacks. */
public interface l_2 {
    /** The ad was dismissed. */
    void b();

    /** The ad failed to show. */
    void c(b_2 adError);

    /** The ad was shown. */
    void e();
}
