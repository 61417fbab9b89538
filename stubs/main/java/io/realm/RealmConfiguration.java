/*
 * Stand-in for Realm's io.realm.RealmConfiguration: an in-memory store's settings. Each built
 * configuration holds its own store of objects.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmConfiguration {

    final boolean allowWritesOnUiThread;
    final List<RealmObject> objects = new ArrayList<>();

    RealmConfiguration(Builder builder) {
        this.allowWritesOnUiThread = builder.allowWritesOnUiThread;
    }

    public static class Builder {
        private boolean allowWritesOnUiThread;

        public Builder allowWritesOnUiThread(boolean allowWritesOnUiThread) {
            this.allowWritesOnUiThread = allowWritesOnUiThread;
            return this;
        }

        /** Queries run on any thread here; Realm itself only warns about the UI thread. */
        public Builder allowQueriesOnUiThread(boolean allowQueriesOnUiThread) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
