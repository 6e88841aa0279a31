/*
 * Koin module providing a shared main-dispatcher CoroutineScope and the push and deep-link
 * handlers; the deep-link handler needs androidContext registered.
 */
package app.di12

import db.BustagoDeepLinkHandler
import db.PushNotificationHandler
import kotlinx.coroutines.MainScope
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val verticalModule = module {
    single { MainScope() }
    single { PushNotificationHandler() }
    single { BustagoDeepLinkHandler(androidContext()) }
}
