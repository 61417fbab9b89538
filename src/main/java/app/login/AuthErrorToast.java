package app.login;

import android.widget.Toast;

import com.evtanor.stocktaking.R;
import com.evtanor.stocktaking.ui.login.LoginActivity;

import app.ui.core.security.auth.session.AuthFailureCallback;

/**
 * Takes an activity and implements the AuthFailureCallback API,
 * showing an error message in the scope of that activity.
 **/
public class AuthErrorToast implements AuthFailureCallback {

    public final LoginActivity activity;

    public AuthErrorToast(final LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows an error toast, used when authorisation has failed
     * and login wasn't possible.
     **/
    @Override
    public void showError() {
        // The application context is used, so the toast does not depend on the activity's window
        // still being shown.
        Toast.makeText(activity.getApplicationContext(),
                activity.getString(R.string.auth_error_message),
                Toast.LENGTH_LONG).show();
    }
}
