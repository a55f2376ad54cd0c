/*
 * Parcelable balance value read and written by Moshi; only balanceType has a default, an empty
 * string.
 */
package com.telvobex.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CardBalance (
    var amount: Double?,
    var scale: Int?,
    var balanceType: String? = "",
    var isHold: Boolean?
): Parcelable
