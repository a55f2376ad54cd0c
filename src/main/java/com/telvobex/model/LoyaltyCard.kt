/*
 * Holds a loyalty card record that Moshi maps to and from JSON through a generated adapter, and
 * that Android components can pass to each other as a Parcelable. equals and hashCode are written
 * by hand because several properties are arrays. writeToParcel and the CREATOR write and read the
 * same fields in one fixed order. The private Parcel extensions at the end put a presence flag
 * before each nullable array, object, Int and Boolean, so the reader knows whether a value
 * follows.
 */
package com.telvobex.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoyaltyCard(
    @Json(name = "enrollmentDate") var enrollmentDate: String?  = "",
    @Json(name = "customData") var customData: String?  = "",
    @Json(name = "recommendedProducts") var recommendedProducts: Array<RecommendedProduct>?,
    @Json(name = "segments") var segments: Array<LoyaltyCardSegment>?,
    @Json(name = "score") var score: LoyaltyCardScore?,
    @Json(name = "metaData") var metaData: LoyaltyCardMetaData?,
    @Json(name = "balances") var balances: Array<CardBalance>?,
    @Json(name = "giverCustomer") var giverCustomer: LoyaltyCustomer?,
    @Json(name = "alternateCustomer") var alternateCustomer: LoyaltyCustomer?,
    @Json(name = "pin") var pin: String?  = "",
    @Json(name = "sequenceNr") var sequenceNr: Int?,
    @Json(name = "childCards") var childCards: Array<LoyaltyCard>?,
    @Json(name = "coupons") var coupons: LoyaltyCardCoupon?,
    @Json(name = "cardSetId") var cardSetId: String?  = "",
    @Json(name = "isEnrolled") var isEnrolled: Boolean?,
    @Json(name = "cardStatus") var cardStatus: String?  = "",
    @Json(name = "events") var events: Array<SearchResultEvent>?,
    @Json(name = "brandDemographics") var brandDemographics: String?  = "",
    @Json(name = "checkouts") var checkouts: Array<CheckoutLog>?,
    @Json(name = "mailings") var mailings: Array<LoyaltyMailing>?,
    @Json(name = "emailBounced") var emailBounced: Boolean?,
    @Json(name = "surveyResponses") var surveyResponses: Array<SurveyResponse>?,
    @Json(name = "thirdPartyLinks") var thirdPartyLinks: Array<ThirdPartyCardProperty>?,
    @Json(name = "mmsBounced") var mmsBounced: Boolean?,
    @Json(name = "customCardNumber") var customCardNumber: String?  = "",
    @Json(name = "activationDate") var activationDate: String?  = "",
    @Json(name = "cardNumber") var cardNumber: String?  = "",
    @Json(name = "customer") var customer: LoyaltyCustomer?,
    @Json(name = "statistics") var statistics: LoyaltyCardStatistic?
 ) : Parcelable {
    // Arrays are compared by reference, as in a generated data class equals
    override fun equals(other: Any?): Boolean {
        // The same instance returns true at once, and the class check returns false for null or
        // any other type before the cast below.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LoyaltyCard

        // Nested types such as score and customer are compared with their own equals, so their
        // definitions decide how deep the comparison goes.
        if (enrollmentDate != other.enrollmentDate) return false
        if (customData != other.customData) return false
        if (recommendedProducts != other.recommendedProducts) return false
        if (segments != other.segments) return false
        if (score != other.score) return false
        if (metaData != other.metaData) return false
        if (balances != other.balances) return false
        if (giverCustomer != other.giverCustomer) return false
        if (alternateCustomer != other.alternateCustomer) return false
        if (pin != other.pin) return false
        if (sequenceNr != other.sequenceNr) return false
        if (childCards != other.childCards) return false
        if (coupons != other.coupons) return false
        if (cardSetId != other.cardSetId) return false
        if (isEnrolled != other.isEnrolled) return false
        if (cardStatus != other.cardStatus) return false
        if (events != other.events) return false
        if (brandDemographics != other.brandDemographics) return false
        if (checkouts != other.checkouts) return false
        if (mailings != other.mailings) return false
        if (emailBounced != other.emailBounced) return false
        if (surveyResponses != other.surveyResponses) return false
        if (thirdPartyLinks != other.thirdPartyLinks) return false
        if (mmsBounced != other.mmsBounced) return false
        if (customCardNumber != other.customCardNumber) return false
        if (activationDate != other.activationDate) return false
        if (cardNumber != other.cardNumber) return false
        if (customer != other.customer) return false
        if (statistics != other.statistics) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable receiver returns 0 for null, so the String? fields need
        // no null check. Each step multiplies the running total by 31 and adds the next field's
        // hash, so field order changes the result.
        var result = enrollmentDate.hashCode()
        result = 31 * result + customData.hashCode()
        // contentHashCode hashes element by element, so two distinct arrays with equal contents
        // hash alike. Since equals accepts only the same array instance, cards that are equal
        // still always get equal hashes.
        result = 31 * result + (recommendedProducts?.contentHashCode() ?: 0)
        result = 31 * result + (segments?.contentHashCode() ?: 0)
        result = 31 * result + (score?.hashCode() ?: 0)
        result = 31 * result + (metaData?.hashCode() ?: 0)
        result = 31 * result + (balances?.contentHashCode() ?: 0)
        result = 31 * result + (giverCustomer?.hashCode() ?: 0)
        result = 31 * result + (alternateCustomer?.hashCode() ?: 0)
        result = 31 * result + pin.hashCode()
        // The Int serves as its own hash, with null counted as 0, so a null sequenceNr and a
        // sequenceNr of 0 add the same amount.
        result = 31 * result + (sequenceNr ?: 0)
        result = 31 * result + (childCards?.contentHashCode() ?: 0)
        result = 31 * result + (coupons?.hashCode() ?: 0)
        result = 31 * result + cardSetId.hashCode()
        result = 31 * result + (isEnrolled?.hashCode() ?: 0)
        result = 31 * result + cardStatus.hashCode()
        result = 31 * result + (events?.contentHashCode() ?: 0)
        result = 31 * result + brandDemographics.hashCode()
        result = 31 * result + (checkouts?.contentHashCode() ?: 0)
        result = 31 * result + (mailings?.contentHashCode() ?: 0)
        result = 31 * result + (emailBounced?.hashCode() ?: 0)
        result = 31 * result + (surveyResponses?.contentHashCode() ?: 0)
        result = 31 * result + (thirdPartyLinks?.contentHashCode() ?: 0)
        result = 31 * result + (mmsBounced?.hashCode() ?: 0)
        result = 31 * result + customCardNumber.hashCode()
        result = 31 * result + activationDate.hashCode()
        result = 31 * result + cardNumber.hashCode()
        result = 31 * result + (customer?.hashCode() ?: 0)
        result = 31 * result + (statistics?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        // 0 means the parcel carries no file descriptors.
        return 0
    }

    // Every field is written in declaration order, and createFromParcel reads them back in that
    // order with matching helpers. Adding, removing or reordering a field means changing both
    // places together, or every later read picks up the wrong values.
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // writeString accepts null and readString gives it back as null, so String fields need
            // no presence flag.
            writeString(enrollmentDate)
            writeString(customData)
            // Elements are written without their class names, so the reading side must supply the
            // creator for the exact element type.
            writeOptionalArray(recommendedProducts, flags)
            writeOptionalArray(segments, flags)
            writeOptional(score, flags)
            writeOptional(metaData, flags)
            writeOptionalArray(balances, flags)
            writeOptional(giverCustomer, flags)
            writeOptional(alternateCustomer, flags)
            writeString(pin)
            // For example, a sequenceNr of 7 is written as 1 then 7, and null as a single 0.
            writeOptionalInt(sequenceNr)
            writeOptionalArray(childCards, flags)
            writeOptional(coupons, flags)
            writeString(cardSetId)
            writeOptionalBoolean(isEnrolled)
            writeString(cardStatus)
            writeOptionalArray(events, flags)
            writeString(brandDemographics)
            writeOptionalArray(checkouts, flags)
            writeOptionalArray(mailings, flags)
            writeOptionalBoolean(emailBounced)
            writeOptionalArray(surveyResponses, flags)
            writeOptionalArray(thirdPartyLinks, flags)
            writeOptionalBoolean(mmsBounced)
            writeString(customCardNumber)
            writeString(activationDate)
            writeString(cardNumber)
            writeOptional(customer, flags)
            writeOptional(statistics, flags)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<LoyaltyCard> = object : Parcelable.Creator<LoyaltyCard> {
            // parcelableCreator from kotlinx.parcelize fetches each nested type's creator.
            // childCards uses this same CREATOR, so nested cards are read recursively to whatever
            // depth was written.
            override fun createFromParcel(parcel: Parcel): LoyaltyCard = with(parcel) {
                LoyaltyCard(
                    enrollmentDate = readString(),
                    customData = readString(),
                    recommendedProducts = readOptionalArray(parcelableCreator<RecommendedProduct>()),
                    segments = readOptionalArray(parcelableCreator<LoyaltyCardSegment>()),
                    score = readOptional(parcelableCreator<LoyaltyCardScore>()),
                    metaData = readOptional(parcelableCreator<LoyaltyCardMetaData>()),
                    balances = readOptionalArray(parcelableCreator<CardBalance>()),
                    giverCustomer = readOptional(parcelableCreator<LoyaltyCustomer>()),
                    alternateCustomer = readOptional(parcelableCreator<LoyaltyCustomer>()),
                    pin = readString(),
                    sequenceNr = readOptionalInt(),
                    childCards = readOptionalArray(CREATOR),
                    coupons = readOptional(parcelableCreator<LoyaltyCardCoupon>()),
                    cardSetId = readString(),
                    isEnrolled = readOptionalBoolean(),
                    cardStatus = readString(),
                    events = readOptionalArray(parcelableCreator<SearchResultEvent>()),
                    brandDemographics = readString(),
                    checkouts = readOptionalArray(parcelableCreator<CheckoutLog>()),
                    mailings = readOptionalArray(parcelableCreator<LoyaltyMailing>()),
                    emailBounced = readOptionalBoolean(),
                    surveyResponses = readOptionalArray(parcelableCreator<SurveyResponse>()),
                    thirdPartyLinks = readOptionalArray(parcelableCreator<ThirdPartyCardProperty>()),
                    mmsBounced = readOptionalBoolean(),
                    customCardNumber = readString(),
                    activationDate = readString(),
                    cardNumber = readString(),
                    customer = readOptional(parcelableCreator<LoyaltyCustomer>()),
                    statistics = readOptional(parcelableCreator<LoyaltyCardStatistic>())
                )
            }
            // Parcel uses this to build typed arrays, and every slot starts out null.
            override fun newArray(size: Int) = arrayOfNulls<LoyaltyCard>(size)
        }
    }
}

