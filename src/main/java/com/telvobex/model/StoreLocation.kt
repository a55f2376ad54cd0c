/*
 * Describes one store, parsed from JSON by a Moshi adapter and moved between Android components as
 * a Parcelable. storeName, storeNum and phone use different JSON names, while distance has no
 * annotation and is carried under its own name. writeToParcel and createFromParcel must keep the
 * same field order, with a 0/1 flag before each nullable number and before the services list.
 */
package com.telvobex.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoreLocation(
    @Json(name = "storeId")
    val storeId: Int?,

    @Json(name = "merchantStoreName")
    val storeName: String?,

    @Json(name = "merchantStoreId")
    val storeNum: String?,

    @Json(name = "address")
    val address: String?,

    @Json(name = "phoneNumber")
    val phone: String?,

    @Json(name = "storeHours")
    val storeHours: List<String>? = null,

    @Json(name = "latitude")
    val latitude: Double?,

    @Json(name = "longitude")
    val longitude: Double?,

    @Json(name = "services")
    val services: List<StoreService>? = null,

    var distance: String? = null
): Parcelable {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<StoreLocation> = object : Parcelable.Creator<StoreLocation> {
      override fun createFromParcel(source: Parcel): StoreLocation {
        return StoreLocation(
          storeId = if (source.readInt() == 0) null else source.readInt(),
          storeName = source.readString(),
          storeNum = source.readString(),
          address = source.readString(),
          phone = source.readString(),
          storeHours = source.createStringArrayList(),
          latitude = if (source.readInt() == 0) null else source.readDouble(),
          longitude = if (source.readInt() == 0) null else source.readDouble(),
          services = if (source.readInt() == 0) null else ArrayList<StoreService>().apply {
            // The until range is built once, so the count is read once before any StoreService.
            // Items come back in written order through the parcelize creator.
            for (i in 0 until source.readInt()) {
              add(parcelableCreator<StoreService>().createFromParcel(source))
            }
          },
          distance = source.readString()
        )
      }

      override fun newArray(size: Int): Array<StoreLocation?> {
        return arrayOfNulls(size)
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    if (storeId == null) dest.writeInt(0) else {
      dest.writeInt(1)
      dest.writeInt(storeId)
    }
    dest.writeString(storeName)
    dest.writeString(storeNum)
    dest.writeString(address)
    dest.writeString(phone)
    dest.writeStringList(storeHours)

    if (latitude == null) dest.writeInt(0) else {
      dest.writeInt(1)
      dest.writeDouble(this.latitude)
    }

    if (longitude == null) dest.writeInt(0) else {
      dest.writeInt(1)
      dest.writeDouble(this.longitude)
    }

    if (services == null) dest.writeInt(0) else {
      dest.writeInt(1)
      // Writes the count and then each service through its own writeToParcel, matching the
      // reader's loop. An empty list writes 1 then 0 and reads back as empty, not null.
      dest.writeInt(services.size)
      services.forEach {
        it.writeToParcel(dest, flags)
      }
    }

    dest.writeString(distance)
  }
}
