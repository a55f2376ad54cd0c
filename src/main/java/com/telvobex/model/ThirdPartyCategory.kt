/*
 * Holds one opt-in category of a third-party record. A generated Moshi adapter maps it to JSON,
 * and it travels through Android Parcels. writeToParcel and CREATOR use the same order: three
 * nullable Booleans, each a presence int plus a 0/1 value, interleaved with four Strings.
 * ThirdPartyCardProperty writes this layout inline for each element of its categories array, so
 * any change here shifts that parcel as well.
 */
package com.telvobex.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only the four Strings have an empty-string default. The three Booleans have none, so every
 * caller must supply them, null included.
 */
@JsonClass(generateAdapter = true)
data class ThirdPartyCategory(
    @Json(name = "optInConfirmed") var optInConfirmed: Boolean?,
    @Json(name = "optInPending") var optInPending: Boolean?,
    @Json(name = "name") var name: String? = "",
    @Json(name = "optIn") var optIn: Boolean?,
    @Json(name = "optInSourceName") var optInSourceName: String? = "",
    @Json(name = "uuid") var uuid: String? = "",
    @Json(name = "optInSourceId") var optInSourceId: String? = "",
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Copying the property to a local lets it be smart-cast to Boolean, which a var property
        // cannot be.
        val optInConfirmed = this.optInConfirmed
        if (optInConfirmed == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (optInConfirmed) 1 else 0)
        }
        val optInPending = this.optInPending
        if (optInPending == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (optInPending) 1 else 0)
        }
        // writeString accepts null, so the String fields need no presence flag.
        out.writeString(name)
        val optIn = this.optIn
        if (optIn == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (optIn) 1 else 0)
        }
        out.writeString(optInSourceName)
        out.writeString(uuid)
        out.writeString(optInSourceId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThirdPartyCategory> =
            object : Parcelable.Creator<ThirdPartyCategory> {
                override fun newArray(size: Int): Array<ThirdPartyCategory?> =
                    Array(size) { null }

                // Reads the values in exactly the order writeToParcel writes them. A mismatch
                // would shift this category's later fields and every field after it in an
                // enclosing ThirdPartyCardProperty.
                override fun createFromParcel(parcel: Parcel): ThirdPartyCategory {
                    // Each nullable Boolean is a presence flag followed by the value
                    val optInConfirmed: Boolean? = if (parcel.readInt() == 0) null else {
                        parcel.readInt() != 0
                    }
                    val optInPending: Boolean? = if (parcel.readInt() == 0) null else {
                        parcel.readInt() != 0
                    }
                    val name = parcel.readString()
                    val optIn: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                    val optInSourceName = parcel.readString()
                    val uuid = parcel.readString()
                    val optInSourceId = parcel.readString()
                    // Every argument is passed explicitly, so a null String stays null instead of
                    // taking the "" default.
                    return ThirdPartyCategory(
                        optInConfirmed = optInConfirmed,
                        optInPending = optInPending,
                        name = name,
                        optIn = optIn,
                        optInSourceName = optInSourceName,
                        uuid = uuid,
                        optInSourceId = optInSourceId,
                    )
                }
            }
    }
}
