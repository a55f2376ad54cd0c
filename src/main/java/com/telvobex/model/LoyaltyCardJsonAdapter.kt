/*
 * Maps LoyaltyCard objects to and from JSON objects with 29 keys through Moshi, handing each value
 * to an adapter for its type. Strings, booleans and customers share one adapter each, list-like
 * keys use array adapters, and nested records use object adapters, including LoyaltyCardCoupon and
 * arrays of LoyaltyCard itself. fromJson clears a mask bit for each of nine string keys it reads.
 * Only when all nine appear does it call the plain constructor; otherwise it passes the mask to
 * the default-argument constructor, which it finds by reflection on first need and keeps in
 * cachedConstructor. toJson writes every key in the order of options, so its output parses back
 * through fromJson.
 */
package com.telvobex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoyaltyCardJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoyaltyCard>() {
    /**
     * A name's index in this list is the case number handled in fromJson's when block, so the two
     * must change together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "enrollmentDate",
            "customData",
            "recommendedProducts",
            "segments",
            "score",
            "metaData",
            "balances",
            "giverCustomer",
            "alternateCustomer",
            "pin",
            "sequenceNr",
            "childCards",
            "coupons",
            "cardSetId",
            "isEnrolled",
            "cardStatus",
            "events",
            "brandDemographics",
            "checkouts",
            "mailings",
            "emailBounced",
            "surveyResponses",
            "thirdPartyLinks",
            "mmsBounced",
            "customCardNumber",
            "activationDate",
            "cardNumber",
            "customer",
            "statistics",
        )

    /**
     * One adapter serves all eleven string keys; the name passed here only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "enrollmentDate")

    /**
     * GenericArrayTypeImpl builds an array type of the element class, so Moshi supplies an adapter
     * that reads a JSON array into Array<RecommendedProduct>; the other array adapters below work
     * the same way.
     */
    private val recommendedProductsAdapter: JsonAdapter<Array<RecommendedProduct>?> =
        moshi.adapter(Util.GenericArrayTypeImpl(RecommendedProduct::class.java), emptySet(), "recommendedProducts")

    private val segmentsAdapter: JsonAdapter<Array<LoyaltyCardSegment>?> =
        moshi.adapter(Util.GenericArrayTypeImpl(LoyaltyCardSegment::class.java), emptySet(), "segments")

    private val scoreAdapter: JsonAdapter<LoyaltyCardScore?> =
        moshi.adapter(LoyaltyCardScore::class.java, emptySet(), "score")

    private val metaDataAdapter: JsonAdapter<LoyaltyCardMetaData?> =
        moshi.adapter(LoyaltyCardMetaData::class.java, emptySet(), "metaData")

    private val balancesAdapter: JsonAdapter<Array<CardBalance>?> =
        moshi.adapter(Util.GenericArrayTypeImpl(CardBalance::class.java), emptySet(), "balances")

    /**
     * Shared by giverCustomer, alternateCustomer and customer, since all three hold a
     * LoyaltyCustomer.
     */
    private val customerAdapter: JsonAdapter<LoyaltyCustomer?> =
        moshi.adapter(LoyaltyCustomer::class.java, emptySet(), "giverCustomer")

    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "sequenceNr")

    /**
     * The elements are LoyaltyCard again, so each child card is read by an adapter for this same
     * type and may carry childCards of its own.
     */
    private val childCardsAdapter: JsonAdapter<Array<LoyaltyCard>?> =
        moshi.adapter(Util.GenericArrayTypeImpl(LoyaltyCard::class.java), emptySet(), "childCards")

    /**
     * The coupons key holds one JSON object, read as a single LoyaltyCardCoupon rather than an
     * array.
     */
    private val couponAdapter: JsonAdapter<LoyaltyCardCoupon?> =
        moshi.adapter(LoyaltyCardCoupon::class.java, emptySet(), "coupons")

    /**
     * Shared by isEnrolled, emailBounced and mmsBounced.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isEnrolled")

    private val eventsAdapter: JsonAdapter<Array<SearchResultEvent>?> =
        moshi.adapter(Util.GenericArrayTypeImpl(SearchResultEvent::class.java), emptySet(), "events")

    private val checkoutsAdapter: JsonAdapter<Array<CheckoutLog>?> =
        moshi.adapter(Util.GenericArrayTypeImpl(CheckoutLog::class.java), emptySet(), "checkouts")

    private val mailingsAdapter: JsonAdapter<Array<LoyaltyMailing>?> =
        moshi.adapter(Util.GenericArrayTypeImpl(LoyaltyMailing::class.java), emptySet(), "mailings")

    private val surveyResponsesAdapter: JsonAdapter<Array<SurveyResponse>?> =
        moshi.adapter(Util.GenericArrayTypeImpl(SurveyResponse::class.java), emptySet(), "surveyResponses")

    private val thirdPartyLinksAdapter: JsonAdapter<Array<ThirdPartyCardProperty>?> =
        moshi.adapter(
            Util.GenericArrayTypeImpl(ThirdPartyCardProperty::class.java), emptySet(),
            "thirdPartyLinks",
        )

    private val statisticsAdapter: JsonAdapter<LoyaltyCardStatistic?> =
        moshi.adapter(LoyaltyCardStatistic::class.java, emptySet(), "statistics")

    /**
     * Set on the first fallback in fromJson and reused after that; concurrent first calls may each
     * perform the lookup, and any stored result works.
     */
    @Volatile
    private var cachedConstructor: Constructor<LoyaltyCard>? = null

    override fun fromJson(reader: JsonReader): LoyaltyCard {
        // A bit cleared in the mask marks a value read from JSON instead of its default.
        var mask0 = -1
        var enrollmentDate: String? = null
        var customData: String? = null
        var recommendedProducts: Array<RecommendedProduct>? = null
        var segments: Array<LoyaltyCardSegment>? = null
        var score: LoyaltyCardScore? = null
        var metaData: LoyaltyCardMetaData? = null
        var balances: Array<CardBalance>? = null
        var giverCustomer: LoyaltyCustomer? = null
        var alternateCustomer: LoyaltyCustomer? = null
        var pin: String? = null
        var sequenceNr: Int? = null
        var childCards: Array<LoyaltyCard>? = null
        var coupons: LoyaltyCardCoupon? = null
        var cardSetId: String? = null
        var isEnrolled: Boolean? = null
        var cardStatus: String? = null
        var events: Array<SearchResultEvent>? = null
        var brandDemographics: String? = null
        var checkouts: Array<CheckoutLog>? = null
        var mailings: Array<LoyaltyMailing>? = null
        var emailBounced: Boolean? = null
        var surveyResponses: Array<SurveyResponse>? = null
        var thirdPartyLinks: Array<ThirdPartyCardProperty>? = null
        var mmsBounced: Boolean? = null
        var customCardNumber: String? = null
        var activationDate: String? = null
        var cardNumber: String? = null
        var customer: LoyaltyCustomer? = null
        var statistics: LoyaltyCardStatistic? = null

        // Every local starts as null, so a key missing from the JSON leaves its local null, and
        // only the mask records whether it was seen.
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown name gives -1 without being consumed, so the name and its value are both
            // skipped; a key seen twice keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    enrollmentDate = this.stringAdapter.fromJson(reader)
                    // The bit matches the constructor parameter position: enrollmentDate is
                    // parameter 0 (0x01), and customData is parameter 1 (0x02).
                    mask0 = mask0 and 0x01.inv()
                }

                1 -> {
                    customData = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02.inv()
                }

                // Cases written on one line, like this one, clear no bit, so their mask bits stay
                // set whether or not the key appears.
                2 -> recommendedProducts = this.recommendedProductsAdapter.fromJson(reader)
                3 -> segments = this.segmentsAdapter.fromJson(reader)
                4 -> score = this.scoreAdapter.fromJson(reader)
                5 -> metaData = this.metaDataAdapter.fromJson(reader)
                6 -> balances = this.balancesAdapter.fromJson(reader)
                7 -> giverCustomer = this.customerAdapter.fromJson(reader)
                8 -> alternateCustomer = this.customerAdapter.fromJson(reader)
                9 -> {
                    pin = this.stringAdapter.fromJson(reader)
                    // pin is parameter 9, and 1 shl 9 is 0x200.
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    // sequenceNr clears no bit, so bit 0x400 stays set.
                    sequenceNr = this.integerAdapter.fromJson(reader)
                }

                11 -> childCards = this.childCardsAdapter.fromJson(reader)
                12 -> coupons = this.couponAdapter.fromJson(reader)
                13 -> {
                    cardSetId = this.stringAdapter.fromJson(reader)
                    // cardSetId is parameter 13 (0x2000), and cardStatus below is parameter 15
                    // (0x8000).
                    mask0 = mask0 and 0x2000.inv()
                }

                14 -> isEnrolled = this.booleanAdapter.fromJson(reader)
                15 -> {
                    cardStatus = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }

                16 -> events = this.eventsAdapter.fromJson(reader)
                17 -> {
                    brandDemographics = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }

                18 -> checkouts = this.checkoutsAdapter.fromJson(reader)
                19 -> mailings = this.mailingsAdapter.fromJson(reader)
                20 -> emailBounced = this.booleanAdapter.fromJson(reader)
                21 -> surveyResponses = this.surveyResponsesAdapter.fromJson(reader)
                22 -> thirdPartyLinks = this.thirdPartyLinksAdapter.fromJson(reader)
                23 -> mmsBounced = this.booleanAdapter.fromJson(reader)
                24 -> {
                    customCardNumber = this.stringAdapter.fromJson(reader)
                    // customCardNumber, activationDate and cardNumber are parameters 24, 25 and
                    // 26, giving 0x1000000, 0x2000000 and 0x4000000.
                    mask0 = mask0 and 0x1000000.inv()
                }

                25 -> {
                    activationDate = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000000.inv()
                }

                26 -> {
                    cardNumber = this.stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000000.inv()
                }

                27 -> customer = this.customerAdapter.fromJson(reader)
                28 -> statistics = this.statisticsAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // -117613060 is -1 with 0x702A203 (117613059) cleared, the sum of the nine tracked bits,
        // so this holds only when all nine string keys were read; a body lacking only pin leaves
        // mask0 at -117612548 and takes the fallback.
        if (mask0 == -117613060) {
            return LoyaltyCard(
                enrollmentDate, customData, recommendedProducts, segments, score,
                metaData, balances, giverCustomer, alternateCustomer, pin,
                sequenceNr, childCards, coupons, cardSetId, isEnrolled, cardStatus,
                events, brandDemographics, checkouts, mailings, emailBounced,
                surveyResponses, thirdPartyLinks, mmsBounced, customCardNumber,
                activationDate, cardNumber, customer, statistics,
            )
        } else {
            // The list gives the 29 property classes in constructor order, array types included,
            // followed by the Int mask and the marker type; any change to LoyaltyCard's
            // constructor must be mirrored here or getDeclaredConstructor throws.
            val constructor: Constructor<LoyaltyCard> = this.cachedConstructor ?:
                    LoyaltyCard::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, Array<RecommendedProduct>::class.java,
                        Array<LoyaltyCardSegment>::class.java, LoyaltyCardScore::class.java,
                        LoyaltyCardMetaData::class.java, Array<CardBalance>::class.java,
                        LoyaltyCustomer::class.java, LoyaltyCustomer::class.java,
                        String::class.java, Int::class.javaObjectType,
                        Array<LoyaltyCard>::class.java, LoyaltyCardCoupon::class.java,
                        String::class.java, Boolean::class.javaObjectType, String::class.java,
                        Array<SearchResultEvent>::class.java, String::class.java,
                        Array<CheckoutLog>::class.java, Array<LoyaltyMailing>::class.java,
                        Boolean::class.javaObjectType, Array<SurveyResponse>::class.java,
                        Array<ThirdPartyCardProperty>::class.java, Boolean::class.javaObjectType,
                        String::class.java, String::class.java, String::class.java,
                        LoyaltyCustomer::class.java, LoyaltyCardStatistic::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.cachedConstructor = it }
            // Set bits in mask0 tell the constructor to use defaults for those parameters, so an
            // absent pin gets its declared default rather than the null passed here; the marker
            // slot takes null.
            return constructor.newInstance(
                enrollmentDate, customData, recommendedProducts, segments,
                score, metaData, balances, giverCustomer, alternateCustomer, pin,
                sequenceNr, childCards, coupons, cardSetId, isEnrolled, cardStatus,
                events, brandDemographics, checkouts, mailings, emailBounced,
                surveyResponses, thirdPartyLinks, mmsBounced, customCardNumber,
                activationDate, cardNumber, customer, statistics, mask0, null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LoyaltyCard?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The null check runs first, so nothing is written for a null value.
        writer.beginObject()
        // The key order follows options, so fromJson reads this object back field for field.
        writer.name("enrollmentDate")
        this.stringAdapter.toJson(writer, value.enrollmentDate)
        writer.name("customData")
        this.stringAdapter.toJson(writer, value.customData)
        writer.name("recommendedProducts")
        this.recommendedProductsAdapter.toJson(writer, value.recommendedProducts)
        writer.name("segments")
        this.segmentsAdapter.toJson(writer, value.segments)
        writer.name("score")
        this.scoreAdapter.toJson(writer, value.score)
        writer.name("metaData")
        this.metaDataAdapter.toJson(writer, value.metaData)
        writer.name("balances")
        this.balancesAdapter.toJson(writer, value.balances)
        writer.name("giverCustomer")
        this.customerAdapter.toJson(writer, value.giverCustomer)
        writer.name("alternateCustomer")
        this.customerAdapter.toJson(writer, value.alternateCustomer)
        writer.name("pin")
        this.stringAdapter.toJson(writer, value.pin)
        writer.name("sequenceNr")
        this.integerAdapter.toJson(writer, value.sequenceNr)
        writer.name("childCards")
        this.childCardsAdapter.toJson(writer, value.childCards)
        writer.name("coupons")
        this.couponAdapter.toJson(writer, value.coupons)
        writer.name("cardSetId")
        this.stringAdapter.toJson(writer, value.cardSetId)
        writer.name("isEnrolled")
        this.booleanAdapter.toJson(writer, value.isEnrolled)
        writer.name("cardStatus")
        this.stringAdapter.toJson(writer, value.cardStatus)
        writer.name("events")
        this.eventsAdapter.toJson(writer, value.events)
        writer.name("brandDemographics")
        this.stringAdapter.toJson(writer, value.brandDemographics)
        writer.name("checkouts")
        this.checkoutsAdapter.toJson(writer, value.checkouts)
        writer.name("mailings")
        this.mailingsAdapter.toJson(writer, value.mailings)
        writer.name("emailBounced")
        this.booleanAdapter.toJson(writer, value.emailBounced)
        writer.name("surveyResponses")
        this.surveyResponsesAdapter.toJson(writer, value.surveyResponses)
        writer.name("thirdPartyLinks")
        this.thirdPartyLinksAdapter.toJson(writer, value.thirdPartyLinks)
        writer.name("mmsBounced")
        this.booleanAdapter.toJson(writer, value.mmsBounced)
        writer.name("customCardNumber")
        this.stringAdapter.toJson(writer, value.customCardNumber)
        writer.name("activationDate")
        this.stringAdapter.toJson(writer, value.activationDate)
        writer.name("cardNumber")
        this.stringAdapter.toJson(writer, value.cardNumber)
        writer.name("customer")
        this.customerAdapter.toJson(writer, value.customer)
        writer.name("statistics")
        this.statisticsAdapter.toJson(writer, value.statistics)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "LoyaltyCard" + ")"
    }
}
