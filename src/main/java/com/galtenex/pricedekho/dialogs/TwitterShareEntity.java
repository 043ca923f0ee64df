/*
 * A share option as an Entity whose id is always 4 and name "Twitter"; each of the six share
 * entities uses a different id from 1 to 6.
 */
package com.galtenex.pricedekho.dialogs;

import com.galtenex.pricedekho.json.objects.Entity;

final class TwitterShareEntity extends Entity {

    TwitterShareEntity(ShareAppDialog dialog) {}

    @Override
    public final long getId()
    {
        return 4L;
    }

    @Override
    public final String getName()
    {
        return "Twitter";
    }
}
