/*
 * Shows pre-pick entries in a RecyclerView, one card per PartMidaLia with its location and
 * quantity. onCreateViewHolder inflates item_midalia, looks up its three child views into a
 * CardRowBinding and wraps that in a PickViewHolder. onBindViewHolder then fills the two texts of
 * that binding from the entry at the position. The adapter keeps the list it was given rather than
 * a copy, so callers change that list and then notify the adapter, as MidaLiaLoadRunnable does.
 */
package app.midalia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.CardRowBinding;

import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.data.model.PartMidaLia;

import java.util.List;

public class MidaLiaAdapter extends RecyclerView.Adapter {
    /**
     * Shared with whoever built the adapter; a null list counts as zero rows.
     */
    public final List<PartMidaLia> prePicks;

    public static class PickViewHolder extends RecyclerView.ViewHolder {
        public final CardRowBinding binding;

        public PickViewHolder(CardRowBinding cardRowBinding) {
            super(cardRowBinding.root);
            this.binding = cardRowBinding;
        }
    }

    public MidaLiaAdapter(List<PartMidaLia> list) {
        this.prePicks = list;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only PickViewHolder instances or
        // throws.
        PickViewHolder holder2 = (PickViewHolder) holder;
        PartMidaLia midaLia = prePicks.get(position);
        // A null entry leaves the row's texts as set by its last bind.
        if (midaLia != null) {
            holder2.binding.firstText.setText(midaLia.getLocation());
            // Float.toString always shows a decimal, so a quantity of 3 reads "3.0".
            holder2.binding.secondText.setText(Float.toString(midaLia.getQuantity()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_midalia, (ViewGroup) null, false);
        // i follows the ID being looked up, so the exception names the first view that is missing.
        int i = R.id.card_view;
        CardView cardView = inflate.findViewById(R.id.card_view);
        if (cardView != null) {
            i = R.id.midaLiaLocation;
            TextView midaLiaLocation = inflate.findViewById(R.id.midaLiaLocation);
            if (midaLiaLocation != null) {
                i = R.id.midaLiaQuantity;
                TextView midaLiaQuantity = inflate.findViewById(R.id.midaLiaQuantity);
                if (midaLiaQuantity != null) {
                    return new PickViewHolder(new CardRowBinding((LinearLayout) inflate, cardView, midaLiaLocation, midaLiaQuantity));
                }
            }
        }
        // For example, if midaLiaLocation is absent, i still holds its ID and the message gives
        // that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public int getItemCount() {
        List<PartMidaLia> list = this.prePicks;
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