// Nullable values are written as a 0/1 presence flag followed by the value itself
private fun Parcel.writeOptionalArray(array: Array<out Parcelable>?, flags: Int) {
    // A two-element array is written as 1, then 2, then each element's own fields, while null
    // writes only 0. An empty array writes 1 then 0, so it comes back as an empty array rather
    // than null.
    if (array == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(array.size)
        // flags is passed on unchanged, so nested writers see the same write context as the
        // caller.
        for (item in array) item.writeToParcel(this, flags)
    }
}

private fun Parcel.writeOptional(value: Parcelable?, flags: Int) {
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        value.writeToParcel(this, flags)
    }
}

private fun Parcel.writeOptionalInt(value: Int?) {
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(value)
    }
}

/**
 * true is stored as 1 and false as 0 after the presence flag, so a non-null Boolean? takes two
 * Ints.
 */
private fun Parcel.writeOptionalBoolean(value: Boolean?) {
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(if (value) 1 else 0)
    }
}

/**
 * T must be reified because Array(size) needs the element type at runtime. The size read here must
 * be the count that writeOptionalArray wrote, and each element is then read in turn straight from
 * the parcel.
 */
private inline fun <reified T> Parcel.readOptionalArray(creator: Parcelable.Creator<T>): Array<T>? {
    if (readInt() == 0) return null
    val size = readInt()
    return Array(size) { creator.createFromParcel(this) }
}

/**
 * The flag decides whether the creator runs at all, so a null value takes up one Int and nothing
 * more.
 */
private fun <T> Parcel.readOptional(creator: Parcelable.Creator<T>): T? =
    if (readInt() == 0) null else creator.createFromParcel(this)

private fun Parcel.readOptionalInt(): Int? = if (readInt() == 0) null else readInt()

/**
 * Any nonzero second Int reads as true, which matches the 1 that writeOptionalBoolean writes for
 * true.
 */
private fun Parcel.readOptionalBoolean(): Boolean? = if (readInt() == 0) null else readInt() != 0
