/*
 * Registers app-wide Koin singletons: a shared coroutine scope, a flight push notifier and a
 * deep-link handler.
 */
package app.di11

import app.flight.notification.FlightDeepLinkHandler
import app.flight.notification.FlightPushNotifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val verticalModule = module {
    // One MainScope instance, injected wherever a CoroutineScope is requested.
    single<CoroutineScope> { MainScope() }
    single<FlightPushNotifier> {
        FlightPushNotifier()
    }
    single<FlightDeepLinkHandler> {
        // androidContext() needs Koin started with an Android context.
        FlightDeepLinkHandler(
            context = androidContext()
        )
    }
}
