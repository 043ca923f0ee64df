/*
 * A share option as an Entity whose id is always 5 and name "Email"; each of the six share
 * entities uses a different id from 1 to 6.
 */
package com.galtenex.pricedekho.dialogs;

import com.galtenex.pricedekho.json.objects.Entity;

final class EmailShareEntity extends Entity {

    EmailShareEntity(ShareAppDialog dialog) {}

    @Override
    public final long getId()
    {
        return 5L;
    }

    @Override
    public final String getName()
    {
        return "Email";
    }
}
