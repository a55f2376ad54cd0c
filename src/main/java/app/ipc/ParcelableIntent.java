/*
 * Holds an Intent and writes it into a parcel as field 1 inside an object header, the layout
 * ParcelableIntentCreator reads back.
 */
package app.ipc;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ParcelableIntent extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ParcelableIntent> CREATOR = new ParcelableIntentCreator();
    public Intent intent;


    public ParcelableIntent(Intent intent) {
        this.intent = intent;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags2) {
        int iJ = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, this.intent, flags2, false);
        // Closing the header records the object's length, which the reader uses to find where the
        // object ends.
        SafeParcelWriter.finishObjectHeader(parcel, iJ);
    }
}
