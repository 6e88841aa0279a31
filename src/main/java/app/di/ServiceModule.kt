/*
 * Declares Koin singletons for the service layer: DAOs taken from the database, Retrofit APIs
 * built on the gateway Retrofit, and a chat image API with its own base URL and HTTP client.
 */
package app.di

import app.api7.AppApiProvider
import app.config.ServerUrls
import app.di3.networkLoggingInterceptors
import com.kakao.splyt.data.database.SplytDatabase
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.dsl.module
import roaming.api.ChatImageApi
import roaming.api.GeocodingApi
import roaming.api.RoamingBookingApi

/**
 * 서비스 전반에서 사용되는 의존성
 */
val serviceModule = module {
  single { get<SplytDatabase>().placeDao() }
  single { get<SplytDatabase>().grabProductDao() }

  // API
  single { get<AppApiProvider>().gatewayRetrofit.create(GeocodingApi::class.java) }

  // API
  single { get<AppApiProvider>().gatewayRetrofit.create(RoamingBookingApi::class.java) }

  // API
  single {
    // Copies the gateway Retrofit but swaps in the kage base URL and a new OkHttpClient, so the
    // gateway client's settings are not used here.
    val chatImageApi = get<AppApiProvider>().gatewayRetrofit
      .newBuilder()
      .baseUrl(get<ServerUrls>().kageBaseUrl)
      .client(
        OkHttpClient.Builder()
          .apply {
            // Only the interceptors bound under the network logging qualifier are added, as
            // network interceptors.
            get<List<Interceptor>>(networkLoggingInterceptors)
              .forEach { addNetworkInterceptor(it) }
          }
          .build()
      )
      .build()
      .create(ChatImageApi::class.java)

    return@single chatImageApi
  }
}
