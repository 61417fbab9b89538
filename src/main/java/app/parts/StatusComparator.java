/*
 * Orders parts by their raw status string, case-sensitively in String order rather than by
 * PartStatus; a null status throws.
 */
package app.parts;

import com.evtanor.stocktaking.data.model.Part;

import java.util.Comparator;

public final class StatusComparator implements Comparator<Part> {

    public static final StatusComparator INSTANCE = new StatusComparator();

    @Override
    public final int compare(final Part left, final Part right) {

        return left.getStatus().compareTo(right.getStatus());
    }
}
