package app.batches;

import com.evtanor.stocktaking.data.model.Batch;

/**
 * A filter for batches with a batch number containing a certain string.
 */
public final class BatchNoFilter implements c.c.b.a.b_2 {

    public final String query;

    public BatchNoFilter(final String query) {
        this.query = query;
    }

    @Override
    public final boolean a(final Object batch) {
        // Case-sensitive substring match on the batch number; an empty query matches every batch.
        return ((Batch) batch).getBatchNo().contains(query);
    }

}
