/*
 * Realm transaction that, when the status sort is selected, deselects it and selects the part
 * number sort instead; when status is not selected it changes nothing. Both lookups go through
 * SortRepository, which queries the default Realm.
 */
package app.stocktaking.sort;

import com.evtanor.stocktaking.data.model.SortItem;
import com.evtanor.stocktaking.data.model.SortParameter;

import io.realm.Realm;

public final class StatusSortToggle implements Realm.Transaction {
    public static final StatusSortToggle instance = new StatusSortToggle();

    @Override
    public final void execute(Realm it) {

        SortItem sortItem = SortRepository.getInstance().findSortItem(SortParameter.STATUS_IDENTIFIER);
        if (sortItem.getSortSelection().isSelected()){

            sortItem.getSortSelection().setSelected(false);
            SortItem fallBackItem = SortRepository.getInstance().findSortItem(SortParameter.PART_NUMBER_IDENTIFIER);
            fallBackItem.getSortSelection().setSelected(true);
        }

    }
}
