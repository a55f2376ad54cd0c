/*
 * Holds a user's card enrollment details as mutable, nullable properties whose JSON keys match the
 * property names. Every text field defaults to an empty string except cardType, which defaults to
 * "Normal", and isEnrolled defaults to false.
 */
package com.telvobex.model

import com.squareup.moshi.Json

data class UserEnrollmentData  (
    @Json(name = "cardNumber")
    var cardNumber: String? = "",

    @Json(name = "customCardNumber")
    var customCardNumber: String? = "",

    @Json(name = "cardType")
    var cardType: String? = "Normal",

    @Json(name = "firstName")
    var firstName: String? = "",

    @Json(name = "lastName")
    var lastName: String? = "",

    @Json(name = "address1")
    var address1: String? = "",

    @Json(name = "address2")
    var address2: String? = "",

    @Json(name = "city")
    var city: String? = "",

    @Json(name = "state")
    var state: String? = "",

    @Json(name = "postalCode")
    var postalCode: String? = "",

    @Json(name = "mobilePhone")
    var mobilePhone: String? = "",

    @Json(name = "phone")
    var phone: String? = "",

    @Json(name = "birthday")
    var birthday: String? = "",

    @Json(name = "email")
    var email: String? = "",

    @Json(name = "isEnrolled")
    var isEnrolled: Boolean? = false
)
