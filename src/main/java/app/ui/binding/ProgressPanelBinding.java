/*
 * Holds typed references to a panel with a PercentRelativeLayout root, a progress bar and
 * firstLabel, each stored once by the constructor. firstLabel is the first of the three TextView
 * arguments.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;

public final class ProgressPanelBinding {
    public final PercentRelativeLayout root;
    public final ProgressBar progressBar;
    public final TextView firstLabel;

    public ProgressPanelBinding(PercentRelativeLayout root, LinearLayout contentLayout, Button button, ProgressBar progressBar, PercentRelativeLayout innerLayout, TextView firstLabel, TextView secondLabel, TextView thirdLabel) {
        this.root = root;
        this.progressBar = progressBar;
        this.firstLabel = firstLabel;
    }
}
