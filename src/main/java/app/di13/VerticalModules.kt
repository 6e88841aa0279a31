/*
 * Declares a Koin module of three singletons: a main-dispatcher coroutine scope, a push receiver,
 * and a deep-link handler given the injected context.
 */
package app.di13

import app.push.handler2.GlobalRentcarDeepLinkHandler
import app.push.handler2.PushReceiver
import kotlinx.coroutines.MainScope
import org.koin.dsl.module

val verticalModule =
    module {
        single { MainScope() }
        single { PushReceiver() }
        single {
            GlobalRentcarDeepLinkHandler(
                context = get(),
            )
        }
    }
