package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's FragmentActivity, which is not served: Glide 3.7.0 names it
 * in its overloads, and nothing in the game uses it.
 */
public class FragmentActivity extends Activity {
}
