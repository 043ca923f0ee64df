/*
 * Same join as the country query but with no country condition, so rows of every country match.
 */
package com.galtenex.pricedekho.navigation;

/**
 * Top-level drawer categories in one language. The %d takes the language id.
 */
public interface LanguageCategoryQuery {
    String QUERY = "SELECT * FROM CATEGORY C, CATEGORY_LANG CL WHERE C.ID = CL.ID_CATEGORY AND ID_LANG = %d AND PARENT_ID = 0";
}
