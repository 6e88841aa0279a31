/*
 * Builds a Koin module that exposes a plugin's ApiProvider and its sub-APIs as singletons, so
 * plugin code can inject them by interface. Each singleton is created lazily, on first resolution.
 * The later bindings fetch AppApiProvider through get, so they all rely on the cast in that
 * binding.
 */
package app.di21

import android.content.Context
import app.api6.AppNavigator
import app.api6.DebtCollector
import app.api6.ListLoader
import app.api6.LocationPicker
import app.api6.NotificationPresenter
import app.api6.PointRefundService
import app.api6.VerticalPopupNavigator
import jalveza.ChallengeProvider
import jalveza.MessageChannel
import com.google.gson.Gson
import app.api7.AppApiProvider
import app.koin.KoinManager
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.dsl.module
import app.api5.ApiProvider
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

fun pluginModule(pluginContext: ApiProvider): Module {
    return module {
        single<Context> {
            pluginContext.applicationContext
        }
        // The plugin context handed in is expected to be the host's internal implementation.
        single<AppApiProvider> {
            // If the provider is not an AppApiProvider, this cast throws ClassCastException when
            // the singleton is first resolved.
            pluginContext as AppApiProvider
        }
        single<DebtCollector> {
            pluginContext.userApi
        }
        single<LocationPicker> {
            pluginContext.locationApi
        }
        single<AppNavigator> {
            pluginContext.navigationApi
        }
        single<ListLoader> {
            pluginContext.activeCallApi
        }
        single<NotificationPresenter> {
            pluginContext.notificationApi
        }
        single<PointRefundService> {
            pluginContext.pointApi
        }
        single<VerticalPopupNavigator> {
            pluginContext.categoryApi
        }
        single<OkHttpClient> {
            // newBuilder copies the host client's configuration and shares its connection pool and
            // dispatcher.
            get<AppApiProvider>().okHttpClient.newBuilder().build()
        }
        // The client comes from the OkHttpClient singleton above.
        single<Retrofit> {
            // Gson is taken from the application-wide Koin container, not from this module.
            get<AppApiProvider>().gatewayRetrofitBuilder
                .client(get())
                .addConverterFactory(GsonConverterFactory.create(KoinManager.getKoin().get<Gson>()))
                .build()
        }
        // Resolved through the cast provider, unlike the earlier sub-API bindings.
        single<MessageChannel> {
            get<AppApiProvider>().connectionApi
        }
        single<ChallengeProvider> {
            get<AppApiProvider>().bizApi
        }
    }
}
