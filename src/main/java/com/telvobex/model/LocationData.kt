/*
 * Parcelable name and external id pair whose properties default to empty strings when omitted.
 */
package com.telvobex.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.squareup.moshi.JsonClass

@Parcelize
@JsonClass(generateAdapter = true)
data class LocationData(var name: String? = "",
                        var externalId: String? = "") : Parcelable
