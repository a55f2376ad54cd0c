/*
 * Parcelable checkout record mapped by Moshi under the listed JSON names; externalReference and
 * checkoutDate default to empty strings, and mutations holds CampaignBalanceMutation entries.
 */
package com.telvobex.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CheckoutLog(
    @Json(name = "externalReference") var externalReference: String? = "",
    @Json(name = "isReturn") var isReturn: Boolean?,
    @Json(name = "checkoutDate") var checkoutDate: String? = "",
    @Json(name = "mutations") var mutations: Array<CampaignBalanceMutation>?
): Parcelable
