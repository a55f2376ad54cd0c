/*
 * Keeps a scan repository for the scanner screen and, when created, builds the API client's
 * service with the application so it exists before any repository call.
 */
package scanner

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.networking.ApiClient
import app.networking.ScanItemRepository

/**
 * The scanner screen's view model: holds the repository that looks up a scanned item's prices at a store.
 */
class ScannerViewModel(application: Application) : AndroidViewModel(application) {
    val scanRepository = ScanItemRepository()

    init {
        // The repository calls the client without a context, so it is made here with one.
        ApiClient.service(application)
    }
}
