/*
 * Declares the backend calls and builds the single Retrofit service that every repository uses.
 * Each call returns a Deferred of the raw response, and the scalars converter keeps its body as
 * text. Repositories pass the Deferred to ApiClient.body, which awaits it under a timeout and
 * turns a failed response into an exception carrying the server's error number. The repositories
 * then parse the text themselves with the shared Moshi instance. The service is created lazily,
 * and the first call to service must supply a context for the base URL.
 */
package app.networking

import android.content.Context
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.telvobex.R
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withTimeout
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** A started call's response: its body is the JSON text. */
typealias ApiResponse = Response<String>

/**
 * The backend's operations. Each call is started, then awaited by the repositories under withTimeout(3000).
 */
interface ApiService {
    @GET("loyalty/card")
    fun getLoyaltyCard(@Query("phone") phone: String): Deferred<ApiResponse>

    @GET("loyalty/card-id")
    fun getCardId(@Query("phone") phone: String): Deferred<ApiResponse>

    // Each map entry is sent as one form field; @FieldMap and @Field need @FormUrlEncoded, which
    // is why every POST here carries it.
    @FormUrlEncoded
    @POST("loyalty/enroll")
    fun enroll(@FieldMap enrollment: Map<String, String>): Deferred<ApiResponse>

    // Returns the raw ResponseBody rather than Response<String>, so it cannot go through
    // ApiClient.body and gets no error-number handling.
    @FormUrlEncoded
    @POST("loyalty/email-opt-in")
    fun emailOptIn(@Field("cardNumber") cardNumber: String?, @Field("optIn") optIn: Boolean): Deferred<ResponseBody>

    @FormUrlEncoded
    @POST("accounts/login")
    fun login(@Field("email") email: String, @Field("password") password: String): Deferred<ApiResponse>

    @FormUrlEncoded
    @POST("accounts/register")
    fun register(@Field("email") email: String, @Field("password") password: String): Deferred<ApiResponse>

    // A null e-mail leaves the query parameter out, since Retrofit skips null query values.
    @GET("accounts/refresh")
    fun refreshAccount(@Query("email") email: String?): Deferred<ApiResponse>

    @FormUrlEncoded
    @POST("accounts/link-new-card")
    fun linkNewCard(@Field("email") email: String, @Field("firstName") firstName: String,
                    @Field("lastName") lastName: String, @Field("phone") phone: String): Deferred<ApiResponse>

    @FormUrlEncoded
    @POST("accounts/link-card")
    fun linkCard(@Field("email") email: String, @Field("card") card: String, @Field("firstName") firstName: String,
                 @Field("phone") phone: String): Deferred<ApiResponse>

    @FormUrlEncoded
    @POST("accounts/reset-password")
    fun resetPassword(@Field("email") email: String): Deferred<ApiResponse>

    @FormUrlEncoded
    @POST("accounts/change-password")
    fun changePassword(@Field("email") email: String, @Field("oldPassword") oldPassword: String,
                       @Field("newPassword") newPassword: String): Deferred<ApiResponse>

    @GET("accounts/awards")
    fun getAwards(@Query("email") email: String?): Deferred<ApiResponse>

    @FormUrlEncoded
    @POST("rewards/redeem")
    fun redeem(@Field("points") points: String, @Field("cardNumber") cardNumber: String,
               @Field("plu") plu: String): Deferred<ApiResponse>

    @GET("rewards/catalogue")
    fun getCatalogue(@Query("employee") employee: Boolean): Deferred<ApiResponse>

    @GET("messages")
    fun getMessages(): Deferred<ApiResponse>

    @GET("stores")
    fun getStores(): Deferred<ApiResponse>

    @GET("recipes")
    fun getRecipes(): Deferred<ApiResponse>

    // Null fields are left out of the form, so enabling push may send only some of the four
    // values.
    @FormUrlEncoded
    @POST("push/enable")
    fun enablePush(@Field("contactId") contactId: String?, @Field("token") token: String?,
                   @Field("cardNumber") cardNumber: String?, @Field("storeId") storeId: Int?): Deferred<ApiResponse>

    @FormUrlEncoded
    @POST("push/disable")
    fun disablePush(@Field("contactId") contactId: String?, @Field("token") token: String?): Deferred<ApiResponse>

    @GET("items")
    fun getItem(@Query("upc") upc: String, @Query("store") store: String): Deferred<ApiResponse>
}

/**
 * The one client of the app: Retrofit over OkHttp at the base URL of R.string.api_base_url, JSON through Moshi.
 */
object ApiClient {
    @JvmField
    val moshi: Moshi = Moshi.Builder().build()

    /**
     * Volatile, so a service written under the lock is seen by readers that do not lock.
     */
    @Volatile
    private var service: ApiService? = null

    /**
     * The service; the first call must pass a context, from which the base URL is read.
     */
    fun service(context: Context? = null): ApiService = service ?: synchronized(this) {
        // This is double-checked: the unlocked read serves the common case, and the second read
        // inside synchronized stops two threads from both building the service. After the first
        // build the context is ignored; before it, a null context throws.
        service ?: Retrofit.Builder()
            .baseUrl(context!!.getString(R.string.api_base_url))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
            .create(ApiService::class.java)
            .also { service = it }
    }

    /**
     * Wraps a Moshi adapter for List<T>, the form the repositories use to read arrays of stores,
     * recipes, messages and rewards.
     */
    fun <T> listConverter(type: Class<T>): conversion.Converter<List<T>> =
        conversion.Converter(moshi.adapter(Types.newParameterizedType(List::class.java, type)))

    fun <T> adapter(type: Class<T>): JsonAdapter<T> = moshi.adapter(type)

    /**
     * Awaits a started call for at most 3000 ms. A failed call throws an exception whose message is the
     * server's error number ("-1", "-2", "-4", ...), the code the app checks; its cause holds the description.
     */
    suspend fun body(call: Deferred<ApiResponse>): String {
        // Past 3000 ms, withTimeout throws TimeoutCancellationException, which callers catch like
        // any other Exception.
        val response = withTimeout(3000) { call.await() }
        // A success with no body gives an empty string rather than null.
        if (response.isSuccessful) return response.body() ?: ""
        // The error body, if any, is read once and parsed as ErrorResponse; a body that is not
        // valid JSON makes Moshi throw, and that exception escapes instead.
        val error = response.errorBody()?.string()?.let { adapter(app.model.ErrorResponse::class.java).fromJson(it) }
        // Without an errorNumber the HTTP status is used. For example, a 503 with an empty error
        // body throws Exception("503"), whose cause carries the status message.
        throw Exception(error?.errorNumber?.toString() ?: response.code().toString(),
            Exception(error?.description ?: response.message()))
    }
}
