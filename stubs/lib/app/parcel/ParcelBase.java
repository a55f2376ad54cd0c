// Stand-in for androidx.versionedparcelable's VersionedParcel (public, but its abstract methods differ from the ones ParcelWriter overrides): the method and class caches and the field reads and writes.
package app.parcel;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Unlike VersionedParcel, this declares no long, float, double, binder or bundle reads and writes,
 * and none of its concrete helpers such as readVersionedParcelable.
 */
public abstract class ParcelBase {
    public final ArrayMap<String, Method> readMethods;
    public final ArrayMap<String, Method> writeMethods;
    public final ArrayMap<String, Class> classes;

    public ParcelBase(ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods,
            ArrayMap<String, Class> classes) {
        this.readMethods = readMethods;
        this.writeMethods = writeMethods;
        this.classes = classes;
    }

    public abstract void startField(int tag);

    public abstract void closeField();

    public abstract ParcelBase createChild();

    public abstract boolean readBoolean();

    public abstract byte[] readByteArray();

    public abstract CharSequence readCharSequence();

    public abstract boolean skipToField(int field);

    public abstract int readInt();

    public abstract <T extends Parcelable> T readParcelable();

    public abstract String readString();

    public abstract void writeBoolean(boolean value);

    public abstract void writeByteArray(byte[] value);

    public abstract void writeCharSequence(CharSequence value);

    public abstract void writeInt(int value);

    public abstract void writeParcelable(Parcelable value);

    public abstract void writeString(String value);
}
