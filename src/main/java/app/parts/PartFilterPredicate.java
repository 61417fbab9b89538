/*
 * Guava predicate that decides whether a part stays in the parts list, fixed at construction to
 * one all-parts setting and one search text. A non-empty text is checked through the presenter's
 * matchesFilter. With all parts off, only parts whose status equals Unchecked, ignoring case, can
 * pass. So with all parts off and text "45", an unchecked part passes only if matchesFilter
 * accepts "45", and a confirmed part never passes.
 */
package app.parts;

import com.google.common.base.Predicate;

import com.evtanor.stocktaking.data.model.Part;
import com.evtanor.stocktaking.data.model.PartStatus;

public final class PartFilterPredicate implements Predicate {

    public final PartsPresenter partsList;
    public final boolean        allParts;
    public final String         searchText;

    public PartFilterPredicate(final PartsPresenter partsList,
                               final boolean        allParts,
                               final String         searchText) {

        this.partsList  = partsList;
        this.allParts   = allParts;
        this.searchText = searchText;
    }

    @Override
    public final boolean apply(final Object item) {
        final PartsPresenter presenter = this.partsList;
        final boolean checked          = this.allParts;
        final String term              = this.searchText;
        // The predicate is raw, so the item is cast, and anything that is not a Part throws
        // ClassCastException.
        final Part part                = (Part) item;
        boolean result                 = true;

        // All parts: only the search term filters; otherwise only unchecked parts pass
        if(checked) { result = (term != null && !term.isEmpty())? (presenter.matchesFilter(part, term)):true; }
        else if(term != null && !term.isEmpty()) {

            result = (part.getStatus().equalsIgnoreCase(PartStatus.Unchecked.value()) && presenter.matchesFilter(
                part, term));
        }
        else {

            result = (part.getStatus().equalsIgnoreCase(PartStatus.Unchecked.value()));
        }

        return result;
    }
}
