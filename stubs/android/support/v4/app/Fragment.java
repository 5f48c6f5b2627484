package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment, which is not served: Glide 3.7.0 names it in its
 * overloads, and nothing in the game uses it.
 */
public class Fragment {
}
