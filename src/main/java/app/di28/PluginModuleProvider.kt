/*
 * Builds a Koin module that registers singletons backed by one ApiProvider: its application
 * context, its per-feature API objects bound to their interface types, and the gateway Retrofit.
 * Koin creates each singleton lazily, on first resolution, and then keeps that one instance.
 */
package app.di28

import android.content.Context
import app.api5.ApiProvider
import app.api6.AppNavigator
import app.api6.DebtCollector
import app.api6.ListLoader
import app.api6.LocationPicker
import app.api6.NotificationPresenter
import app.api6.PointRefundService
import app.api6.VerticalPopupNavigator
import app.api7.AppApiProvider
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin module exposing the APIs of the given plugin context.
 */
fun pluginModule(pluginContext: ApiProvider) =
    module {
        single<Context> {
            pluginContext.applicationContext
        }

        // The plugin context is expected to be the internal implementation.
        single<AppApiProvider> {
            // If the provider is not an AppApiProvider, the cast throws ClassCastException when
            // this binding is first resolved, not when the module is built.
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
        single<Retrofit> {
            // Resolving Retrofit goes through the AppApiProvider binding, so it fails the same way
            // if that cast fails.
            get<AppApiProvider>().gatewayRetrofit
        }

    }
