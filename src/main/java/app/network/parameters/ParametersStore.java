package app.network.parameters;

import app.network.ApiClient;

/**
 * Shared access to the branch parameters; the batch list creates the instance.
 */
public class ParametersStore {

    public static ParametersStore instance;

    public ApiClient repository = ApiClient.getInstance();
}
