// Stand-in for the ad SDK, which is not rebuilt here: just the members the app calls.
package y1;

/** Reward item. */
public class b_2 {
}
