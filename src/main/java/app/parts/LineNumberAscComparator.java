/*
 * Orders parts by ascending line number through a shared, stateless instance. It uses explicit
 * comparisons instead of subtraction, so extreme line numbers cannot overflow; 3 against 7 gives
 * -1.
 */
package app.parts;

import com.evtanor.stocktaking.data.model.Part;

import java.util.Comparator;

public final class LineNumberAscComparator implements Comparator<Part> {

    public static final LineNumberAscComparator INSTANCE = new LineNumberAscComparator();

    @Override
    public final int compare(final Part left, final Part right) {
        final int leftLineNumber  = left.getLineNo();
        final int rightLineNumber = right.getLineNo();

        return(leftLineNumber > rightLineNumber)? 1:(leftLineNumber < rightLineNumber)? -1:0;
    }
}
