/*
 * Wraps the inflated activity_form layout in typed final fields, so callers reach
 * countryCodeField, dealerNoField, the content layout, the progress bar and firstLabel without
 * repeated lookups. The static inflate builds the view tree, checks the required ids, and then
 * passes the found views to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.evtanor.stocktaking.R;

public final class ActivityFormBinding {
    public final PercentRelativeLayout root;
    public final EditText countryCodeField;
    public final EditText dealerNoField;
    public final LinearLayout contentLayout;
    public final ProgressBar progressBar;
    public final TextView firstLabel;

    public ActivityFormBinding(PercentRelativeLayout root, EditText firstInput, EditText secondInput, LinearLayout contentLayout, Button firstButton, ProgressBar progressBar, Button secondButton, PercentRelativeLayout innerLayout, TextView firstLabel, TextView secondLabel, TextView thirdLabel) {
        this.root = root;
        this.countryCodeField = firstInput;
        this.dealerNoField = secondInput;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.firstLabel = firstLabel;
    }

    public PercentRelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates the form layout and binds its views; a missing view fails with its resource name.
     */
    public static ActivityFormBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the returned root is detached until
        // the caller attaches it, for example with setContentView(getRoot()).
        View view = inflater.inflate(R.layout.activity_form, null, false);
        int[] ids = {R.id.countryCode, R.id.dealerNo, R.id.loginBox, R.id.selectDealerButton, R.id.progressBar,
                R.id.logoutButton, R.id.formBox, R.id.title, R.id.countryCodeLabel, R.id.dealerNoLabel};
        // All ten ids are checked before the constructor runs, so a layout that lacks one never
        // yields a partly filled binding.
        for (int id : ids) {
            if (view.findViewById(id) == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            }
        }
        // The root is cast to PercentRelativeLayout, so the layout's top element must be that type
        // or this throws ClassCastException.
        return new ActivityFormBinding((PercentRelativeLayout) view, view.findViewById(R.id.countryCode),
                view.findViewById(R.id.dealerNo), view.findViewById(R.id.loginBox), view.findViewById(R.id.selectDealerButton),
                view.findViewById(R.id.progressBar), view.findViewById(R.id.logoutButton), view.findViewById(R.id.formBox),
                view.findViewById(R.id.title), view.findViewById(R.id.countryCodeLabel), view.findViewById(R.id.dealerNoLabel));
    }
}
