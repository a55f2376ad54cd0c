package com.telvobex.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * One balance change of a checkout (CheckoutLog.mutations). The String fields default to "", the rest to null.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class CampaignBalanceMutation(
    @Json(name = "campaignUUID") var campaignUUID: String? = "",
    @Json(name = "amount") var amount: Float?,
    @Json(name = "campaignRevisionUUID") var campaignRevisionUUID: String? = "",
    @Json(name = "skuUnitPrice") var skuUnitPrice: Float?,
    @Json(name = "skuAmount") var skuAmount: Float?,
    @Json(name = "childCard") var childCard: Boolean?,
    @Json(name = "skuUnitDiscount") var skuUnitDiscount: Float?,
    @Json(name = "campaignResultUUID") var campaignResultUUID: String? = "",
    @Json(name = "isDiscount") var isDiscount: Boolean?,
    @Json(name = "balanceExpiration") var balanceExpiration: Double?,
    @Json(name = "campaignConditionUUID") var campaignConditionUUID: String? = "",
    @Json(name = "balanceActiveDate") var balanceActiveDate: Double?,
    @Json(name = "balanceType") var balanceType: String? = "",
    @Json(name = "balanceCode") var balanceCode: String? = "",
    @Json(name = "sku") var sku: String? = "",
    @Json(name = "skuSequencedId") var skuSequencedId: Int?,
    @Json(name = "campaignRuleUUID") var campaignRuleUUID: String? = "",
    @Json(name = "campaignDescriptiveName") var campaignDescriptiveName: String? = ""
) : Parcelable
