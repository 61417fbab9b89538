package app.browser;

import b.b.c.i_2;

/**
 * Base activity that keeps its simple class name as a tag.
 */
public class BaseActivity extends i_2 {

    /**
     * Holds the runtime subclass's simple name, not "BaseActivity".
     */
    public final String tag = getClass().getSimpleName();

}
