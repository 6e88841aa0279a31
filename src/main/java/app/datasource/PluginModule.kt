/*
 * Builds a Koin module that exposes the host's ApiProvider and its sub-APIs as singletons, plus a
 * named OkHttpClient and Retrofit for logistics calls. The Retrofit uses the named client, which
 * copies the provider's client and adds MavericksConfig interceptors. Each single is created on
 * its first lookup.
 */
package app.datasource

import android.content.Context
import app.api5.ApiProvider
import app.api6.DebtCollector
import app.api6.ListLoader
import app.api6.NotificationPresenter
import app.api6.VerticalPopupNavigator
import app.api7.AppApiProvider
import app.koin.KoinManager
import app.mavericks3.MavericksConfig
import jalveza.ChallengeProvider
import jalveza.MessageChannel
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Qualifier that links the client to the Retrofit below, since an unnamed OkHttpClient may also
 * exist.
 */
const val LOGISTICS_OKHTTP_CLIENT = "logistics_okhttp_client"

const val LOGISTICS_RETROFIT = "logistics_retrofit"

fun pluginModule(pluginContext: ApiProvider): Module = module {
    single<Context> { pluginContext.applicationContext }
    // The plugin context is expected to be the internal implementation.
    single<AppApiProvider> { pluginContext as AppApiProvider }
    single<DebtCollector> { pluginContext.userApi }
    single<ListLoader> { pluginContext.activeCallApi }
    single<NotificationPresenter> { pluginContext.notificationApi }
    single<VerticalPopupNavigator> { pluginContext.categoryApi }
    single<OkHttpClient>(named(LOGISTICS_OKHTTP_CLIENT)) {
        // newBuilder copies the provider's client settings, so the interceptors are added only to
        // this new client.
        get<AppApiProvider>().okHttpClient.newBuilder().apply {
            MavericksConfig.interceptors.forEach { addInterceptor(it) }
        }.build()
    }
    single<Retrofit>(named(LOGISTICS_RETROFIT)) {
        get<AppApiProvider>().gatewayRetrofitBuilder
            .client(get(qualifier = named(LOGISTICS_OKHTTP_CLIENT)))
            .addConverterFactory(GsonConverterFactory.create(KoinManager.koin.get()))
            .build()
    }
    // Resolved through the cast above, so these fail at first lookup if the provider is not an
    // AppApiProvider.
    single<MessageChannel> { get<AppApiProvider>().connectionApi }
    single<ChallengeProvider> { get<AppApiProvider>().bizApi }
}
