/*
 * Declares Koin singletons: one shared MainScope coroutine scope, plus the push notification and
 * commute bus deep link handlers.
 */
package app.di27

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import app.push12.CommuteBusDeepLinkHandler
import app.push12.PushNotificationHandler
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val verticalModule = module {

    single<CoroutineScope> {
        MainScope()
    }

    single<PushNotificationHandler> {
        PushNotificationHandler()
    }

    single<CommuteBusDeepLinkHandler> {
        // Needs androidContext, so Koin must be started with an Android context.
        CommuteBusDeepLinkHandler(androidContext())
    }
}
