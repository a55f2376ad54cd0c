/*
 * Latitude and longitude pair that can be parcelled, read and written as JSON by
 * LatLngJsonAdapter; both doubles are required.
 */
package com.telvobex.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Parcelize
@JsonClass(generateAdapter = true)
data class LatLng (
    @field:Json(name = "latitude")
    @JvmField
    val latitude: Double,

    @field:Json(name = "longitude")
    @JvmField
    val longitude: Double
) : Parcelable
