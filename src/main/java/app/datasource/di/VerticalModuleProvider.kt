/*
 * Koin module that registers one shared MainScope as the CoroutineScope, along with the push and
 * deep-link handlers as singletons.
 */
package app.datasource.di

import app.push.handler.KorailDeepLinkHandler
import app.push.handler.PushNotificationHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.koin.dsl.module

val verticalModule = module {
    single<CoroutineScope> { MainScope() }
    single { PushNotificationHandler() }
    // get() resolves the handler's constructor argument from this same container.
    single { KorailDeepLinkHandler(get()) }
}
