/*
 * Lazily created shared holder of the ApiClient for branch requests, built with double-checked
 * locking so every caller gets the same instance.
 */
package app.network.branch;

import app.network.ApiClient;

public class BranchStore {

    /**
     * Volatile, so another thread never sees a partly built instance.
     */
    public static volatile BranchStore instance;

    public ApiClient repository;

    public BranchStore() {
        this.repository = ApiClient.getInstance();
    }

    public static BranchStore getInstance() {
        if (instance == null) {
            synchronized (BranchStore.class) {
                if (instance == null) {
                    instance = new BranchStore();
                }
            }
        }
        return instance;
    }
}
