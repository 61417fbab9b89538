/*
 * Builds one sort row from the item_sort layout: a title and two buttons drawn in a typeface
 * loaded from an asset font file. The buttons' click listeners read this view's sortItem when
 * tapped, so setSortItem must run before a tap is handled. Rebinding the view changes which item a
 * tap sorts by.
 */
package app.sort;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.data.model.SortItem;

public class SortItemView extends LinearLayout {
    public Button ascendingOrder;
    public Button descendingOrder;
    public Context context;
    public ColorStateList defaultTitleColor;
    public SortItem sortItem;
    public TextView title;

    public Button getAscendingOrder() {
        return this.ascendingOrder;
    }

    public Button getDescendingOrder() {
        return this.descendingOrder;
    }

    public SortItem getSortItem() {
        return this.sortItem;
    }

    public TextView getTitle() {
        return this.title;
    }

    public SortItemView(Context context2, SortListener sortListener) {
        super(context2);
        this.context = context2;
        inflate(context2, R.layout.item_sort, this);
        this.title = (TextView) findViewById(R.id.title);
        // Keeps the title's inflated colors so the adapter can restore them when a row is no
        // longer selected.
        this.defaultTitleColor = this.title.getTextColors();
        Typeface typeface = Typeface.createFromAsset(context2.getAssets(), "fontawesome-webfont.ttf");
        this.ascendingOrder = (Button) findViewById(R.id.ascendOrder);
        this.ascendingOrder.setTypeface(typeface);
        this.ascendingOrder.setOnClickListener(new AscendClickListener(this, sortListener));
        this.descendingOrder = (Button) findViewById(R.id.descendOrder);
        this.descendingOrder.setTypeface(typeface);
        this.descendingOrder.setOnClickListener(new DescendClickListener(this, sortListener));
    }

    public void setSortItem(SortItem sortItem2) {
        this.sortItem = sortItem2;
        // The button labels come from string resources chosen by the item's sort type, and the
        // title text comes from the item itself.
        this.ascendingOrder.setText(this.context.getResources().getString(sortItem2.getSortType().getAscendingLabelRes()));
        this.descendingOrder.setText(this.context.getResources().getString(sortItem2.getSortType().getDescendingLabelRes()));
        this.title.setText(sortItem2.getTitle());
    }
}
