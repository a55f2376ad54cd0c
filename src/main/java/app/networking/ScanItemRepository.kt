/*
 * Looks up one item by UPC at one store; only the server error number -3 becomes null, and any
 * other failure is thrown.
 */
package app.networking

import com.telvobex.model.ScanItem

/**
 * The price of a scanned item at a store; null when the store doesn't carry it.
 */
class ScanItemRepository {
    suspend fun fetchItem(upc: String, store: String): ScanItem? = try {
        ApiClient.adapter(ScanItem::class.java).fromJson(ApiClient.body(ApiClient.service().getItem(upc, store)))
    } catch (e: Exception) {
        if (e.message == "-3") null else throw e
    }
}
