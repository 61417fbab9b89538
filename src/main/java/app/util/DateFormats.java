package app.util;

import java.text.SimpleDateFormat;

public class DateFormats {
    /**
     * You must synchronize on the instance when you use it since SimpleDateFormat is not thread-safe.
     */
    public static final SimpleDateFormat SERVER_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
}
