/*
 * Koin module registering app-wide singletons: a push handler, a deep link handler, a points
 * calculator, a notification channel and a coroutine scope. Koin builds each on first request and
 * then returns the same instance to every consumer.
 */
package app.di21

import android.content.Context
import app.core.DeepLinkHandler
import app.core.PushNotificationHandler
import app.links.Notification2
import app.resources4.StringIds
import app.sound.SoundType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import payment.tpoint.TPointCalculator
import payment.tpoint.TPointCalculatorImpl

val verticalModule = module {

    single<PushNotificationHandler> { PushNotificationHandler() }

    // Resolves Context from the graph, so Koin must be started with an Android context.
    single<DeepLinkHandler> { DeepLinkHandler(get<Context>()) }

    single<TPointCalculator> { TPointCalculatorImpl() }

    single<Notification2.Channel> {
        Notification2.Channel(
            id = "NORMAL",
            name = androidContext().getString(StringIds.galnemex_title),
            importance = Notification2.Importance.HIGH,
            sound = SoundType.BrandSound
        )
    }

    // One MainScope, running on the main dispatcher, is shared by every injector.
    single<CoroutineScope> { MainScope() }
}
