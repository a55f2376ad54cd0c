/*
 * Holds one key/value string pair for a custom event, serializable to JSON through a generated
 * Moshi adapter and passable between Android components as a Parcelable.
 */
package com.telvobex.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomEventProperty(
    @Json(name = "value") var value: String? = "",
    @Json(name = "key") var key: String? = "")
    : Parcelable {

    /**
     * Reads value and then key, the same order writeToParcel writes them; swapping either side
     * would exchange the two fields.
     */
    private constructor(parcel: Parcel) : this(
        value = parcel.readString(),
        key = parcel.readString())

    companion object {
        // @JvmField exposes CREATOR as a static field, which Android needs in order to rebuild
        // instances.
        @JvmField
        val CREATOR: Parcelable.Creator<CustomEventProperty> = object : Parcelable.Creator<CustomEventProperty> {
            override fun createFromParcel(parcel: Parcel): CustomEventProperty {
                return CustomEventProperty(parcel)
            }

            override fun newArray(size: Int): Array<CustomEventProperty?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
        out.writeString(key)
    }
}
