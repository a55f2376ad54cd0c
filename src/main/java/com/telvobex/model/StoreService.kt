/*
 * Carries a nullable id and name, read from matching JSON keys and passed between Android
 * components as a Parcelable.
 */
package com.telvobex.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class StoreService(
    @Json(name = "id")
    val id: Int?,
    @Json(name = "name")
    val name: String?
): Parcelable
