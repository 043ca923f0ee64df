/*
 * A share option as an Entity whose id is always 6 and name "SMS"; each of the six share entities
 * uses a different id from 1 to 6.
 */
package com.galtenex.pricedekho.dialogs;

import com.galtenex.pricedekho.json.objects.Entity;

final class SmsShareEntity extends Entity
{

    SmsShareEntity(ShareAppDialog dialog) {}

    @Override
    public final long getId()
    {
        return 6L;
    }

    @Override
    public final String getName()
    {
        return "SMS";
    }
}
