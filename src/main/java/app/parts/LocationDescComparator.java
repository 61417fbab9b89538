/*
 * Reverses the location order by negating compareTo: "A2" against "A1" gives 1, which becomes -1,
 * so A2 comes first.
 */
package app.parts;

import com.evtanor.stocktaking.data.model.Part;

import java.util.Comparator;

public final class LocationDescComparator implements Comparator<Part> {

    public static final LocationDescComparator INSTANCE = new LocationDescComparator();

    @Override
    public final int compare(final Part left, final Part right) {

        return -left.getLocation().compareTo(right.getLocation());
    }
}
