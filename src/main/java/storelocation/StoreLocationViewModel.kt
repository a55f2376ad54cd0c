/*
 * Loads the default user and then that user's store list, reading both off the main thread and
 * publishing them as LiveData. The store query takes the user as input, so init and
 * refreshStoreLocations run the two reads in that order inside one coroutine. saveHomeStore writes
 * a new home store ID into the stored user and republishes the user, but does not reload stores.
 * The plain storeLocations list mirrors the last store list that was published.
 */
package storelocation

import android.app.Application
import android.content.Context
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.User
import networking.AppRepository
import app.networking.LocationRepository
import app.networking.UserRepository
import com.telvobex.R
import com.telvobex.model.StoreLocation
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StoreLocationViewModel(application: Application) : AndroidViewModel(application) {
    internal val locationRepository = LocationRepository.instance
    internal val userRepository = UserRepository.instance

    init {
        // Makes sure the shared repository singleton exists.
        AppRepository.instance
    }

    // List of stores
    internal var storeLocations : List<StoreLocation> = listOf()
    internal val storeLocationsData = MutableLiveData<List<StoreLocation>>()
    /**
     * Exposes the mutable holder as read-only LiveData, so code outside the module can only
     * observe it.
     */
    val storeLocationsLiveData: LiveData<List<StoreLocation>> = storeLocationsData

    // Default user, whose settings hold the home store ID
    internal val defaultUserData = MutableLiveData<User>()
    val defaultUserLiveData: LiveData<User> = defaultUserData

    init {
        viewModelScope.launch {
            try {
                // withContext returns to the viewModelScope thread before value is assigned, so
                // the LiveData is set on the main thread.
                defaultUserData.value = withContext(Dispatchers.IO) {
                    userRepository.getDefaultUser(application)
                }
                storeLocationsData.value = withContext(Dispatchers.IO) {
                        locationRepository.getStoreLocations(application, defaultUserData.value)
                }
                // If the repository returned null, this assertion throws, the catch below handles
                // it, and storeLocations keeps its previous list.
                storeLocations = storeLocationsData.value!!
            } catch (e: Exception) {
                System.out.println("Exception on storeLocationsVM: " + e.stackTrace)
            }
        }
    }

    // Saves the selected store as the default user's home store
    fun saveHomeStore(context: Context, storeId: Int) {
        System.out.println("Save home store ID: " + storeId)
        viewModelScope.launch {
            val user = withContext(Dispatchers.IO) {
                userRepository.getDefaultUser(getApplication())
            }
            // When the user has no settings object, no ID is set, but the user is still passed to
            // updateUser.
            user.userSettings?.homeStoreId = storeId
            withContext(Dispatchers.IO) {
                userRepository.updateUser(getApplication(), user)
            }
            // Rereads the user after the update, so saving store 7 republishes a user whose
            // homeStoreId reads 7 if the update took effect.
            defaultUserData.value = withContext(Dispatchers.IO) {
                userRepository.getDefaultUser(getApplication())
            }
        }
    }

    /**
     * Reloads the user and the stores; the full list kept for search is replaced too.
     */
    fun refreshStoreLocations() {
        viewModelScope.launch {
            try {
                defaultUserData.value = withContext(Dispatchers.IO) {
                    userRepository.getDefaultUser(getApplication())
                }
                storeLocationsData.value = withContext(Dispatchers.IO) {
                    locationRepository.getStoreLocations(getApplication(), defaultUserData.value)
                }
                storeLocations = storeLocationsData.value!!
            } catch (e: Exception) {
                System.out.println("Exception on storeLocationsVM refresh: " + e.stackTrace)
            }
        }
    }

    fun showHomeStoreSavedAlert(context: Context, view: View, savedStore: String) {
        // The snackbar text is this localized prefix and the store name, joined by one space.
        val contextStrings = context.getString(R.string.alert_home_saved)
        Snackbar.make(view, "${contextStrings} ${savedStore}", Snackbar.LENGTH_LONG)
            .show()
    }
}
