/*
 * Suspend calls to read all loyalty rewards and to insert or delete a single reward.
 */
package app.data.user

import com.telvobex.model.LoyaltyReward

/**
 * The loyalty rewards catalogue in tbl_vallerix.
 */
interface LoyaltyRewardDao {
    suspend fun getAllRewards(): List<LoyaltyReward>
    suspend fun insertReward(reward: LoyaltyReward)
    suspend fun deleteReward(reward: LoyaltyReward)
}
