/*
 * Sends a tap on a sort row's descending button to the adapter's sortBy, with the row's current
 * item; the listener must be a SortAdapter for the cast to succeed.
 */
package app.sort;

import android.view.View;

public final class DescendClickListener implements View.OnClickListener {
    public final SortItemView view;
    public final SortListener listener;

    @Override public final void onClick(View view) {
        SortItemView view2 = this.view;
        ((SortAdapter) this.listener).sortBy(view2.sortItem, OrderType.DESCENDING);
    }

    public DescendClickListener(SortItemView sortItemView, SortListener sortListener) {
        this.view = sortItemView;
        this.listener = sortListener;
    }
}
