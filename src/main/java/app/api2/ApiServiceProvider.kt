/*
 * Builds the DriverCallApi client once, on first request, by adding a Gson converter to
 * WheelPlugin's Retrofit builder and building it; later calls reuse that instance.
 */
package app.api2

import retrofit2.converter.gson.GsonConverterFactory
import com.kakao.wheel.data.remote.api.util.GsonFactory
import com.kakao.wheel.vertical.plugin.WheelPlugin
import retrofit2.Retrofit

object ApiServiceProvider {

    fun getApiService(): DriverCallApi = apiServiceLazy.value

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still create the Retrofit
     * client and API only once.
     */
    private val apiServiceLazy: Lazy<DriverCallApi> = lazy {
        createRetrofit().create(DriverCallApi::class.java)
    }

    private fun createRetrofit(): Retrofit {
        val retrofitBuilder = WheelPlugin.retrofitBuilder

        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(GsonFactory.get()))
        return retrofitBuilder.build()
    }
}
