package com.google.android.gms.location.places;

import com.google.android.gms.common.data.DataHolder;

public final class a extends com.google.android.gms.common.data.a
{
    public a(DataHolder dataholder)
    {
        super(dataholder);
    }

    @Override
    public final Object a(int i)
    {
        // Each call returns a new f bound to the holder in field a and to position i; nothing is
        // cached between calls.
        return new com.google.android.gms.location.places.internal.f(a, i);
    }
}
