/*
 * Registers singletons for a main coroutine scope, a PushNotifier and a PelsaLioDeepLinkHandler
 * whose argument Koin resolves.
 */
package app.di28

import app.pelsalio.PushNotifier
import app.pelsalio.PelsaLioDeepLinkHandler
import kotlinx.coroutines.MainScope
import org.koin.dsl.module

val verticalModule = module {

    single { MainScope() }

    single { PushNotifier() }

    single { PelsaLioDeepLinkHandler(get()) }
}
