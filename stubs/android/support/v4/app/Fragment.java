/*
 * Stand-in for the old support library's Fragment (not served here). The route annotation
 * processor (arouter-compiler) looks this type up by name and the router library names it for
 * fragment routes; nothing in the app uses it.
 */
package android.support.v4.app;

public class Fragment {
}
