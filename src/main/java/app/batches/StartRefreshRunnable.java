package app.batches;

public final class StartRefreshRunnable implements Runnable {
  public final BatchesFragment fragment;

  public StartRefreshRunnable(BatchesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    // Starts the fragment's batch loader.
    fragment.batchLoader.a.b();
  }
}
