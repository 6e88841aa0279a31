package app.datasource2

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import notification.LeisureDeepLinkHandler
import notification.LeisureNotifier
import org.koin.core.module.Module
import org.koin.dsl.module

/*
 * Koin module registering as singletons: the main CoroutineScope,
 * LeisureNotifier and LeisureDeepLinkHandler.
 */
val verticalModule: Module = module {
    // One instance shared by every injector; cancelling it cancels all coroutines launched on it.
    single<CoroutineScope> { MainScope() }

    single { LeisureNotifier() }

    // Resolution fails unless a Context is bound in Koin.
    single { LeisureDeepLinkHandler(get<Context>()) }
}
