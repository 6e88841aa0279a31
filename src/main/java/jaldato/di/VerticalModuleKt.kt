/*
 * Koin module that registers a single JaldaToDeepLinkRouter built from the Android context.
 */
package jaldato.di

import jaldato.deeplink.JaldaToDeepLinkRouter
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val verticalModule = module {
    single { JaldaToDeepLinkRouter(androidContext()) }
}
