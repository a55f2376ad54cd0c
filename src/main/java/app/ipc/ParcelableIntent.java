package app.ipc;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wraps one Intent as field 1. The creator reads the intent back by that field id.
 */
public final class ParcelableIntent extends y3.a_2 {

    public static final Parcelable.Creator<ParcelableIntent> CREATOR = new ParcelableIntentCreator();
    public Intent intent;


    public ParcelableIntent(Intent intent) {
        this.intent = intent;
    }

    @Override // y3.a_2, android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags2) {
        // The value returned here must be passed to M after the fields are written.
        int iJ = b5.t_2.J(parcel, 20293);
        b5.t_2.E(parcel, 1, this.intent, flags2, false);
        b5.t_2.M(parcel, iJ);
    }
}
