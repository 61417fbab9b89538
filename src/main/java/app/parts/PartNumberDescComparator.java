/*
 * Reverse of the joined prefix-plus-number text order: "A9" sorts before "A10" here, because '9'
 * is greater than '1' at the second character.
 */
package app.parts;

import com.evtanor.stocktaking.data.model.Part;

import java.util.Comparator;

public final class PartNumberDescComparator implements Comparator<Part> {

    public static final PartNumberDescComparator INSTANCE = new PartNumberDescComparator();

    @Override
    public final int compare(final Part left, final Part right) {
        final String leftPartNumber  = left.getPartPrefix()  + left.getPartNo();
        final String rightPartNumber = right.getPartPrefix() + right.getPartNo();

        return -leftPartNumber.compareTo(rightPartNumber);
    }
}
