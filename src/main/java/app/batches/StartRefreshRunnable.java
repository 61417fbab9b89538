package app.batches;

public final class StartRefreshRunnable implements Runnable {
  public final BatchesFragment fragment;

  public StartRefreshRunnable(BatchesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    // Redraws the batch list.
    fragment.adapter.notifyDataSetChanged();
  }
}
