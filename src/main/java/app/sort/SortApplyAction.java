package app.sort;

import com.evtanor.stocktaking.data.model.SortItem;

import io.realm.Realm;

/**
 * Transaction handed to Realm's executeTransaction by SortAdapter.sortBy; it rewrites the selection
 * flags of every item in the adapter's list.
 */
public final class SortApplyAction implements Realm.Transaction {
    public final SortAdapter adapter;

    public final SortItem sortItem;
    public final OrderType orderType;

    // Marks only the chosen item as selected, with the chosen order.
    @Override public final void execute(Realm r) {
        SortAdapter adapter = this.adapter;
        SortItem item = this.sortItem;
        OrderType type = this.orderType;
        for (SortItem find : adapter.items) {
            // Items match by identifier, so exactly one item ends up selected unless several share
            // an identifier; the others keep their old order type.
            if (item.getIdentifier() == find.getIdentifier()) {
                find.getSortSelection().setSelected(true);
                find.getSortSelection().setOrderType(type);
            } else {
                find.getSortSelection().setSelected(false);
            }
        }
    }

    public SortApplyAction(SortAdapter sortAdapter, SortItem sortItem2, OrderType orderType2) {
        this.adapter = sortAdapter;
        this.sortItem = sortItem2;
        this.orderType = orderType2;
    }
}
