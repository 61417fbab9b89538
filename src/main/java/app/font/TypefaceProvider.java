package app.font;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Supplies a typeface resolved against a context.
 */
public interface TypefaceProvider {

    /**
     * @param context Context
     * @return Typeface for the given context
     */
    Typeface getTypeface(Context context);

}
