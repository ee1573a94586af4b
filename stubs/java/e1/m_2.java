// Stand-in for the ad SDK, which is not rebuilt here: just the members the app calls.
package e1;

/** Error while loading an ad. */
public class m_2 extends b_2 {
}
