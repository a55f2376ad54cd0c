/*
 * Suspend storage calls for store locations; LocationRepository inserts each fetched store and
 * reads them all back when offline.
 */
package app.data.user

import com.telvobex.model.StoreLocation

/**
 * Store locations in tbl_storeLocations.
 */
interface StoreLocationDao {
    suspend fun insertStoreLocation(storeLocation: StoreLocation)
    suspend fun updateStoreLocation(storeLocation: StoreLocation)
    suspend fun getAllStoreLocations(): List<StoreLocation>
    suspend fun clearStoreLocations()
}
