/*
 * Koin module binding the settings store and an Activity-scoped marker builder.
 */
package app.di21

import android.app.Activity
import app.core.MarkerFactory
import app.settings3.PreferencesSettings
import app.settings3.ShareSettings
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val viewModule = module {

    single<ShareSettings> { PreferencesSettings(androidContext()) }

    // Builds a new instance per request, so callers must pass the Activity, e.g.
    // parametersOf(activity).
    factory<MarkerFactory> { (activity: Activity) -> MarkerFactory(activity) }
}
