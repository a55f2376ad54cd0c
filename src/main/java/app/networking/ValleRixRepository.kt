/*
 * Keeps the local reward table in step with the server and returns the rewards that have not
 * expired. When online, getValleRix fetches the list through fetchValleRixFromAPI, deletes stored
 * rows that are not in it and inserts the fetched ones. It then reads the stored rows and passes
 * them through removeExpiredRewards, which also deletes the expired rows from the table. A failed
 * fetch leaves the table as it was.
 */
package app.networking

import android.app.Application
import com.telvobex.localDB.FoodlandRoomDatabase
import com.telvobex.model.LoyaltyReward
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import java.time.LocalDate

/**
 * The loyalty rewards catalogue: online, fetched (employees get their own list) and kept in tbl_vallerix;
 * offline, the kept rows. Rewards whose effectiveThru has passed are dropped.
 */
class ValleRixRepository {
    /**
     * The database is opened with this scope; SupervisorJob keeps one failing child from
     * cancelling the others.
     */
    internal val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    suspend fun getValleRix(application: Application, isEmployee: Boolean?, online: Boolean): List<LoyaltyReward> {
        val dao = FoodlandRoomDatabase.getInstance(application, scope).getLoyaltyRewardDao()
        if (online) {
            ApiClient.service(application)
            // the server didn't answer: the kept rows, as offline
            val fetched = try { fetchValleRixFromAPI(this, isEmployee == true) } catch (e: Exception) { null }
            if (fetched != null) {
                // Membership uses LoyaltyReward's equals, so a stored row survives only if an
                // equal reward was fetched.
                dao.getAllRewards().filter { it !in fetched }.forEach { dao.deleteReward(it) }
                fetched.forEach { dao.insertReward(it) }
            }
        }
        return removeExpiredRewards(this, application, dao.getAllRewards())
    }

    companion object {
        /**
         * A var, so it can be reassigned; getInstance returns whatever it holds at the time of the
         * call.
         */
        @JvmField
        var instance: ValleRixRepository = ValleRixRepository()

        @JvmStatic
        fun getInstance(): ValleRixRepository = instance

        @JvmStatic
        suspend fun fetchValleRixFromAPI(repository: ValleRixRepository, isEmployee: Boolean): List<LoyaltyReward> {
            val json = ApiClient.body(ApiClient.service().getCatalogue(isEmployee))
            // The list converter for LoyaltyReward turns the JSON text into rewards on
            // Dispatchers.Default.
            val conversion = ValleRixFetchConversionContinuation(ApiClient.listConverter(LoyaltyReward::class.java), json, null)
            @Suppress("UNCHECKED_CAST")
            return withContext(Dispatchers.Default, conversion as suspend CoroutineScope.() -> List<LoyaltyReward>)
        }

        /**
         * Deletes the expired ones of the rewards and returns the others.
         */
        @JvmStatic
        suspend fun removeExpiredRewards(repository: ValleRixRepository, application: Application?,
                                         rewards: List<LoyaltyReward>?): List<LoyaltyReward> {
            val dao = FoodlandRoomDatabase.getInstance(application!!, repository.scope).getLoyaltyRewardDao()
            val today = LocalDate.now().toString()
            // Compares strings: today is ISO yyyy-MM-dd, so the order only matches date order when
            // effectiveThru has the same form. The test is strict, so a reward ending today is
            // kept, and one without effectiveThru never expires.
            val (expired, current) = rewards!!.partition { it.effectiveThru != null && it.effectiveThru < today }
            expired.forEach { dao.deleteReward(it) }
            return current
        }
    }
}
