/*
 * Holds one lazily created KoinApplication, and startKoin registers the given modules and then the
 * Android context on that same shared instance each time it is called.
 */
package app.rental.launch

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.module.Module

object KoinStarter {
    private val koin by lazy { KoinApplication.init() }

    val instance: KoinApplication
        get() = koin

    fun startKoin(context: Context, modules: List<Module>) {
        instance.modules(modules)
        instance.androidContext(context)
    }
}
