/*
 * Holds typed references to a detail view's FrameLayout root, its four text views and an image, so
 * callers fill them without id lookups. firstText through fourthText take the text arguments in
 * the order they are given.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public final class DetailBinding {
    public final FrameLayout root;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final ImageView image;

    public DetailBinding(FrameLayout root, FrameLayout innerFrame, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, ImageView image) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.image = image;
    }
}
