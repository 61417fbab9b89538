package app.ui.branch;

/**
 * The branch screen as its presenter sees it: refresh() redraws the list. BranchPresenter casts its
 * view to BranchActivity, so any other implementation fails with ClassCastException.
 */
public interface BranchListener {
    void refresh();
}
