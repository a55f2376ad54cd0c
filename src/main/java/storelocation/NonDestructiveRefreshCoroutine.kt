package storelocation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Reloads the default user, then the store locations for it.
private suspend fun StoreLocationViewModel.nonDestructiveRefresh() {
    // The user is loaded first since the store query takes it as input.
    withContext(Dispatchers.IO) {
        defaultUserData.value = userRepository.getDefaultUser(getApplication())
    }
    withContext(Dispatchers.IO) {
        storeLocationsData.value = locationRepository.getStoreLocations(getApplication(), defaultUserData.value)
    }
}
