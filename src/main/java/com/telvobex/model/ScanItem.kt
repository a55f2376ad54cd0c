/*
 * Carries one scanned item's price and store details from JSON. Every property, prices and dates
 * included, stays a nullable string, so no numeric or date parsing happens here.
 */
package com.telvobex.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScanItem(
    @Json(name = "CurrentEffectiveThruDate") val currentEffectiveThruDate: String?,
    @Json(name = "CurrentPrice") val currentPrice: String?,
    @Json(name = "CurrentPriceMultiple") val currentPriceMultiple: String?,
    @Json(name = "GroupName") val groupName: String?,
    @Json(name = "ItemDescription") val itemDescription: String?,
    @Json(name = "RegularPrice") val regularPrice: String?,
    @Json(name = "RegularPriceMultiple") val regularPriceMultiple: String?,
    @Json(name = "Store") val store: String?,
    @Json(name = "UPC") val upc: String?
)
