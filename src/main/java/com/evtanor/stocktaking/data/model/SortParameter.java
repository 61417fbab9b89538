/*
 * Shared constants: three key strings equal to the SortItem and SortSelection field names, and the
 * integer identifiers 0 to 3 for location, line number, part number and status.
 */
package com.evtanor.stocktaking.data.model;

public class SortParameter {

    // Keys
    public static String IDENTIFIER = "identifier";

    public static String SORT_SELECTION = "sortSelection";

    public static String SELECTED = "selected";

    // Identifiers
    public static int LOCATION_IDENTIFIER = 0;

    public static int LINE_NUMBER_IDENTIFIER = 1;

    public static int PART_NUMBER_IDENTIFIER = 2;

    public static int STATUS_IDENTIFIER = 3;

    
}
