/*
 * A share option as an Entity whose id is always 2 and name "Whatsapp"; each of the six share
 * entities uses a different id from 1 to 6.
 */
package com.galtenex.pricedekho.dialogs;

import com.galtenex.pricedekho.json.objects.Entity;

final class WhatsappShareEntity extends Entity
{

    WhatsappShareEntity(ShareAppDialog dialog) {}

    @Override
    public final long getId()
    {
        return 2L;
    }

    @Override
    public final String getName()
    {
        return "Whatsapp";
    }
}
