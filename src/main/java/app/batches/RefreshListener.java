/*
 * Handles a swipe-to-refresh by asking the server for the batches of the current country code,
 * dealer id and branch number.
 */
package app.batches;

import app.core.AppHelper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.batch.BatchResponseHandler;
import app.network.batch.BatchStore;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  public final BatchesFragment fragment;

  public RefreshListener(BatchesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onRefresh() {
    BatchesFragment fragment = this.fragment;
    BatchesState state = fragment.presenter;
    // The loading flag stops overlapping swipes from starting a second request; BatchesCallback
    // clears it on success or error.
    if (!state.loading) {
      state.loading = true;
      BatchStore store = BatchStore.getInstance();
      BatchesCallback callback = new BatchesCallback(state);
      store.apiClient.service
          .getBatchesFromServer(AppHelper.getCountryCode(), AppHelper.getDealerId(), AppHelper.getBranchNo())
          .enqueue(new BatchResponseHandler(store, callback));
    } else {
      // A swipe during a load sends no request and only calls the fragment's postRefresh.
      fragment.postRefresh();
    }
  }
}
