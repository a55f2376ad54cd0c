/*
 * Rebuilds a MessengerWrapper from the strong binder read from a parcel, the reverse of
 * MessengerWrapper.writeToParcel, and sizes typed arrays for it.
 */
package app.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class MessengerCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        IBinder readStrongBinder = source.readStrongBinder();
        return new MessengerWrapper(readStrongBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MessengerWrapper[size];
    }
}
