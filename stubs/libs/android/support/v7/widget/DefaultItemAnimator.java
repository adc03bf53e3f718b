/* Stand-in for the Android support library's DefaultItemAnimator (not served by any registry): items change at once, so it animates nothing. */
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
