/*
 * Holds the ApiClient returned by ApiClient.getInstance at the time each locator is constructed.
 */
package app.di;

import app.network.ApiClient;

/* Holds a shared ApiClient. */

public class ServiceLocator {

    public static ServiceLocator instance = null;
    public ApiClient dataSource = ApiClient.getInstance();

    public ServiceLocator() {
    }
}
