/*
 * Wraps a Messenger so it can travel in a parcel as its binder alone, with equality and hashing
 * both defined by that binder.
 */
package app.ipc;

import android.os.IBinder;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class MessengerWrapper implements Parcelable {
    public static final Creator<MessengerWrapper> CREATOR = new MessengerCreator();
    public Messenger messenger;

    public MessengerWrapper(IBinder target) {
        this.messenger = new Messenger(target);
    }

    public final IBinder getBinder() {
        Messenger messenger = this.messenger;
        Objects.requireNonNull(messenger);
        return messenger.getBinder();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        // Two wrappers are equal when their binders are equal; null compares unequal, and so does
        // any object that is not a MessengerWrapper, through the caught cast failure.
        if (other == null) {
            return false;
        }
        try {
            return getBinder().equals(((MessengerWrapper) other).getBinder());
        } catch (ClassCastException e) {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Hashing the binder keeps the hash consistent with equals.
        return getBinder().hashCode();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        Messenger messenger = this.messenger;
        Objects.requireNonNull(messenger);
        // Only the binder is written; MessengerCreator reads it back and builds a new Messenger
        // around it.
        out.writeStrongBinder(messenger.getBinder());
    }
}
