/*
 * Sorts batches by batch number in descending string order by negating the ascending comparison;
 * DESCENDING is the shared instance.
 */
package app.batches;

import com.evtanor.stocktaking.data.model.Batch;

import java.util.Comparator;

public final class BatchNoDescendingComparator implements Comparator<Batch> {

    public static final BatchNoDescendingComparator DESCENDING = new BatchNoDescendingComparator();

    @Override
    public final int compare(final Batch batch1, final Batch batch2) {
        return -batch1.getBatchNo().compareTo(batch2.getBatchNo());
    }

}
