package app.ui.branch;

/**
 * Has no methods. BranchPresenter casts its view to BranchActivity, so any other implementation
 * fails with ClassCastException.
 */
public interface BranchListener {
}
