package com.kakao.japantaxi.plugin

import android.content.Context
import android.content.SharedPreferences
import app.api5.ApiProvider
import app.api6.AppNavigator
import app.api6.LocationPicker
import app.api6.VerticalPopupNavigator
import app.api7.AppApiProvider
import app.koin.KoinManager
import com.google.gson.Gson
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * What the host hands the plugin at its creation, for the plugin's container: the application
 * context, the host's services the screens call (where the rider stands, the host's screens, its
 * popups) and the plugin's own preferences.
 */
class PluginModuleFactory(private val pluginContext: ApiProvider) {
    val pluginModule: Module = module {
        single<Context> { pluginContext.applicationContext }
        // The host's own implementation, which also holds its network clients.
        single<AppApiProvider> { pluginContext as AppApiProvider }
        single<LocationPicker> { pluginContext.locationApi }
        single<AppNavigator> { pluginContext.navigationApi }
        single<VerticalPopupNavigator> { pluginContext.categoryApi }
        single<SharedPreferences> { get<Context>().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE) }
    }

    companion object {
        private const val PREFERENCES = "japantaxi"
    }
}

/** The gateway the plugin's server calls go through, on the host's client, read with the host's Gson. */
val networkModule = module {
    single<Retrofit> {
        get<AppApiProvider>().gatewayRetrofitBuilder
            .client(get<AppApiProvider>().okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(KoinManager.getKoin().get<Gson>()))
            .build()
    }
}
