/*
 * Builds a Koin module that exposes the services of one ApiProvider instance as global singletons,
 * so code resolved through Koin reaches the host's context, navigation, location, notification and
 * other APIs by type. Each definition reads a property of the captured provider. Koin runs a
 * definition only on first request and then caches the result. The Retrofit binding is the one
 * definition that goes through another binding, AppApiProvider, instead of reading the provider
 * directly.
 */
package app.di13

import android.content.Context
import org.koin.core.module.Module
import org.koin.dsl.module
import app.api5.ApiProvider
import app.api6.AppNavigator
import app.api6.VerticalPopupNavigator
import app.api6.DebtCollector
import app.api6.ListLoader
import app.api6.LocationPicker
import app.api6.NotificationPresenter
import app.api6.PointRefundService
import app.api7.AppApiProvider
import retrofit2.Retrofit

/**
 * The provider must also implement AppApiProvider. The cast runs the first time AppApiProvider is
 * requested, either directly or through the Retrofit binding, and throws ClassCastException if the
 * provider does not implement it. Each property is read only on first resolution, so later changes
 * to what the provider returns are not seen through the cached singletons.
 */
fun pluginModule(pluginContext: ApiProvider): Module =
    module {

        // [Koin] Context (global)
        single<Context>(
            qualifier = null,
            definition = {
                pluginContext.applicationContext
            },
        )
        // [Koin] AppApiProvider (global)
        single<AppApiProvider>(
            qualifier = null,
            definition = {
                (pluginContext as AppApiProvider)
            },
        )
        // [Koin] DebtCollector (global)
        single<DebtCollector>(
            qualifier = null,
            definition = {
                pluginContext.userApi
            },
        )
        // [Koin] LocationApi (global)
        single<LocationPicker>(
            qualifier = null,
            definition = {
                pluginContext.locationApi
            },
        )
        // [Koin] AppNav (global)
        single<AppNavigator>(
            qualifier = null,
            definition = {
                pluginContext.navigationApi
            },
        )
        // [Koin] ListApi (global)
        single<ListLoader>(
            qualifier = null,
            definition = {
                pluginContext.activeCallApi
            },
        )
        // [Koin] NotificationApi (global)
        single<NotificationPresenter>(
            qualifier = null,
            definition = {
                pluginContext.notificationApi
            },
        )
        // [Koin] PointApi (global)
        single<PointRefundService>(
            qualifier = null,
            definition = {
                pluginContext.pointApi
            },
        )
        // [Koin] VerticalPopupNavigator (global)
        single<VerticalPopupNavigator>(
            qualifier = null,
            definition = {
                pluginContext.categoryApi
            },
        )
        // [Koin] Retrofit (global)
        single<Retrofit>(
            qualifier = null,
            definition = {
                (get<AppApiProvider>()).gatewayRetrofit
            },
        )
    }
