/*
 * Orders parts by prefix and number joined into one string and compared as text, so "A10" sorts
 * before "A9". A null prefix joins as "null".
 */
package app.parts;

import com.evtanor.stocktaking.data.model.Part;

import java.util.Comparator;

public final class PartNumberComparator implements Comparator<Part> {

    public static final PartNumberComparator INSTANCE = new PartNumberComparator();

    @Override
    public final int compare(final Part left, final Part right) {
        final String leftPartNumber  = left.getPartPrefix()  + left.getPartNo();
        final String rightPartNumber = right.getPartPrefix() + right.getPartNo();

        return leftPartNumber.compareTo(rightPartNumber);
    }
}
