package com.telvobex.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Wrapper for [LoyaltyCardScore]s
 *
 * @property scoreLabel The title of the score
 * @property monetaryScore Points assigned based on monetary value for the customer
 * @property recencyScore Points assigned based on recency of the last purchase by the customer
 * @property frequencyScore Points assigned based on how often the customer purchases
 * @property totalScore The total score
 **/
@Parcelize
@JsonClass(generateAdapter = true)
data class LoyaltyCardScore
/**
 * Only scoreLabel has a default, and it applies only when the key is absent. The four numbers must
 * be passed explicitly and stay null when absent or null in JSON.
 */
internal constructor(
    @Json(name = "scoreLabel") val scoreLabel: String? = "",
    @Json(name = "monetaryScore") val monetaryScore: Float?,
    @Json(name = "recencyScore") val recencyScore: Float?,
    @Json(name = "frequencyScore") val frequencyScore: Float?,
    @Json(name = "totalScore") val totalScore: Int?
) : Parcelable
