/*
 * Defines the customer profile record and hand-written Parcelable support for it, so that one
 * instance can travel between Android components. Moshi reads and writes the same object through a
 * separate generated adapter. writeToParcel and CREATOR.createFromParcel must agree field by
 * field: they use the same order and the same presence-flag layout for nullable numbers and the
 * location array. Any field added, removed or reordered must change both together. Otherwise every
 * later read is shifted.
 */
package com.telvobex.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoyaltyCustomer(
    @Json(name = "birthday") var birthday: String? = "",
    @Json(name = "lastName") var lastName: String? = "",
    @Json(name = "country") var country: String? = "",
    @Json(name = "mobileCarrier") var mobileCarrier: String? = "",
    @Json(name = "gender") var gender: String? = "",
    @Json(name = "city") var city: String? = "",
    @Json(name = "latitude") var latitude: Double?,
    @Json(name = "profileType") var profileType: String? = "",
    @Json(name = "phonePreference") var phonePreference: String? = "",
    @Json(name = "state") var state: String? = "",
    @Json(name = "mailPreference") var mailPreference: String? = "",
    @Json(name = "isMobile") var isMobile: String? = "",
    @Json(name = "email") var email: String? = "",
    @Json(name = "longitude") var longitude: Double?,
    @Json(name = "address2") var address2: String? = "",
    @Json(name = "address1") var address1: String? = "",
    @Json(name = "firstName") var firstName: String? = "",
    @Json(name = "flv") var flv: Int?,
    @Json(name = "mobilePhone") var mobilePhone: String? = "",
    @Json(name = "phone") var phone: String? = "",
    @Json(name = "affiliatedLocationObjects") var affiliatedLocationObjects: Array<LocationData>?,
    @Json(name = "affiliatedLocations") var affiliatedLocations: Array<String>?,
    @Json(name = "middleName") var middleName: String? = "",
    @Json(name = "postalCode") var postalCode: String? = "",
    @Json(name = "emailPreference") var emailPreference: String? = "",
    @Json(name = "anniversary") var anniversary: String?= ""
) : Parcelable {

    // Writes each property in constructor order, so createFromParcel can read them back
    // positionally. Strings go through writeString, which also records null.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(birthday)
        parcel.writeString(lastName)
        parcel.writeString(country)
        parcel.writeString(mobileCarrier)
        parcel.writeString(gender)
        parcel.writeString(city)
        // Nullable values are preceded by a presence flag
        val latitude = this.latitude
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        }
        parcel.writeString(profileType)
        parcel.writeString(phonePreference)
        parcel.writeString(state)
        parcel.writeString(mailPreference)
        parcel.writeString(isMobile)
        parcel.writeString(email)
        val longitude = this.longitude
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        }
        parcel.writeString(address2)
        parcel.writeString(address1)
        parcel.writeString(firstName)
        val flv = this.flv
        if (flv == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(flv)
        }
        parcel.writeString(mobilePhone)
        parcel.writeString(phone)
        val affiliatedLocationObjects = this.affiliatedLocationObjects
        if (affiliatedLocationObjects == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The element count goes before the elements so the reader can size its array. Each
            // element is written inline with no null flag of its own.
            parcel.writeInt(affiliatedLocationObjects.size)
            for (location in affiliatedLocationObjects) {
                location.writeToParcel(parcel, flags)
            }
        }
        // writeStringArray records a null array as well as a filled one, and createStringArray in
        // the creator restores either case.
        parcel.writeStringArray(affiliatedLocations)
        parcel.writeString(middleName)
        parcel.writeString(postalCode)
        parcel.writeString(emailPreference)
        parcel.writeString(anniversary)
    }

    // Returns 0 because nothing written here is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoyaltyCustomer> {
            // Every argument is passed positionally, so the empty-string defaults never apply
            // here. A string written as null comes back as null. Each `readInt() == 0` consumes
            // the presence flag before the optional value, in the same order writeToParcel used.
            override fun createFromParcel(parcel: Parcel): LoyaltyCustomer {
                return LoyaltyCustomer(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else Array(parcel.readInt()) {
                        // Each element is rebuilt through LocationData's own creator. That creator
                        // must read exactly what LocationData.writeToParcel wrote, or every field
                        // after the array will be misread.
                        parcelableCreator<LocationData>().createFromParcel(parcel)
                    },
                    parcel.createStringArray(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            // Returns an empty, null-filled array of the requested size, which the Parcelable
            // framework fills.
            override fun newArray(size: Int): Array<LoyaltyCustomer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
