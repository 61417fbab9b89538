/*
 * Main-thread task that ends a failed load: it clears the loading flag on the batches state, hides
 * the fragment's progress bar, asks the fragment to refresh and shows the error message in a long
 * snackbar.
 */
package app.stocktaking.loader;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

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


        // The view must be a BatchesCallbackBase whose state holds a BatchesFragment, or these
        // casts throw.
        BatchesCallbackBase callbackBase = (BatchesCallbackBase) view;
        callbackBase.state.loading = false;
        BatchesFragment fragment = (BatchesFragment) callbackBase.state.fragment;
        // Hides the loading indicator before the message is shown.
        fragment.binding.progressBar.setVisibility(View.INVISIBLE);
        fragment.postRefresh();
        AppHelper.showSnackbar(fragment.getView(), message, Snackbar.LENGTH_LONG);

	}

}
