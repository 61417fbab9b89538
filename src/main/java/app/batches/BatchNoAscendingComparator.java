/*
 * Sorts batches by batch number as plain strings, so "10" comes before "9"; ASCENDING is the
 * shared instance.
 */
package app.batches;

import com.evtanor.stocktaking.data.model.Batch;

import java.util.Comparator;

public final class BatchNoAscendingComparator implements Comparator<Batch> {

    public static final BatchNoAscendingComparator ASCENDING = new BatchNoAscendingComparator();

    @Override
    public final int compare(final Batch batch1, final Batch batch2) {
        return batch1.getBatchNo().compareTo(batch2.getBatchNo());
    }

}
