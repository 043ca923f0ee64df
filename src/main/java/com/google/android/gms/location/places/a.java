package com.google.android.gms.location.places;

import com.google.android.gms.common.data.DataHolder;

public final class a extends com.google.android.gms.common.data.AbstractDataBuffer
{
    public a(DataHolder dataholder)
    {
        super(dataholder);
    }

    @Override
    public final Object get(int i)
    {
        // Each call returns a new f bound to the holder mDataHolder and to position i; nothing is
        // cached between calls.
        return new com.google.android.gms.location.places.internal.f(mDataHolder, i);
    }
}
