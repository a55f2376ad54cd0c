/*
 * Holds a loyalty segment's name, description and id as nullable strings that default to empty,
 * parcelable and mapped to JSON under the same key names.
 */
package com.telvobex.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Wrapper for [LoyaltyCardSegment]s.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class LoyaltyCardSegment
internal constructor(
    @Json(name = "name") val name: String? = "",
    @Json(name = "description") val description: String? = "",
    @Json(name = "id") val id: String? = ""
) : Parcelable
