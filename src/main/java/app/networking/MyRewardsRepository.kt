/*
 * Serves the user's rewards from the local table, refreshing it from the backend on request and
 * always deleting expired entries before returning.
 */
package app.networking

import android.app.Application
import app.model.Result
import com.telvobex.localDB.FoodlandRoomDatabase
import com.telvobex.model.MyReward
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.time.LocalDate

/**
 * The user's digital rewards: fetched for the account's e-mail and kept in tbl_myrewards (expired ones
 * dropped); redeemed at the backend.
 */
class MyRewardsRepository {
    internal val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * With refresh false no request is made. With refresh true, any failure, including a timeout
     * or the "No awards" exception, falls back to the stored rows.
     */
    suspend fun getUserMyRewards(application: Application, email: String?, refresh: Boolean): List<MyReward> {
        val dao = FoodlandRoomDatabase.getInstance(application, scope).getMyRewardDao()
        ApiClient.service(application)
        val fetched = if (refresh) try {
            fetchMyRewardsFromAPI(this, email)
        } catch (e: Exception) {
            null
        } else null
        // offline, or the server didn't answer: the kept rewards
        if (fetched != null) {
            // Mirrors the fetch: stored rows not equal to any fetched reward are deleted, then all
            // fetched ones are inserted. For example, stored A,B and fetched B,C leave B,C, and an
            // empty fetch clears the table.
            dao.getAllRewards().filter { it !in fetched }.forEach { dao.deleteReward(it) }
            fetched.forEach { dao.insertReward(it) }
        }
        return removeExpiredRewards(this, application, dao.getAllRewards())
    }

    /**
     * Redeems the reward with the PLU key on the card; points is the number of awards it costs.
     */
    suspend fun redeemReward(points: String, cardNumber: String, key: String): Result<Boolean> = try {
        ApiClient.body(ApiClient.service().redeem(points, cardNumber, key))
        Result.ApiResultSuccess(true)
    } catch (e: Exception) {
        Result.ApiResultError(e)
    }

    companion object {
        @JvmField
        var instance: MyRewardsRepository? = null

        /**
         * Created on the first call rather than when the class loads.
         */
        @JvmStatic
        fun getInstance(): MyRewardsRepository = instance ?: MyRewardsRepository().also { instance = it }

        @JvmStatic
        suspend fun fetchMyRewardsFromAPI(repository: MyRewardsRepository, email: String?): List<MyReward> {
            val response = MyRewardsResponseCoroutine(ApiClient.service().getAwards(email))
            // Awaited under the same 3000 ms limit; a null result becomes an exception, so the
            // caller falls back to the stored rows.
            val json = withTimeout(3000) { response.invokeSuspend() } as String? ?: throw Exception("No awards")
            val conversion = MyRewardsFetchConversionContinuation(ApiClient.listConverter(MyReward::class.java), json, null)
            @Suppress("UNCHECKED_CAST")
            return withContext(Dispatchers.Default, conversion as suspend CoroutineScope.() -> List<MyReward>)
        }

        /**
         * Deletes the expired ones of the rewards and returns the others.
         */
        @JvmStatic
        suspend fun removeExpiredRewards(repository: MyRewardsRepository, application: Application?,
                                         rewards: List<MyReward>?): List<MyReward> {
            val dao = FoodlandRoomDatabase.getInstance(application!!, repository.scope).getMyRewardDao()
            // Dates are compared as text against today's ISO yyyy-MM-dd form, so the comparison
            // orders correctly for an expirationDate in that form. A reward expiring today is
            // kept, and a null date never expires.
            val today = LocalDate.now().toString()
            val (expired, current) = rewards!!.partition { it.expirationDate != null && it.expirationDate < today }
            expired.forEach { dao.deleteReward(it) }
            return current
        }
    }
}
