// Stand-in for the ad SDK, which is not rebuilt here: just the members the app calls.
package e1;

/** Ad error. */
public class b_2 {
}
