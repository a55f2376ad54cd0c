package app.networking

import android.app.Application
import app.model.Result
import com.telvobex.localDB.FoodlandRoomDatabase
import com.telvobex.model.MyReward
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withTimeout
import java.time.LocalDate

/**
 * The user's digital rewards: fetched for the account's e-mail and kept in tbl_myrewards (expired ones
 * dropped); redeemed at the backend.
 */
class MyRewardsRepository {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    suspend fun getUserMyRewards(application: Application, email: String?, refresh: Boolean): List<MyReward> {
        val dao = FoodlandRoomDatabase.getInstance(application, scope).getCheckoutDao()
        val json = if (refresh) try {
            withTimeout(3000) { MyRewardsResponseCoroutine(ApiClient.service(application).getAwards(email)).invokeSuspend() } as String?
        } catch (e: Exception) {
            null
        } else null
        // offline, or the server didn't answer: the kept rewards
        if (json != null) {
            val fetched = ApiClient.listConverter(MyReward::class.java).convert(json)
            dao.getAllRewards().filter { it !in fetched }.forEach { dao.deleteReward(it) }
            fetched.forEach { dao.insertReward(it) }
        }
        val today = LocalDate.now().toString()
        for (reward in dao.getAllRewards()) {
            if (reward.expirationDate != null && reward.expirationDate < today) dao.deleteReward(reward)
        }
        return dao.getAllRewards()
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
        var tempInstance: MyRewardsRepository? = null
    }
}
