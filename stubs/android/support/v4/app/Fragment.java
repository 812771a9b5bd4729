// Stand-in for the old support library's Fragment, which Glide 3.7.0 names in its with(...) overloads and
// instanceof checks. The app uses androidx fragments, so nothing extends this.
package android.support.v4.app;

public class Fragment {
}
