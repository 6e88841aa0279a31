/*
 * Builds a Koin module that exposes each API held by the given ApiProvider as a singleton binding,
 * so consumers can inject the narrower interfaces directly. Every definition runs lazily, on its
 * first request.
 */
package app.di23

import android.content.Context
import app.api5.ApiProvider
import org.koin.core.module.Module
import org.koin.dsl.module
import app.api7.AppApiProvider
import retrofit2.Retrofit
import app.api6.AppNavigator
import app.api6.DebtCollector
import app.api6.ListLoader
import app.api6.LocationPicker
import app.api6.NotificationPresenter
import app.api6.PointRefundService
import app.api6.VerticalPopupNavigator

fun pluginModule(pluginContext: ApiProvider): Module {
    return module {
        single<Context> {
            pluginContext.applicationContext
        }
        single<AppApiProvider> {
            // The cast runs only on first resolution, so a provider that is not an AppApiProvider
            // fails at injection time rather than when the module is built.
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
            // Goes through the AppApiProvider binding above instead of the captured parameter.
            get<AppApiProvider>().gatewayRetrofit
        }
    }
}
