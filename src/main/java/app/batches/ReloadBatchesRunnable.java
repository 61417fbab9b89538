/*
 * Runnable that makes the batches fragment's adapter redraw every row of the batch list.
 */
package app.batches;

public final class ReloadBatchesRunnable implements Runnable {
  public final BatchesFragment fragment;

  public ReloadBatchesRunnable(BatchesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    // Redraws the batch list.
    fragment.adapter.notifyDataSetChanged();
  }
}
