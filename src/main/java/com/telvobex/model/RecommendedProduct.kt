/*
 * Pairs a product name with its sku, both defaulting to an empty string when omitted from the
 * constructor. Parcelable support reads the two strings back in the order writeToParcel wrote
 * them, so a null that was written comes back as null, not as the default.
 */
package com.telvobex.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendedProduct(
    @Json(name = "name") var name: String? = "",
    @Json(name = "sku") var sku: String? = ""
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(sku)
    }

    private class RecommendedProductParcelCreator : Parcelable.Creator<RecommendedProduct> {
        override fun createFromParcel(parcel: Parcel) = RecommendedProduct(
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<RecommendedProduct>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RecommendedProduct> = RecommendedProductParcelCreator()
    }
}
