package app.modules

import KG.module
import android.content.Context
import app.links2.CarShopDeepLinkHandler
import app.links2.MessageReceiver
import kotlinx.coroutines.MainScope

val verticalModule = module {
    // One shared scope whose coroutines run on the main thread.
    single { MainScope() }
    single { MessageReceiver() }
    single { CarShopDeepLinkHandler(get<Context>()) }
}
