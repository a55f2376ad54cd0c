/*
 * Holds five nullable string properties, each defaulting to an empty string when a constructor
 * argument is left out. The @JsonClass annotation asks Moshi to generate its JSON adapter. It also
 * implements Android's Parcelable by hand, writing the five strings in order and reading them back
 * in the same order through CREATOR.
 */
package com.telvobex.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoyaltyCardMetaData(
    @Json(name = "cardCurrency")
    var cardCurrency: String? = "",

    @Json(name = "programType")
    var programType: String? = "",

    @Json(name = "programName")
    var programName: String? = "",

    @Json(name = "owningLocationName")
    var owningLocationName: String? = "",

    @Json(name = "baseCurrency")
    var baseCurrency: String? = "",

) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order here must match the read order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(cardCurrency)
        writeString(programType)
        writeString(programName)
        writeString(owningLocationName)
        writeString(baseCurrency)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<LoyaltyCardMetaData> {
            // readString may return null, which the nullable properties accept; the empty-string
            // defaults never apply, because every argument is passed.
            override fun createFromParcel(parcel: Parcel) = LoyaltyCardMetaData(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
            override fun newArray(size: Int) = arrayOfNulls<LoyaltyCardMetaData>(size)
        }
    }
}
