/*
 * Holds typed references to a summary layout's LinearLayout root and its text views. Fields match
 * the constructor's TextView arguments by ordinal: firstText, secondText, thirdText and fifthText
 * are the first, second, third and fifth TextView arguments.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class SummaryBinding {
    public final LinearLayout root;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fifthText;

    public SummaryBinding(LinearLayout root, TextView firstText, FrameLayout frame, RelativeLayout firstRow, TextView secondText, TextView thirdText, TextView fourthText, RelativeLayout secondRow, TextView fifthText, TextView sixthText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fifthText = fifthText;
    }
}
