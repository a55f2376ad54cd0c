/*
 * Parcelable coupon record whose JSON names match its property names. The string fields default to
 * empty strings, while firstIssuanceAmount and couponValue have no default and must always be
 * passed when constructing it.
 */
package com.telvobex.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Parcelize
@JsonClass(generateAdapter = true)
data class LoyaltyCardCoupon(
    @Json(name = "redemptionDate")
    var redemptionDate: String? = "",

    @Json(name = "couponValueType")
    var couponValueType: String? = "",

    @Json(name = "issuedDate")
    var issuedDate: String? = "",

    @Json(name = "firstIssuanceAmount")
    var firstIssuanceAmount: Float?,

    @Json(name = "description")
    var description: String? = "",

    @Json(name = "couponId")
    var couponId: String? = "",

    @Json(name = "promotionId")
    var promotionId: String? = "",

    @Json(name = "couponValue")
    var couponValue: Float?,

    @Json(name = "expirationDate")
    var expirationDate: String? = ""
) : Parcelable
