/*
 * Stand-in for androidx.percentlayout's PercentRelativeLayout (no version is served): a plain
 * RelativeLayout, without percentage sizes.
 */
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
