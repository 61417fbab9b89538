/*
 * Holds typed references to a card row's views, a LinearLayout root and two text views, so callers
 * set the texts without looking views up by id.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class CardRowBinding {
    public final LinearLayout root;
    public final TextView firstText;
    public final TextView secondText;

    public CardRowBinding(LinearLayout root, CardView card, TextView firstText, TextView secondText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
