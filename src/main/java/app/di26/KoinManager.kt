package app.di26

import app.di3.ModuleRegistry
import org.koin.core.KoinApplication
import org.koin.core.module.Module

/**
 * App-scoped Koin wrapper. The [KoinApplication] is created lazily on first access.
 */
object KoinManager {

    /**
     * Default lazy is synchronized, so concurrent first accesses share one KoinApplication.
     */
    private val koinLazy = lazy { KoinApplication.init() }

    val koinInstance: KoinApplication get() = koinLazy.value

    // Loads the given modules together with the consumer module.
    fun modules(modules: List<Module>) {
        // Every call appends consumerModule again alongside the given modules.
        koinInstance.modules(modules + ModuleRegistry.consumerModule)
    }
}
