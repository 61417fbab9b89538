/*
 * Runnable that turns off the batches fragment's swipe-to-refresh spinner.
 */
package app.batches;

public final class StopRefreshRunnable implements Runnable {
  public final BatchesFragment fragment;

  public StopRefreshRunnable(BatchesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    fragment.swipeRefresh.setRefreshing(false);
  }
}
