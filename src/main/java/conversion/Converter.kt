/*
 * Parses with the given Moshi adapter; a result of JSON null throws through the !!.
 */
package conversion

import com.squareup.moshi.JsonAdapter

/**
 * Turns a response's JSON text into the app's model, through the model's Moshi adapter.
 */
class Converter<T>(private val adapter: JsonAdapter<T>) {
    fun convert(json: String): T = adapter.fromJson(json)!!
}
