/*
 * A share option as an Entity whose id is always 3 and name "Google"; each of the six share
 * entities uses a different id from 1 to 6.
 */
package com.galtenex.pricedekho.dialogs;

import com.galtenex.pricedekho.json.objects.Entity;

final class GoogleShareEntity extends Entity {

    GoogleShareEntity(ShareAppDialog dialog) {}

    @Override
    public final long getId()
    {
        return 3L;
    }

    @Override
    public final String getName()
    {
        return "Google";
    }
}
