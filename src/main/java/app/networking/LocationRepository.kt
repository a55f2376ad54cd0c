/*
 * Loads store locations online first: fetch and cache on success, read the cache on any failure.
 */
package app.networking

import android.app.Application
import app.model.User
import com.telvobex.localDB.FoodlandRoomDatabase
import com.telvobex.model.StoreLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

/**
 * The stores: fetched from the backend and kept in tbl_storeLocations; offline, the stored ones.
 */
class LocationRepository {
    /**
     * Passed to FoodlandRoomDatabase.getInstance; SupervisorJob keeps one failed child from
     * cancelling the others.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * The user is the distance origin of the list; the distance itself is worked out where it is shown.
     */
    suspend fun getStoreLocations(application: Application, user: User?): List<StoreLocation> {
        val dao = FoodlandRoomDatabase.getInstance(application, scope).getStoreLocationDao()
        // Called for its side effect of creating ApiClient's service with this context, so the
        // context-free service() in fetchStoreLocationsFromAPI cannot fail on a null context.
        ApiClient.service(application)
        // Any exception, including a 3000 ms timeout or a parse error, returns the stored stores
        // instead.
        val stores = try {
            fetchStoreLocationsFromAPI(this)
        } catch (e: Exception) {
            return dao.getAllStoreLocations()
        }
        // Each fetched store is saved, but the fetched list is what is returned; stored stores
        // missing from the fetch stay in the table without being returned.
        stores.forEach { dao.insertStoreLocation(it) }
        return stores
    }

    companion object {
        @JvmField
        var instance: LocationRepository = LocationRepository()

        @JvmStatic
        fun getInstance(): LocationRepository = instance

        @JvmStatic
        suspend fun fetchStoreLocationsFromAPI(repository: LocationRepository): List<StoreLocation> {
            val json = ApiClient.body(ApiClient.service().getStores())
            val conversion = LocationFetchStoreLocationsConversionContinuation(
                ApiClient.listConverter(StoreLocation::class.java), json, null)
            @Suppress("UNCHECKED_CAST")
            return withContext(Dispatchers.Default, conversion as suspend CoroutineScope.() -> List<StoreLocation>)
        }
    }
}
