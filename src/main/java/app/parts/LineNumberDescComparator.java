package app.parts;

import com.evtanor.stocktaking.data.model.Part;

import java.util.Comparator;

/**
 * Sorts by line number descending, e.g. 7 before 3; no subtraction, so no overflow.
 */
public final class LineNumberDescComparator implements Comparator<Part> {

    public static final LineNumberDescComparator INSTANCE = new LineNumberDescComparator();

    @Override
    public final int compare(final Part left, final Part right) {
        final int leftLineNumber  = left.getLineNo();
        final int rightLineNumber = right.getLineNo();

        return(leftLineNumber > rightLineNumber)?-1:(leftLineNumber < rightLineNumber)?1:0;
    }
}
