package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that only reacts to text changes; the other two callbacks do nothing.
 */
public abstract class ScanTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable text) {
    }
}
