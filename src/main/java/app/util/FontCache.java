/*
 * Loads typefaces from asset font files and keeps them in a static table keyed by asset path, so
 * after a successful load a path is not read from assets again. styleText spans a whole string
 * with the cached typeface, using the application instance's context. applyFont swaps a TextView's
 * typeface only when the cached one differs.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import com.evtanor.stocktaking.App;

import java.util.Hashtable;

public class FontCache {

    public static final Hashtable<String, Typeface> typefaces = new Hashtable<String, Typeface>();

    public static SpannableString styleText(String text, String customFontPath) {

        SpannableString string = new SpannableString(text);
        Context context = App.appInstance;
        string.setSpan(new TypefaceSpan(loadTypeface(context, customFontPath)), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    public static Typeface loadTypeface(Context context, String customFontPath) {

        // The check and the put share one lock, so concurrent callers do not load the same path
        // twice. A failed load caches nothing and returns null, so a later call tries again.
        synchronized (typefaces) {
            if (!typefaces.containsKey(customFontPath)) {
                try {
                    AssetManager assetManager = context.getAssets();
                    Typeface typeface = Typeface.createFromAsset(assetManager, customFontPath);
                    typefaces.put(customFontPath, typeface);
                } catch (Exception e) {
                    return null;
                }
            }
            return typefaces.get(customFontPath);
        }
    }

    public static void applyFont(TextView textView, String customFontPath) {
        if (textView == null || textView.getTypeface() == null) {
            return;
        }

        Typeface tp = textView.getTypeface();
        Typeface tf = loadTypeface(textView.getContext(), customFontPath);
        if (!tp.equals(tf)) {
            textView.setTypeface(tf);
        }
    }
}
