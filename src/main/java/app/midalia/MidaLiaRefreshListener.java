/*
 * Handles swipe-to-refresh on the pre-pick screen by starting a fetch through the activity's
 * presenter.
 */
package app.midalia;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtanor.stocktaking.ui.midalia.MidaLiaActivity;

public final class MidaLiaRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final MidaLiaActivity activity;

    public MidaLiaRefreshListener(MidaLiaActivity midaLiaActivity) {
        this.activity = midaLiaActivity;
    }

    @Override
    public final void onRefresh() {
        MidaLiaActivity midaLiaActivity = this.activity;
        MidaLiaPresenter midaLiaPresenter = midaLiaActivity.presenter;
        if (!midaLiaPresenter.loading) {
            midaLiaPresenter.fetchPrePicks();
        } else {
            // While a fetch runs, the layout is refreshed instead of enqueueing another request.
            midaLiaActivity.refreshLayout();
        }
    }
}
