/*
 * Koin modules for the navigation plugin's own container. getPluginModules registers the host's
 * services from one AppApiProvider. dataModule and presenterModule resolve AppApiProvider from it,
 * so all three must be loaded together.
 */
package com.kakao.navi.di.module

import app.api7.AppApiProvider
import com.kakao.navi.data.remote.ApiServiceFactory
import com.kakao.navi.presentation.screen.history.HistoryViewModel
import com.kakao.navi.presentation.screen.main.MainViewModel
import com.kakao.navi.presentation.screen.main.NaviSettingsStore
import com.kakao.navi.preference.NaviPreference
import com.squareup.picasso.Picasso
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The navigation plugin's Koin modules: the host's services, the gateway calls and the main screen's presenter. */
object NaviModules {
    fun getPluginModules(pluginContext: AppApiProvider) = module {
        single { pluginContext }
        single { pluginContext.applicationContext }
        single { pluginContext.locationApi }
        single { pluginContext.notificationApi }
        single { pluginContext.recentPointableApi }
        single { Picasso.get() }
    }

    val dataModule = module {
        // One ApiService, built from the host's gateway Retrofit builder and shared by everything
        // that asks for it.
        single { ApiServiceFactory.createApiService(get<AppApiProvider>().gatewayRetrofitBuilder) }
    }

    val presenterModule = module {
        // A factory, so each request gets a new NaviSettingsStore. Its four get() calls are
        // resolved by parameter type from the singles above.
        factory { NaviSettingsStore(get(), get(), get(), get(), get<AppApiProvider>().bizApi, NaviPreference(get())) }
        viewModel { MainViewModel(get()) }
        viewModel { HistoryViewModel(get()) }
    }
}
