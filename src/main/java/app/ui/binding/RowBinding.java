/*
 * Holds typed references to a row's views: its LinearLayout root, an inner content layout and a
 * title text view, each stored as a final field.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class RowBinding {
    public final LinearLayout root;
    public final LinearLayout contentLayout;
    public final TextView title;

    public RowBinding(LinearLayout root, LinearLayout contentLayout, TextView title, FrameLayout frame) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.title = title;
    }
}
