/*
 * Loads the parts at one location from the server, then filters and sorts them for display.
 * fetchParts enqueues a request through PartsCache's API client with a PartsViewCallbacks
 * listener. search filters the loaded list by the query, sorts the matches by the sort option
 * marked selected in Realm, and passes them to PartsActivity.updateParts. If parts is still null
 * or empty, search hands that same null or empty list to the activity. The loading flag marks a
 * fetch in progress, and showError clears it.
 */
package app.parts;

import android.view.View;

import app.network.callbacks.PartsCache;
import app.network.callbacks.PartsCallback;
import app.network.callbacks.PartsListener;
import app.sort.OrderType;
import app.stocktaking.sort.SortRepository;
import app.core.AppBootstrap;
import app.core.AppHelper;

import com.evtanor.stocktaking.data.model.Part;
import com.evtanor.stocktaking.data.model.SortItem;
import com.evtanor.stocktaking.data.model.SortParameter;
import com.evtanor.stocktaking.data.model.SortPartType;
import com.evtanor.stocktaking.data.model.SortSelection;
import com.evtanor.stocktaking.ui.parts.PartsActivity;
import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class PartsPresenter {

    public final PartsActions view;
    /**
     * Sent as the location argument of every fetch.
     */
    public final String locQuery;
    /**
     * The full unfiltered list; filtering copies the matches, so sorting them never reorders this
     * list.
     */
    public List<Part> parts;
    /**
     * The last query; both search and filterParts overwrite it.
     */
    public String filter;
    public boolean loading = false;

    public PartsPresenter(PartsActions view, String locQuery) {
        this.view = view;
        this.locQuery = locQuery;
    }

    public void fetchParts() {
        loading = true;
        String dealerId = AppHelper.getDealerId();
        int branchNo = AppHelper.getBranchNo();
        PartsCache partsCache = PartsCache.getInstance();
        PartsListener listener = new PartsViewCallbacks();
        String countryCode = AppHelper.getCountryCode();
        partsCache.apiClient.service.getPartsFromServer(countryCode, dealerId, branchNo, locQuery, "all")
                .enqueue(new PartsCallback(partsCache, listener));
    }

    public void search(boolean showAll, String query) {
        filter = query;
        List<Part> filteredParts = filterParts(showAll, query);
        // Sorts in place, so the returned reference is not needed.
        sortParts(filteredParts);
        ((PartsActivity) view).updateParts(filteredParts);
    }

    public List<Part> filterParts(final boolean showAll, final String query) {
        this.filter = query;
        if (parts == null || parts.isEmpty()) {
            // Returns the original reference, so null stays null and no copy is made.
            return parts;
        }

        // A new ArrayList lets sortParts reorder the matches without touching parts.
        return new ArrayList<>(
                AppHelper.filter(parts, new PartFilterPredicate(this, showAll, query))
        );
    }

    /**
     * The query is compared, lower-cased, against lower-cased fields, so case does not matter.
     */
    public final boolean matchesFilter(Part part, String query) {
        // The query and the three fields must be non-null. For example, "BR" matches a location
        // "br-12".
        query = query.toLowerCase();
        return part.getPartNo().toLowerCase().contains(query) ||
                part.getDescription().toLowerCase().contains(query) ||
                part.getLocation().toLowerCase().contains(query);
    }

    public List<Part> sortParts(List<Part> parts) {
        if (parts == null || parts.isEmpty()) {
            return parts;
        }

        // Each call fails with NullPointerException if its getter returns null.
        Objects.requireNonNull(SortRepository.getInstance());
        Objects.requireNonNull(AppBootstrap.getInstance());
        Realm realm = Realm.getDefaultInstance();
        // the sort option currently selected by the user
        SortItem activeSort = realm.where(SortItem.class)
                .equalTo(SortParameter.SORT_SELECTION + "." + SortParameter.SELECTED, Boolean.TRUE)
                .findFirst();
        // At least one SortItem must be marked selected; otherwise findFirst returns null and this
        // line throws.
        SortSelection sortSelection = activeSort.getSortSelection();
        // The sort type chooses the comparator and the order type chooses its direction; any order
        // other than ASCENDING sorts descending, and an unmatched type leaves the input order.
        if (activeSort.getSortPartType() == SortPartType.PART_NUMBER) {
            if (sortSelection.getOrderType() == OrderType.ASCENDING) {
                if (!parts.isEmpty()) {
                    // Collections.sort is stable, so parts that compare equal keep their filtered
                    // order.
                    Collections.sort(parts, PartNumberComparator.INSTANCE);
                }
            } else if (!parts.isEmpty()) {
                Collections.sort(parts, PartNumberDescComparator.INSTANCE);
            }
        } else if (activeSort.getSortPartType() == SortPartType.LINE_NUMBER) {
            if (sortSelection.getOrderType() == OrderType.ASCENDING) {
                if (!parts.isEmpty()) {
                    Collections.sort(parts, LineNumberAscComparator.INSTANCE);
                }
            } else if (!parts.isEmpty()) {
                Collections.sort(parts, LineNumberDescComparator.INSTANCE);
            }
        } else if (activeSort.getSortPartType() == SortPartType.LOCATION) {
            if (sortSelection.getOrderType() == OrderType.ASCENDING) {
                if (!parts.isEmpty()) {
                    Collections.sort(parts, LocationComparator.INSTANCE);
                }
            } else if (!parts.isEmpty()) {
                Collections.sort(parts, LocationDescComparator.INSTANCE);
            }
        } else if (activeSort.getSortPartType() == SortPartType.PART_STATUS) {
            if (sortSelection.getOrderType() == OrderType.ASCENDING) {
                if (!parts.isEmpty()) {
                    Collections.sort(parts, StatusComparator.INSTANCE);
                }
            } else if (!parts.isEmpty()) {
                Collections.sort(parts, StatusDescComparator.INSTANCE);
            }
        }

        // The same list instance is returned, now sorted.
        return parts;
    }

    /**
     * The listener a fetch hands its results to; a failed fetch stops the loading and shows why.
     */
    public class PartsViewCallbacks implements PartsListener {

        public final PartsPresenter presenter = PartsPresenter.this;

        public void showError(String message) {
            loading = false;
            // Requires the view to be a PartsActivity, or this cast throws.
            PartsActivity activity = (PartsActivity) PartsPresenter.this.view;
            activity.progressBar.setVisibility(View.INVISIBLE);
            activity.refreshLayout();
            AppHelper.showSnackbar(activity.rootView, message, Snackbar.LENGTH_LONG);
        }
    }
}
