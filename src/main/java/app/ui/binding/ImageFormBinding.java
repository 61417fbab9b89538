/*
 * Holds typed references to a form screen with a RelativeLayout root, one EditText, two
 * AppCompatImageViews and a progress bar. firstImage and secondImage follow the order of the image
 * arguments, so swapping those arguments swaps the fields.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

public final class ImageFormBinding {
    public final RelativeLayout root;
    public final EditText input;
    public final AppCompatImageView firstImage;
    public final AppCompatImageView secondImage;
    public final ProgressBar progressBar;

    public ImageFormBinding(RelativeLayout root, Button firstButton, Button secondButton, RelativeLayout innerLayout, EditText input, AppCompatImageView firstImage, AppCompatImageView secondImage, ProgressBar progressBar) {
        this.root = root;
        this.input = input;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.progressBar = progressBar;
    }
}
