package app.stocktaking.sort;

import com.evtanor.stocktaking.data.model.SortItem;
import com.evtanor.stocktaking.data.model.SortParameter;

import d.b.p;

/**
 * Turns off the status sort and selects part number as the fallback. If status is not selected,
 * nothing changes.
 */
public final class StatusSortToggle implements p.a_2 {
    public static final StatusSortToggle INSTANCE = new StatusSortToggle();

    @Override
    public final void a(p it) {

        SortItem sortItem = SortRepository.getInstance().findSortItem(SortParameter.STATUS_IDENTIFIER);
        if (sortItem.getSortSelection().isSelected()){

            sortItem.getSortSelection().setSelected(false);
            SortItem fallBackItem = SortRepository.getInstance().findSortItem(SortParameter.PART_NUMBER_IDENTIFIER);
            fallBackItem.getSortSelection().setSelected(true);
        }

    }
}
