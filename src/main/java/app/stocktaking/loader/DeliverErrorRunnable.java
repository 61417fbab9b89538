package app.stocktaking.loader;

import app.core.AppHelper;

import app.batches.BatchesCallbackBase;
import app.batches.BatchesFragment;

public final class DeliverErrorRunnable implements Runnable {
	
	public final ResultView view;
	public final String     message;

	public DeliverErrorRunnable(final ResultView view, final String message) {
		this.view    = view;
		this.message = message;
	}
	
	@Override
	public final void run() {


        // The view must be a BatchesCallbackBase whose state view is a BatchesFragment, or a cast
        // throws.
        BatchesCallbackBase callbackBase = (BatchesCallbackBase) view;
        callbackBase.state.loading = false;
        BatchesFragment fragment = (BatchesFragment) callbackBase.state.fragment;
        // 4 is View.INVISIBLE, which hides the loading indicator before the message is shown.
        fragment.binding.progressBar.setVisibility(4);
        fragment.postRefresh();
        AppHelper.showSnackbar(fragment.getView(), message, 0);

	}

}
