/*
 * Carries one loyalty mailing record that Moshi reads from JSON and that Android passes between
 * components as a Parcelable.
 */
package com.telvobex.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class LoyaltyMailing(
    @Json(name = "mailingListId") var mailingListId: String? = "",
    @Json(name = "mailingRunId") var mailingRunId: String? = "",
    @Json(name = "sentAt") var sentAt: Double?
) : Parcelable
