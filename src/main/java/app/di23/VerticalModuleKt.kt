/*
 * Koin module providing singletons: a main-dispatcher coroutine scope and two handlers, the
 * deep-link one built from Koin's Android context.
 */
package app.di23

import app.push10.CarWashDeepLinkHandler
import app.push10.PushNotificationHandler
import kotlinx.coroutines.MainScope
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val verticalModule = module {
    single { MainScope() }
    single { PushNotificationHandler() }
    single { CarWashDeepLinkHandler(androidContext()) }
}
