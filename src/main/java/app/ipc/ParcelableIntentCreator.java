package app.ipc;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import y3.b_2;

public final class ParcelableIntentCreator implements Parcelable.Creator {

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int iV = b_2.v(parcel);
        Intent intent = null;
        // Reads field headers until the end position. The low 16 bits of a header are the field
        // id, so 65537 gives id 1.
        while (parcel.dataPosition() < iV) {
            int header = parcel.readInt();
            // Fields other than 1 are skipped. If field 1 is absent the intent stays null; if it
            // repeats, the last one wins.
            if (((char) header) != 1) {
                b_2.u(parcel, header);
            } else {
                intent = b_2.e(parcel, header, Intent.CREATOR);
            }
        }
        b_2.k(parcel, iV);
        return new ParcelableIntent(intent);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ParcelableIntent[size];
    }
}
