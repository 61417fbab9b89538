/*
 * Receives a branch request's result: the list on success, or an error message.
 */
package app.network.branch;

import com.evtanor.stocktaking.data.model.Branch;

import java.util.ArrayList;

public interface BranchCallback {

    void onSuccess(ArrayList<Branch> branches);

    void onError(String message);
}
