/*
 * Re-filters the batch list on every change of the search text, storing the text in the fragment's
 * state so a later applyBatches uses the same filter, and shows the result with the fragment's
 * current sort order.
 */
package app.batches;

import androidx.appcompat.widget.SearchView;

import com.evtanor.stocktaking.data.model.Batch;

import java.util.List;

/**
 * Filters the batch list by the search text.
 */
public class BatchSearchListener implements SearchView.OnQueryTextListener {
  public final BatchesFragment fragment;

  public BatchSearchListener(BatchesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    return true;
  }

  @Override
  public boolean onQueryTextChange(String newText) {
    BatchesState state = this.fragment.presenter;
    state.filterText = newText;
    List<Batch> list = state.visibleBatches = state.filterBatches(newText);
    BatchesFragment stateFragment = (BatchesFragment) state.fragment;
    stateFragment.showBatches(list, stateFragment.sortOrder);
    return true;
  }
}
