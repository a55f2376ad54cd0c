/*
 * Converts store data to text and back. It holds Moshi adapters for hour strings, services and a
 * user, and writes a coordinate pair in a comma form. All three adapters come from one Moshi
 * instance built per converter.
 */
package app.data.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.telvobex.model.LatLng
import com.telvobex.model.StoreService

/**
 * Turns the values that the DAOs keep in one text column into text and back: a store's hours and services
 * as JSON, a LatLng as "latitude,longitude".
 */
class StoreLocationConverters {
    private val moshi = Moshi.Builder().build()

    val storeHours: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java))

    val services: JsonAdapter<List<StoreService>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, StoreService::class.java))

    /**
     * A user as JSON, as the redemption task hands it to RedemptionWorker.
     */
    @JvmField
    val userAdapter: JsonAdapter<app.model.User> = moshi.adapter(app.model.User::class.java)

    /**
     * A missing location is written as "", which reads back as null.
     */
    fun latLngToString(latLng: LatLng?): String =
        if (latLng == null) "" else "${latLng.latitude},${latLng.longitude}"

    fun stringToLatLng(value: String?): LatLng? {
        val parts = value?.split(",")?.takeIf { it.size == 2 } ?: return null
        return LatLng(parts[0].toDouble(), parts[1].toDouble())
    }
}
