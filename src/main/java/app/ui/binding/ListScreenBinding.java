/*
 * Holds typed references to a list screen's views: a RelativeLayout root, the RecyclerView, an
 * inner layout, a label and a progress bar. Each is set once in the constructor and stays final,
 * so callers reach them without id lookups.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ListScreenBinding {
    public final RelativeLayout root;
    public final RecyclerView recyclerView;
    public final RelativeLayout innerLayout;
    public final TextView label;
    public final ProgressBar progressBar;

    public ListScreenBinding(RelativeLayout root, ImageView image, RecyclerView recyclerView, RelativeLayout innerLayout, TextView label, ProgressBar progressBar) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.innerLayout = innerLayout;
        this.label = label;
        this.progressBar = progressBar;
    }
}
