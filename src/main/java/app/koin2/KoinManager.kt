/*
 * Creates one Koin application lazily on first access and loads the given modules into that shared
 * instance.
 */
package app.koin2

import org.koin.core.KoinApplication
import org.koin.core.module.Module

object KoinManager {
    private val koinLazy = lazy {
        KoinApplication.init()
    }
    val koinInstance: KoinApplication
        get() = koinLazy.value

    fun startLeisureKoin(modules: List<Module>) {
        koinInstance.modules(modules)
    }

}
