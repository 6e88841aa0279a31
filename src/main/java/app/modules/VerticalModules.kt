/*
 * Registers a main-thread coroutine scope, a message receiver and a deep-link handler as Koin
 * singletons.
 */
package app.modules

import org.koin.dsl.module
import android.content.Context
import app.links2.CarShopDeepLinkHandler
import app.links2.NoOpMessageReceiver
import kotlinx.coroutines.MainScope

val verticalModule = module {
    single { MainScope() }
    single { NoOpMessageReceiver() }
    // The Context comes from another definition, such as pluginModule, loaded into the same Koin
    // application.
    single { CarShopDeepLinkHandler(get<Context>()) }
}
