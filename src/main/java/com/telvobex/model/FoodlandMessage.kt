/*
 * Carries message fields such as title, dates, category, upc and isActive, bound to JSON keys,
 * plus status, visible, isDeleted and userId, which have no @Json name. Instances travel between
 * Android components as Parcelables. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order, because the constructor passes the values by position.
 */
package com.telvobex.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FoodlandMessage(
    @JvmField
    @Json(name = "messageId") val messageId:Int?,
    @JvmField
    @Json(name = "title") val title:String?,
    @JvmField
    @Json(name = "description") val description:String?,
    @JvmField
    @Json(name = "startDate") val startDate:String?,
    @JvmField
    @Json(name = "expirationDate") val expirationDate:String?,
    @JvmField
    @Json(name = "modifiedTime") val modifiedTime:String?,
    @JvmField
    @Json(name = "category") val category:String?,
    @JvmField
    @Json(name = "upc") val upc:String?,
    @JvmField
    @Json(name = "rewardsId") val rewardsId:String?,
    @JvmField
    @Json(name = "isActive") val isActive:String?,
    @JvmField
    @Json(name = "imageUrl") val imageUrl:String?,
    @JvmField
    var status:Boolean = false,
    @JvmField
    var visible:Boolean = true,
    @JvmField
    var isDeleted:Boolean = false,
    @JvmField
    var userId:String?) : Parcelable {



    /**
     * Booleans come back as ints, and any non-zero value is read as true.
     */
    constructor(parcel: Parcel) : this(
        // A presence flag precedes the optional message id
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()) {
    }

    /**
     * Naming the companion CREATOR yields the static CREATOR field that Android looks up to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<FoodlandMessage> {
        override fun createFromParcel(parcel: Parcel): FoodlandMessage {
            return FoodlandMessage(parcel)
        }

        override fun newArray(size: Int): Array<FoodlandMessage?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Presence flag first, then the message id when there is one
        if (messageId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(messageId)
        }
        out.writeString(title)
        out.writeString(description)
        out.writeString(startDate)
        out.writeString(expirationDate)
        out.writeString(modifiedTime)
        out.writeString(category)
        out.writeString(upc)
        out.writeString(rewardsId)
        out.writeString(isActive)
        out.writeString(imageUrl)
        // Booleans are stored as 1 or 0 in the order status, visible, isDeleted, matching the
        // constructor's three readInt() != 0 reads.
        out.writeInt(if (status) 1 else 0)
        out.writeInt(if (visible) 1 else 0)
        out.writeInt(if (isDeleted) 1 else 0)
        out.writeString(userId)
    }
}
