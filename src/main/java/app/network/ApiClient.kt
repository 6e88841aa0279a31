/*
 * Builds Retrofit service proxies that share one OkHttp client, whose interceptors change every
 * GET request and read every response. On the way out, a GET gets the SDK's default and session
 * values as query parameters plus install and launch time headers, after a wait of up to about one
 * second for the ad id flag. On the way back, the gap between an `X-Server-Time` header and the
 * device clock is saved to preferences, and a `reward_types` field in a JSON body is copied into
 * `RewardTypeStore`. The body is read fully into a string and then rebuilt, so callers still get a
 * readable body.
 */
package app.network

import app.offerwall.CorePreferences
import app.offerwall.OfferwallPreferences
import app.offerwall.OfferwallSdk
import app.offerwall.OfferwallSdk2
import app.ui5.RewardTypeStore
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object ApiClient {
    /**
     * Applied separately to connect, write and read, so each phase may take up to 10 seconds.
     */
    private const val timeoutSeconds = 10L
    private const val emptyText = ""
    /**
     * Built once when the object is first used and shared by every service from `create`, so all
     * services share these interceptors and timeouts.
     */
    private val httpClient: OkHttpClient

    init {
        val loggingInterceptor =
            HttpLoggingInterceptor().apply {
                level = HttpLoggingInterceptor.Level.BASIC
            }

        httpClient =
            OkHttpClient()
                .newBuilder()
                .apply {
                    // Read only once, during object init, so changing the debug flag later does
                    // not add or remove logging.
                    if (OfferwallSdk.debugEnable) {
                        addInterceptor(loggingInterceptor)
                    }
                    // Request changes are added before the response handler, so every call passes
                    // through both.
                    addInterceptor(RequestParamsInterceptor())
                    addInterceptor(ResponseInterceptor())
                    connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                }
                .build()
    }

    /**
     * Builds a new Gson and Retrofit on each call. Retrofit rejects a base `url` that does not end
     * in "/", throwing IllegalArgumentException.
     */
    fun <T> create(
        service: Class<T>,
        url: String,
    ): T {
        // With this naming policy a field `rewardType` maps to the JSON key `reward_type`. Dates
        // use the given pattern, and nulls are written out instead of being dropped.
        val gson =
            GsonBuilder()
                .enableComplexMapKeySerialization()
                .serializeNulls()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .setPrettyPrinting()
                .create()

        val retrofit =
            Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(url)
                .client(httpClient)
                .build()

        return retrofit.create(service)
    }

    private class RequestParamsInterceptor : Interceptor {
        /**
         * Polls every 10 ms and returns as soon as `initGoogleAdId` is true. `i++ < 100` is
         * checked only while the flag is false, so there are at most 100 sleeps, about one second.
         * After that the request goes ahead anyway. This blocks the thread running the call.
         */
        private fun waitForAdId() {
            var i = 0
            // wait for google adid.
            while (!OfferwallSdk2.params.initGoogleAdId &&
                ((i++ < 100))
            ) {
                Thread.sleep(10)
            }
        }

        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val requestBuilder = originalRequest.newBuilder()
            val url = originalRequest.url
            // Runs for every method, so non-GET calls can also wait here.
            waitForAdId()

            // GET 요청만 시스템 정보 주입
            val newRequest: Request? =
                if (originalRequest.method == "GET") {
                    // 전달할 파라미터
                    val newUrlBuilder = url.newBuilder()

                    // add default params.
                    for ((key, value) in OfferwallSdk2.params.toHashSmall()) {
                        // `addQueryParameter` appends rather than replaces, so a key already in
                        // the URL ends up in the query twice.
                        newUrlBuilder.addQueryParameter(key, value)
                    }

                    // add session info.
                    for ((key, value) in OfferwallSdk2.session.toHash()) {
                        // Session entries with a null value are left out.
                        if (value != null) {
                            newUrlBuilder.addQueryParameter(key, value)
                        }
                    }

                    // 커스텀 헤더 추가
                    requestBuilder.url(newUrlBuilder.build()).apply {
                        addHeader("Accept", "application/json")

                        // 설치 시점 정보를 헤더로 추가
                        addHeader("X-First-Install-Time", CorePreferences.getString(CorePreferences.Companion.CoreField.FIRST_INSTALL_TIME) ?: emptyText)
                        // A preference that is not set yields an empty header value, so the header
                        // is always present.
                        addHeader("X-Last-Update-Time", CorePreferences.getString(CorePreferences.Companion.CoreField.LAST_UPDATE_TIME) ?: emptyText)
                        addHeader("X-First-Launch-Time", CorePreferences.getString(CorePreferences.Companion.CoreField.FIRST_LAUNCH_TIME) ?: emptyText)
                    }.build()
                } else {
                    // A non-GET request is sent unchanged.
                    null
                }

            return chain.proceed(newRequest ?: originalRequest)
        }
    }

    private class ResponseInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            // The request is sent first, and everything below works on the response that comes
            // back.
            val originalResponse = chain.proceed(chain.request())
            try {
                // Server Time Calculation
                val serverTime: String? = originalResponse.headers["X-Server-Time"]
                // With no header, the stored gap keeps its earlier value.
                if (serverTime != null) {
                    var serverTimeAsLong: Long
                    try {
                        // `Z` in this pattern expects an offset such as `+0900`, not `+09:00`.
                        // Text it cannot parse throws, the outer catch swallows the error, and the
                        // gap is not updated.
                        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                        serverTimeAsLong = dateFormat.parse(serverTime).time
                    } catch (e: Exception) {
                        throw e
                    }
                    val clientTime = System.currentTimeMillis()
                    // Example: server time 1,000,500 ms and client time 1,000,000 ms store a gap
                    // of +500, so a positive gap means the device clock is behind.
                    OfferwallPreferences.setLong(OfferwallPreferences.Companion.OfferwallField.SERVER_TIME_GAP, serverTimeAsLong - clientTime)
                }
            } catch (e: Exception) {
            }

            // Response Body Creation
            val contentString = originalResponse.body?.string() ?: emptyText

            // RewardTypeStore 저장
            try {
                // An empty body, a non-JSON body or a top-level array throws here. The error is
                // swallowed and the store is left as it was.
                val obj = JSONObject(contentString)
                if (obj.has("reward_types")) {
                    val rt = obj.optString("reward_types", "[]")
                    RewardTypeStore.rawData = rt
                }
            } catch (e: Exception) {
            }

            // `string()` consumes the original body, so a new body is built from the saved text
            // with the same content type. A missing body becomes an empty one.
            return originalResponse.newBuilder()
                .body(ResponseBody.create(originalResponse.body?.contentType(), contentString))
                .build()
        }
    }
}
