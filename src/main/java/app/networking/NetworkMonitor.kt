package app.networking

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.MutableLiveData

/**
 * NetworkMonitor: Lightweight wrapper for network state
 */
class NetworkMonitor(context: Context) : ConnectivityManager.NetworkCallback() {
    /**
     * true when a network comes online, false when one is lost.
     */
    val networkLiveData = MutableLiveData<Boolean>()
    private val connectivityManager: ConnectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    companion object {
        @Volatile
        private var instance: NetworkMonitor? = null
        /**
         * Once an instance exists, later context arguments are ignored.
         */
        fun getInstance(context: Context): NetworkMonitor {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) instance = NetworkMonitor(context)
                }
            }
            return instance!!
        }
    }

    /**
     * The callback is registered on construction, so events arrive only after getInstance is first
     * called.
     */
    init {
        // Listen for cellular and Wi-Fi networks
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build(),
            this
        )
    }

    /**
     * Sync check: is network available?
     */
    fun isNetworkAvailable(): Boolean {
        // Checks only that a default network exists, not that it can reach the internet.
        return connectivityManager.activeNetwork != null
    }

    /**
     * Async callback: network came online
     */
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // postValue is needed because these callbacks don't run on the main thread.
        networkLiveData.postValue(true)
    }

    /**
     * Async callback: network went offline
     */
    override fun onLost(network: Network) {
        super.onLost(network)
        networkLiveData.postValue(false)
    }
}
