package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

/**
 * Holds the views of the form screen. Only six of the constructor's views are kept as fields; the
 * buttons, inner layout and second and third labels are accepted and dropped.
 */
public final class ActivityFormBinding {
    public final PercentRelativeLayout root;
    public final EditText firstInput;
    public final EditText secondInput;
    public final LinearLayout contentLayout;
    public final ProgressBar progressBar;
    public final TextView firstLabel;

    /**
     * Argument order must match the callers, since several parameters share a type and a swap
     * would still compile.
     */
    public ActivityFormBinding(PercentRelativeLayout root, EditText firstInput, EditText secondInput, LinearLayout contentLayout, Button firstButton, ProgressBar progressBar, Button secondButton, PercentRelativeLayout innerLayout, TextView firstLabel, TextView secondLabel, TextView thirdLabel) {
        this.root = root;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.firstLabel = firstLabel;
    }
}
