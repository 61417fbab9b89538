/*
 * Reverses the raw status string order by negating compareTo, so equal statuses still compare as
 * 0.
 */
package app.parts;

import com.evtanor.stocktaking.data.model.Part;

import java.util.Comparator;

public final class StatusDescComparator implements Comparator<Part> {

    public static final StatusDescComparator INSTANCE = new StatusDescComparator();

    @Override
    public final int compare(final Part left, final Part right) {

        return -left.getStatus().compareTo(right.getStatus());
    }
}
