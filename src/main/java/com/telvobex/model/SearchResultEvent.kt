/*
 * Holds one event record that Moshi reads from JSON through its generated adapter and that Android
 * passes between components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle fields in the same order: mailingSpecificId, the customProperties block, five strings,
 * then the eventDate block. Each nullable non-string field is preceded by an int flag, 0 for null
 * and 1 for present, so the reader knows whether more values follow.
 */
package com.telvobex.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchResultEvent(
    @Json(name = "mailingSpecificId")
    var mailingSpecificId: String? = "",

    @Json(name = "customProperties")
    var customProperties: Array<CustomEventProperty>?,

    @Json(name = "specificId")
    var specificId: String? = "",

    @Json(name = "payload")
    var payload: String? = "",

    @Json(name = "eventType")
    var eventType: String? = "",

    @Json(name = "mailingCategoryId")
    var mailingCategoryId: String? = "",

    @Json(name = "categoryId")
    var categoryId: String? = "",

    @Json(name = "eventDate")
    var eventDate: Int?,

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResultEvent> = object : Parcelable.Creator<SearchResultEvent> {
            override fun createFromParcel(source: Parcel): SearchResultEvent {
                return SearchResultEvent(
                    mailingSpecificId = source.readString(),
                    customProperties = if (source.readInt() == 0) null else Array(source.readInt()) {
                        CustomEventProperty.CREATOR.createFromParcel(source)
                    },
                    specificId = source.readString(),
                    payload = source.readString(),
                    eventType = source.readString(),
                    mailingCategoryId = source.readString(),
                    categoryId = source.readString(),
                    eventDate = if (source.readInt() == 0) null else source.readInt()
                )
            }

            override fun newArray(size: Int): Array<SearchResultEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mailingSpecificId)

        if (customProperties == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size goes before the elements so that Array(size) on the read side knows how
            // many to rebuild; for example, two properties write 1, then 2, then both items.
            dest.writeInt(customProperties!!.size)
            customProperties!!.forEach { it.writeToParcel(dest, flags) }
        }

        dest.writeString(specificId)
        dest.writeString(payload)
        dest.writeString(eventType)
        dest.writeString(mailingCategoryId)
        dest.writeString(categoryId)

        // An eventDate of 0 and a null eventDate differ only by the flag: null writes just 0,
        // while 0 writes 1 and then 0.
        if (eventDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(eventDate!!)
        }
    }

}
