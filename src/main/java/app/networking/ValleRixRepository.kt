package app.networking

import android.app.Application
import com.telvobex.localDB.FoodlandRoomDatabase
import com.telvobex.model.LoyaltyReward
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.time.LocalDate

/**
 * The loyalty rewards catalogue: online, fetched (employees get their own list) and kept in tbl_vallerix;
 * offline, the kept rows. Rewards whose effectiveThru has passed are dropped.
 */
class ValleRixRepository {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    suspend fun getValleRix(application: Application, isEmployee: Boolean?, online: Boolean): List<LoyaltyReward> {
        val dao = FoodlandRoomDatabase.getInstance(application, scope).getBalanceDao()
        if (online) {
            val json = ApiClient.body(ApiClient.service(application).getCatalogue(isEmployee == true))
            val fetched = ApiClient.listConverter(LoyaltyReward::class.java).convert(json)
            dao.getAllRewards().filter { it !in fetched }.forEach { dao.deleteReward(it) }
            fetched.forEach { dao.insertReward(it) }
        }
        val today = LocalDate.now().toString()
        for (reward in dao.getAllRewards()) {
            if (reward.effectiveThru != null && reward.effectiveThru < today) dao.deleteReward(reward)
        }
        return dao.getAllRewards()
    }

    companion object {
        @JvmField
        var instance: ValleRixRepository = ValleRixRepository()

        @JvmStatic
        fun getInstance(): ValleRixRepository = instance
    }
}
