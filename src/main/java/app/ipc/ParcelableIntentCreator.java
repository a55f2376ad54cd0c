/*
 * Reads a ParcelableIntent back from a parcel by walking the fields inside its object header until
 * the header's end position.
 */
package app.ipc;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelableIntentCreator implements Parcelable.Creator {

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int iV = SafeParcelReader.validateObjectHeader(parcel);
        Intent intent = null;
        while (parcel.dataPosition() < iV) {
            int header = parcel.readInt();
            // The low 16 bits of each header hold the field id; only id 1 is read as the intent
            // and any other id is skipped, so extra fields do not break reading.
            if (((char) header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, iV);
        // When field 1 never appears, the wrapper is built with a null intent.
        return new ParcelableIntent(intent);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ParcelableIntent[size];
    }
}
