/*
 * Applies a successful pre-pick response to the screen. It clears the presenter's loading flag and
 * shows or hides the empty-list layout. It hides the progress bar, replaces the activity's list
 * contents and refreshes the layout. Finally it posts a further load step to the recycler view.
 */
package app.network.callbacks;

import android.view.View;

import app.midalia.MidaLiaLoadRunnable;
import app.midalia.MidaLiaPresenter.MidaLiaViewCallbacks;

import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.data.model.PartMidaLia;
import com.evtanor.stocktaking.ui.midalia.MidaLiaActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Shows the loaded pre-picks, or an empty-list message when there are none.
 */

public final class MidaLiaLoadedRunnable implements Runnable {

    public final MidaLiaListener listener;
    public final Response<List<PartMidaLia>> response;

    public MidaLiaLoadedRunnable(MidaLiaListener listener, Response<List<PartMidaLia>> response) {
        this.listener = listener;
        this.response = response;
    }

    /**
     * Runs on the main thread; the listener must be a MidaLiaViewCallbacks whose view is a
     * MidaLiaActivity.
     */
    @Override
    public final void run() {
        List<PartMidaLia> prePicks = response.body();
        var presenter = ((MidaLiaViewCallbacks) listener).presenter;
        presenter.loading = false;
        var view = (MidaLiaActivity) presenter.view;
        // A null body is treated as an empty list, so the screen shows the empty pre-picks text
        // and addAll receives no null.
        if (prePicks == null) {
            prePicks = new ArrayList<>();
        }
        if (!prePicks.isEmpty()) {
            view.emptyListLayout.setVisibility(View.INVISIBLE);
        } else {
            view.infoText.setText(view.getResources().getString(R.string.emptyPrePicks));
            view.emptyListLayout.setVisibility(View.VISIBLE);
        }
        view.progressBar.setVisibility(View.INVISIBLE);
        // Clearing and then adding replaces the contents in place, so the view keeps the same list
        // object.
        view.midaLiaParts.clear();
        view.midaLiaParts.addAll(prePicks);
        view.refreshLayout();
        // Posting delays MidaLiaLoadRunnable until the recycler view's queue reaches it, which is
        // after the updates above.
        view.recyclerView.post(new MidaLiaLoadRunnable(view));
    }
}
