package com.telvobex

import com.squareup.moshi.Moshi
import com.telvobex.model.LoyaltyReward
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelJsonTest {

    private val moshi = Moshi.Builder().build()

    @Test
    fun loyaltyRewardParsesThroughItsAdapter() {
        val adapter = moshi.adapter(LoyaltyReward::class.java)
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
}
