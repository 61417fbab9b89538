/*
 * Shows a list of sort options in a RecyclerView, one SortItemView per row, and passes this
 * adapter to each row as its listener. Binding colors the selected row's title and active order
 * button with the accent color and resets the other rows. A tap reaches sortBy, which rewrites
 * every item's selection inside a Realm transaction, redraws all rows and then leaves the screen
 * through onBackPressed.
 */
package app.sort;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.data.model.SortItem;
import com.evtanor.stocktaking.data.model.SortSelection;

import app.core.AppBootstrap;
import app.core.AppHelper;

import io.realm.Realm;

import java.util.List;
import java.util.Objects;

public class SortAdapter extends RecyclerView.Adapter implements SortListener {
    public final Activity activity;

    public final List<SortItem> items;

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each row gets a new view that holds this adapter, so its buttons call back into sortBy;
        // the view type argument is not used.
        return new SortViewHolder(new SortItemView(this.activity, this));
    }

    @Override public int getItemCount() {
        return this.items.size();
    }

    public SortAdapter(List<SortItem> list, Activity activity2) {
        this.items = list;
        this.activity = activity2;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        SortViewHolder view = (SortViewHolder) holder;
        SortItem item = this.items.get(i);
        if (item != null) {
            view.sortItemView.setSortItem(item);
            SortSelection sortSelection = item.getSortSelection();
            // A selected row shows its active direction as pressed and accented, and any order
            // other than ASCENDING is drawn as descending. An unselected row gets the default
            // color on its title and on both buttons, which also undoes accents left on a recycled
            // view.
            if (sortSelection.isSelected()) {
                if (sortSelection.getOrderType() == OrderType.ASCENDING) {
                    SortItemView itemView = view.sortItemView;
                    int accentColor = AppHelper.getColor(R.color.colorAccent);
                    itemView.getTitle().setTextColor(accentColor);
                    itemView.getAscendingOrder().setPressed(true);
                    itemView.getAscendingOrder().setTextColor(accentColor);
                    itemView.getDescendingOrder().setPressed(false);
                    itemView.getDescendingOrder().setTextColor(itemView.defaultTitleColor);
                } else {
                    SortItemView itemView = view.sortItemView;
                    int accentColor = AppHelper.getColor(R.color.colorAccent);
                    itemView.getTitle().setTextColor(accentColor);
                    itemView.getDescendingOrder().setPressed(true);
                    itemView.getDescendingOrder().setTextColor(accentColor);
                    itemView.getAscendingOrder().setPressed(false);
                    itemView.getAscendingOrder().setTextColor(itemView.defaultTitleColor);
                }
            } else {
                SortItemView itemView = view.sortItemView;
                itemView.getTitle().setTextColor(itemView.defaultTitleColor);
                itemView.getDescendingOrder().setPressed(false);
                itemView.getDescendingOrder().setTextColor(itemView.defaultTitleColor);
                itemView.getTitle().setTextColor(itemView.defaultTitleColor);
                itemView.getAscendingOrder().setPressed(false);
                itemView.getAscendingOrder().setTextColor(itemView.defaultTitleColor);
            }
        }
    }

    public void sortBy(SortItem sortItem, OrderType orderType) {
        // Throws NullPointerException before any write if the bootstrap instance is missing.
        Objects.requireNonNull(AppBootstrap.getInstance());
        // SortApplyAction marks items whose identifier matches the chosen item as selected with
        // this order and clears all other items. The rows are redrawn only after the transaction
        // returns, and then the screen is closed.
        Realm.getDefaultInstance().executeTransaction(new SortApplyAction(this, sortItem, orderType));
        notifyDataSetChanged();
        this.activity.onBackPressed();
    }

    public static class SortViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final SortItemView sortItemView;

        @Override public void onClick(View view) {
        }

        public SortViewHolder(View view) {
            super(view);
            // The cast holds because onCreateViewHolder always passes a SortItemView.
            this.sortItemView = (SortItemView) view;
        }
    }
}
