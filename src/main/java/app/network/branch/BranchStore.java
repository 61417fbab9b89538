package app.network.branch;

import app.network.ApiClient;

public class BranchStore {

    /**
     * Not volatile, so another thread may see a partly built instance.
     */
    public static BranchStore instance;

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
