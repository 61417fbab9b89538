package app.batches;

import com.google.common.base.Predicate;

import com.evtanor.stocktaking.data.model.Batch;

/**
 * A filter for batches with a batch number containing a certain string.
 */
public final class BatchNoFilter implements Predicate {

    public final String query;

    public BatchNoFilter(final String query) {
        this.query = query;
    }

    @Override
    public final boolean apply(final Object batch) {
        // Case-sensitive substring match on the batch number; an empty query matches every batch.
        return ((Batch) batch).getBatchNo().contains(query);
    }

}
