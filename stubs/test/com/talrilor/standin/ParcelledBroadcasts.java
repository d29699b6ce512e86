package com.talrilor.standin;

import android.content.Intent;
import android.os.Parcel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Stands in for the system's delivery of a broadcast: like Android, it copies the intent with its
 * extras through a Parcel when it is sent. Robolectric hands the receiver the sender's live
 * objects, so a list the sender clears right after sending (BluetoothDeviceActor's GBR list)
 * would arrive empty. Use with {@code @Config(shadows = ParcelledBroadcasts.class)}.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ParcelledBroadcasts extends ShadowContextImpl {

    @Implementation
    @Override
    protected void sendBroadcast(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(ParcelledBroadcasts.class.getClassLoader());
            super.sendBroadcast(copy);
        } finally {
            parcel.recycle();
        }
    }
}
