// Stand-in for the ad SDK, which is not rebuilt here: just the members the app calls.
package e1;

/** Listener told when the user earned the reward. */
public interface p_2 {
    void a(y1.b_2 rewardItem);
}
