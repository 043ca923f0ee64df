/*
 * Meant for String.format. The join pairs each category with its text in the chosen language, and
 * PARENT_ID = 0 keeps top-level rows only.
 */
package com.galtenex.pricedekho.navigation;

/**
 * Top-level drawer categories of one country in one language. The %d takes the language id and
 * the %s the country ISO code.
 */
public interface CountryCategoryQuery {
    String QUERY = "SELECT * FROM CATEGORY C, CATEGORY_LANG CL WHERE C.ID = CL.ID_CATEGORY AND ID_LANG = %d AND PARENT_ID = 0 AND COUNTRY_ISO_CODE = '%s'";
}
