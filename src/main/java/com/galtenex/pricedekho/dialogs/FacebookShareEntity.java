/*
 * A share option as an Entity whose id is always 1 and name "Facebook"; each of the six share
 * entities uses a different id from 1 to 6.
 */
package com.galtenex.pricedekho.dialogs;

import com.galtenex.pricedekho.json.objects.Entity;

final class FacebookShareEntity extends Entity
{

    FacebookShareEntity(ShareAppDialog dialog) {}

    @Override
    public final long getId()
    {
        return 1L;
    }

    @Override
    public final String getName()
    {
        return "Facebook";
    }
}
