/*
 * Koin module providing one deep link handler built from the registered Android context.
 */
package di2

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import rental.deeplink.ShuttleDeepLinkHandler

val verticalModule = module {
    single { ShuttleDeepLinkHandler(androidContext()) }
}
