/*
 * Handles a swipe-to-refresh on the parts list. fetchParts starts only when the presenter is not
 * already loading; otherwise the activity's refreshLayout is called, so pulling during a load
 * starts no second fetch.
 */
package app.parts;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtanor.stocktaking.ui.parts.PartsActivity;

public final class PartsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final PartsActivity activity;

    public PartsRefreshListener(final PartsActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        final PartsPresenter presenter = activity.presenter;

        if (!presenter.loading) {

            presenter.fetchParts();
        }
        else {

            activity.refreshLayout();
        }
    }
}
