package app.di19

import org.koin.core.KoinApplication
import org.koin.core.module.Module

object KoinManager {
    // Koin application created on first access, kept apart from the global Koin context.
    private val koinLazy = lazy { KoinApplication.init() }
    val koinInstance: KoinApplication by koinLazy
    
    /**
     * Modules load into the one shared application, so repeated calls add to it.
     */
    fun startKoin(modules: List<Module>) {
        koinInstance.modules(modules)
    }
}
