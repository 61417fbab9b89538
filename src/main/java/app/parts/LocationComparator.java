/*
 * Orders parts by location in natural String order, which is case-sensitive, so "B1" sorts before
 * "a1"; a null location throws.
 */
package app.parts;

import com.evtanor.stocktaking.data.model.Part;

import java.util.Comparator;

public final class LocationComparator implements Comparator<Part> {

    public static final LocationComparator INSTANCE = new LocationComparator();

    @Override
    public final int compare(final Part left, final Part right) {

        return left.getLocation().compareTo(right.getLocation());
    }
}
