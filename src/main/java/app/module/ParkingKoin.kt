/*
 * Holds one Koin application, created on first access, and loads module lists into it.
 */
package app.module

import app.di3.ModuleRegistry
import org.koin.core.KoinApplication
import org.koin.core.module.Module

object ParkingKoin {
    private val koinLazy = lazy { KoinApplication.init() }

    val parkingKoinInstance: KoinApplication
        get() = koinLazy.value

    fun modules(modules: List<Module>) {
        // ModuleRegistry.consumerModule is appended to every list passed in.
        parkingKoinInstance.modules(modules + ModuleRegistry.consumerModule)
    }
}
