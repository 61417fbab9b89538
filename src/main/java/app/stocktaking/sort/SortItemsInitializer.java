/*
 * Realm transaction that seeds the four default sort items: location, line number, part number and
 * status, each ascending. Only the part number item starts selected, making it the initial active
 * sort. Location sorts by characters, line and part numbers sort numerically, and status uses the
 * AMOUNT sort type.
 */
package app.stocktaking.sort;

import app.sort.OrderType;
import app.sort.SortType;

import com.evtanor.stocktaking.data.model.SortItem;
import com.evtanor.stocktaking.data.model.SortParameter;
import com.evtanor.stocktaking.data.model.SortPartType;
import com.evtanor.stocktaking.data.model.SortSelection;

import io.realm.Realm;

public final class SortItemsInitializer implements Realm.Transaction {
    public static final SortItemsInitializer INSTANCE = new SortItemsInitializer();

    @Override
    public final void execute(Realm it) {
        SortItem item1 = new SortItem( SortParameter.LOCATION_IDENTIFIER,SortPartType.LOCATION, SortType.CHARACTERS,new SortSelection(false,OrderType.ASCENDING));
        SortItem item2 = new SortItem( SortParameter.LINE_NUMBER_IDENTIFIER,SortPartType.LINE_NUMBER,SortType.NUM,new SortSelection(false,OrderType.ASCENDING));
        SortItem item3 = new SortItem( SortParameter.PART_NUMBER_IDENTIFIER, SortPartType.PART_NUMBER,SortType.NUM,new SortSelection(true,OrderType.ASCENDING));
        SortItem item4 = new SortItem(SortParameter.STATUS_IDENTIFIER,SortPartType.PART_STATUS, SortType.AMOUNT,new SortSelection(false,OrderType.ASCENDING));
        it.copyToRealm(item1);
        it.copyToRealm(item2);
        it.copyToRealm(item3);
        it.copyToRealm(item4);
    }
}
