/*
 * Suspend calls to list all of the user's rewards, empty the table, and insert or delete one
 * reward.
 */
package app.data.user

import com.telvobex.model.MyReward

/**
 * The user's digital rewards in tbl_myrewards.
 */
interface MyRewardDao {
    suspend fun getAllRewards(): List<MyReward>
    suspend fun deleteAllRewards()
    suspend fun insertReward(myReward: MyReward)
    suspend fun deleteReward(myReward: MyReward)
}
