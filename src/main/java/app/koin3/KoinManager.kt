/*
 * Keeps a private Koin application, created on first access, and loads the given modules into it
 * instead of the global one.
 */
package app.koin3

import org.koin.core.KoinApplication
import org.koin.core.module.Module

object KoinManager {

    private val koinLazy = lazy { KoinApplication.init() }

    val koinInstance: KoinApplication
        get() = koinLazy.value

    fun startGRentCarKoin(modules: List<Module>) {
        koinInstance.modules(modules)
    }
}
