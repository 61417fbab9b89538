/*
 * Main-thread task that ends a successful load: it clears the loading flag and hands the collected
 * items to BatchesState.applyBatches for the view's state.
 */
package app.stocktaking.loader;

import app.batches.BatchesCallbackBase;
import app.batches.BatchesState;

import java.util.List;

public final class DeliverListRunnable implements Runnable {
	
	public final ResultView view;
	public final List items;

	public DeliverListRunnable(final ResultView view, final List items) {
		this.view  = view;
		this.items = items;
	}
	
	@Override
	public final void run() {
		BatchesCallbackBase callListener = (BatchesCallbackBase) view;
        callListener.state.loading = false;
        BatchesState.applyBatches(callListener.state, items);

	}

}
