package app.sort;

import com.evtanor.stocktaking.R;

/**
 * Kind of value a sort runs over; each names the FontAwesome glyphs of its two sort buttons.
 * Stored by name in SortItem.
 */
public enum SortType {
    CHARACTERS(R.string.fa_sort_alpha_asc, R.string.fa_sort_alpha_desc),
    NUM(R.string.fa_sort_numeric_asc, R.string.fa_sort_numeric_desc),
    AMOUNT(R.string.fa_sort_amount_asc, R.string.fa_sort_amount_desc);

    private final int ascendingLabelRes;
    private final int descendingLabelRes;

    SortType(int ascendingLabelRes, int descendingLabelRes) {
        this.ascendingLabelRes = ascendingLabelRes;
        this.descendingLabelRes = descendingLabelRes;
    }

    public int getAscendingLabelRes() {
        return ascendingLabelRes;
    }

    public int getDescendingLabelRes() {
        return descendingLabelRes;
    }
}
