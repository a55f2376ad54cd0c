/*
 * Holds a third-party opt-in record. Moshi maps it to and from JSON through a generated adapter,
 * and Android components can pass it as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle the same fields in the same order. Strings go straight through writeString and
 * readString. Each nullable Boolean becomes a presence int followed by a 0/1 value. categories
 * becomes a presence int, a count, and then each ThirdPartyCategory in its own parcel layout.
 */
package com.telvobex.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only the String properties have an empty-string default. The Boolean properties and categories
 * have no default, so every caller must supply them, null included.
 */
@JsonClass(generateAdapter = true)
data class ThirdPartyCardProperty(
    @Json(name = "thirdParty") var thirdParty: String? = "",
    @Json(name = "optInConfirmed") var optInConfirmed: Boolean?,
    @Json(name = "payload") var payload: String? = "",
    @Json(name = "mobileOperatorId") var mobileOperatorId: String? = "",
    @Json(name = "optIn") var optIn: Boolean?,
    @Json(name = "cause") var cause: String? = "",
    @Json(name = "customData") var customData: String? = "",
    @Json(name = "categories") var categories: Array<ThirdPartyCategory>?,
    @Json(name = "preventReOptIn") var preventReOptIn: Boolean?,
    @Json(name = "optInConfirmationRequired") var optInConfirmationRequired: Boolean?,
    @Json(name = "username") var username: String? = "",
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(thirdParty)
        // Copying the property to a local lets it be smart-cast to Boolean, which a var property
        // cannot be.
        val optInConfirmed = this.optInConfirmed
        if (optInConfirmed == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // For example, false writes 1 then 0, while null writes only 0. The reader must
            // therefore check the flag before it reads a second int.
            out.writeInt(if (optInConfirmed) 1 else 0)
        }
        out.writeString(payload)
        out.writeString(mobileOperatorId)
        val optIn = this.optIn
        if (optIn == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (optIn) 1 else 0)
        }
        out.writeString(cause)
        out.writeString(customData)
        val categories = this.categories
        if (categories == null) {
            out.writeInt(0)
        } else {
            // An empty array writes 1 then 0 and is read back as an empty array, not as null.
            out.writeInt(1)
            out.writeInt(categories.size)
            for (index in categories.indices) {
                // Each category writes its own fields inline. ThirdPartyCategory.CREATOR must
                // consume exactly those values, or every field after categories here is misread.
                categories[index].writeToParcel(out, flags)
            }
        }
        val preventReOptIn = this.preventReOptIn
        if (preventReOptIn == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (preventReOptIn) 1 else 0)
        }
        val optInConfirmationRequired = this.optInConfirmationRequired
        if (optInConfirmationRequired == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (optInConfirmationRequired) 1 else 0)
        }
        out.writeString(username)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThirdPartyCardProperty> =
            object : Parcelable.Creator<ThirdPartyCardProperty> {
                // Parcelable.Creator requires this method to build typed arrays. All entries start
                // as null.
                override fun newArray(size: Int): Array<ThirdPartyCardProperty?> =
                    Array(size) { null }

                override fun createFromParcel(parcel: Parcel): ThirdPartyCardProperty {
                    val thirdParty = parcel.readString()
                    // Each nullable Boolean is a presence flag followed by the value
                    val optInConfirmed: Boolean? = if (parcel.readInt() == 0) null else {
                        parcel.readInt() != 0
                    }
                    val payload = parcel.readString()
                    val mobileOperatorId = parcel.readString()
                    val optIn: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                    val cause = parcel.readString()
                    val customData = parcel.readString()
                    val categoriesHasValue = parcel.readInt()
                    val categories: Array<ThirdPartyCategory>? = if (categoriesHasValue == 0) null else {
                        val categoriesSize = parcel.readInt()
                        // Elements are read one after another from the same parcel, and each read
                        // advances the shared read position.
                        Array(categoriesSize) { ThirdPartyCategory.CREATOR.createFromParcel(parcel) }
                    }
                    val preventReOptIn: Boolean? = if (parcel.readInt() == 0) null else {
                        parcel.readInt() != 0
                    }
                    val optInConfirmationRequired: Boolean? = if (parcel.readInt() == 0) null else {
                        parcel.readInt() != 0
                    }
                    val username = parcel.readString()
                    // All arguments are passed explicitly, so a String that was null when written
                    // comes back null rather than as the empty-string default.
                    return ThirdPartyCardProperty(
                        thirdParty = thirdParty,
                        optInConfirmed = optInConfirmed,
                        payload = payload,
                        mobileOperatorId = mobileOperatorId,
                        optIn = optIn,
                        cause = cause,
                        customData = customData,
                        categories = categories,
                        preventReOptIn = preventReOptIn,
                        optInConfirmationRequired = optInConfirmationRequired,
                        username = username,
                    )
                }
            }
    }
}
