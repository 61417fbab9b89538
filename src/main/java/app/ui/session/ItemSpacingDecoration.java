/*
 * Adds a fixed 2-pixel gap below every RecyclerView item by setting only the bottom offset and
 * leaving the other sides as they were passed in.
 */
package app.ui.session;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public ItemSpacingDecoration(int spacing) {
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        rect.bottom = 2;
    }
}
