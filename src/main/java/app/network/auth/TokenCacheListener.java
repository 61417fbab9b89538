/*
 * Token-change callback that does nothing; the refresh authenticator registers this shared
 * instance on each session it opens.
 */
package app.network.auth;

import app.ui.core.security.auth.session.AuthCompletionCallback;

public final class TokenCacheListener implements AuthCompletionCallback {
    public static final TokenCacheListener INSTANCE = new TokenCacheListener();

    @Override
    public final void onTokenChanged() {
        // Nothing to do here.
    }
}
