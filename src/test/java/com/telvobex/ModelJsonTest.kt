/*
 * Checks how the app's model classes read and write JSON using a Moshi instance built with no
 * added factories. The tests cover server keys mapped onto renamed properties, defaults for absent
 * fields, unknown keys being skipped, and a write-then-read round trip. They also cover required
 * fields, whose absence or explicit null must raise JsonDataException.
 */
package com.telvobex

import app.model.ErrorResponse
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.telvobex.model.FoodlandMessage
import com.telvobex.model.LatLng
import com.telvobex.model.LoyaltyCard
import com.telvobex.model.LoyaltyReward
import com.telvobex.model.MyReward
import com.telvobex.model.Recipe
import com.telvobex.model.ScanItem
import com.telvobex.model.StoreLocation
import com.telvobex.model.WeeklyAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelJsonTest {

    private val moshi = Moshi.Builder().build()

    /**
     * The reified T picks the adapter, and !! turns a JSON null into a failure.
     */
    private inline fun <reified T> parse(json: String): T = moshi.adapter(T::class.java).fromJson(json)!!

    @Test
    fun loyaltyRewardParsesThroughItsAdapter() {
        val adapter = moshi.adapter(LoyaltyReward::class.java)
        // The unknown key extra is skipped, rewardTypeId stays null when absent, and writing then
        // reading again gives an equal object.
        val reward = adapter.fromJson(
            """{"rewardId":7,"description":"Free coffee","points":250,"extra":[1],"effectiveThru":"2027-01-31"}"""
        )!!
        assertEquals(7, reward.rewardId)
        assertEquals("Free coffee", reward.description)
        assertEquals(250, reward.points)
        assertEquals("2027-01-31", reward.effectiveThru)
        assertNull(reward.rewardTypeId)
        assertEquals(reward, adapter.fromJson(adapter.toJson(reward)))
    }

    @Test
    fun loyaltyCardParsesWithItsCustomerCouponAndCheckouts() {
        val card = parse<LoyaltyCard>(
            """{"cardNumber":"4000123","isEnrolled":true,"brandDemographics":"demo",
               "customer":{"firstName":"Lani","lastName":"Kahale","email":"lani@example.com","flv":3},
               "coupons":{"couponId":"c1","couponValue":5.0},
               "balances":[{"amount":1250.0,"balanceType":"Points"}],
               "checkouts":[{"externalReference":"t1","mutations":[{"campaignUUID":"x","amount":2.5}]}]}"""
        )
        assertEquals("4000123", card.cardNumber)
        assertEquals("Kahale", card.customer!!.lastName)
        // Absent middleName and sku come back as empty strings rather than null.
        assertEquals("", card.customer!!.middleName)
        assertEquals("c1", card.coupons!!.couponId)
        assertEquals(1250.0, card.balances!![0].amount!!, 0.0)
        val mutation = card.checkouts!![0].mutations!![0]
        // Checkout amounts read as Float and balance amounts as Double, each compared with a zero
        // delta.
        assertEquals(2.5f, mutation.amount!!, 0f)
        assertEquals("", mutation.sku)
    }

    @Test
    fun modelsParseTheServersKeys() {
        val store = parse<StoreLocation>(
            """{"storeId":12,"merchantStoreName":"Kailua","merchantStoreId":"12","phoneNumber":"8085550112",
               "storeHours":["Mon 7-22"],"services":[{"id":1,"name":"Pharmacy"}]}"""
        )
        // Server keys map onto differently named properties: merchantStoreName to storeName,
        // phoneNumber to phone, and capitalised keys to camel-case properties.
        assertEquals("Kailua", store.storeName)
        assertEquals("8085550112", store.phone)
        assertEquals("Pharmacy", store.services!![0].name)
        assertEquals("Poke", parse<Recipe>("""{"ID":"9","Title":"Poke","FileName":"poke.jpg"}""").title)
        assertEquals(4001L, parse<MyReward>("""{"AwardDescription":"Coffee","PLU":4001}""").plu)
        assertEquals("2026-12-31", parse<WeeklyAd>("""{"storeId":"12","EndDate":"2026-12-31"}""").endDate)
        assertEquals("3.99", parse<ScanItem>("""{"UPC":"0001","CurrentPrice":"3.99"}""").currentPrice)
        // The server's spelling visibile maps to visible, and status, absent here, reads as false.
        val message = parse<FoodlandMessage>("""{"messageId":5,"title":"Sale","visibile":false,"userId":"u-1"}""")
        assertEquals(false, message.visible)
        assertEquals(false, message.status)
        // an error without a description hashes as it compares, so it can go into a set
        assertEquals(hashSetOf(ErrorResponse(-3, null)), hashSetOf(parse<ErrorResponse>("""{"errorNumber":-3}""")))
    }

    @Test(expected = JsonDataException::class)
    fun latLngWithoutItsLongitudeIsRejected() {
        // The full pair parses and compares equal first, so the expected exception can only come
        // from the missing longitude.
        assertEquals(LatLng(21.3, -157.8), parse<LatLng>("""{"latitude":21.3,"longitude":-157.8}"""))
        parse<LatLng>("""{"latitude":21.3}""")
    }

    @Test(expected = JsonDataException::class)
    fun recipeWithoutItsIdIsRejected() {
        // ID is required, so a recipe with only a title is refused.
        parse<Recipe>("""{"Title":"Poke"}""")
    }

    @Test(expected = JsonDataException::class)
    fun messageWithNullStatusIsRejected() {
        // An explicit null for status is refused, whereas an absent status defaults to false
        // above.
        parse<FoodlandMessage>("""{"messageId":5,"status":null}""")
    }
}
