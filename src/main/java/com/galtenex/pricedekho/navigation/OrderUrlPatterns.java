/*
 * Three regular expressions. In each, a leading (.*) allows any scheme or subdomain before the
 * host. The first two need at least one character after the question mark, and the third allows
 * none.
 */
package com.galtenex.pricedekho.navigation;

public interface OrderUrlPatterns {
    // URL patterns of store order confirmation pages
    String[] orderUrlPatterns = new String[]{
            "(.*)flipkart.com/rv/orderConfirmation/orderresponse\\?reference_id=(.)+",
            "(.*)amazon.in/gp/buy/thankyou/handlers/display.html\\?(.)+",
            "(.*)snapdeal.com/purchaseMobileComplete\\?(.*)"
    };
}
