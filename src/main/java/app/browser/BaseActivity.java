package app.browser;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity that keeps its simple class name as a tag.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Holds the runtime subclass's simple name, not "BaseActivity".
     */
    public final String tag = getClass().getSimpleName();

}
