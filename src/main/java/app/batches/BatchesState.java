/*
 * Keeps the full batch list, the filter text, the filtered list that the batches fragment shows,
 * and a loading flag that the refresh listener sets and the batch callback clears. New data goes
 * through applyBatches, which filters by the stored text, sorts by the fragment's sort order and
 * hands the list to the fragment.
 */
package app.batches;

import app.core.AppHelper;

import app.sort.OrderType;

import com.evtanor.stocktaking.data.model.Batch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Holds the batch list state of the batches fragment.
 */
public class BatchesState {

  /**
   * Must be a BatchesFragment, because applyBatches casts it.
   */
  public final BatchListener fragment;

  public boolean loading = false;
  public List<Batch> visibleBatches;
  public List<Batch> allBatches;
  public String filterText;

  public static void applyBatches(final BatchesState state, final List<Batch> batches) {
    state.allBatches = batches;
    state.visibleBatches = state.filterBatches(state.filterText);

    final OrderType orderType = ((BatchesFragment) state.fragment).sortOrder;
    if (orderType == OrderType.ASCENDING) {
      if (state.visibleBatches != null && !state.visibleBatches.isEmpty()) {
        Collections.sort(state.visibleBatches, BatchNoAscendingComparator.ASCENDING);
      }
    } else {
      if (state.visibleBatches != null && !state.visibleBatches.isEmpty()) {
        Collections.sort(state.visibleBatches, BatchNoDescendingComparator.DESCENDING);
      }
    }

    final List<Batch> list = state.visibleBatches;
    ((BatchesFragment) state.fragment).showBatches(list, orderType);
  }

  public BatchesState(final BatchListener fragment) {
    this.fragment = fragment;
  }

  public final List<Batch> filterBatches(final String text) {
    final BatchNoFilter batchFilter = new BatchNoFilter(text);
    if (text != null && !text.isEmpty() && allBatches != null && !allBatches.isEmpty()) {
      final Collection filtered = AppHelper.filter(allBatches, batchFilter);
      return new ArrayList<>(filtered);
    }
    // With no filter text or no batches, the same list object as allBatches is returned, so
    // sorting in applyBatches reorders allBatches itself.
    return allBatches;
  }

}
