package app.di16

import org.koin.core.KoinApplication
import org.koin.core.module.Module

object KoinHolder {
    /**
     * Created once on first access, so every caller shares one KoinApplication.
     */
    private val koinLazy = lazy { KoinApplication.init() }
    val koinInstance: KoinApplication get() = koinLazy.value

    // Loads the given modules into the shared Koin application
    fun startKoin(modules: List<Module>) {
        // Calling this again adds modules to the same application.
        koinInstance.modules(modules)
    }
}
