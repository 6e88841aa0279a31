package app.koin4

import org.koin.core.KoinApplication
import org.koin.core.module.Module

/**
 * Holds the lazily created Koin application shared by [KoinAware] components.
 */
object HomeKoin {
    /**
     * Created on first access and reused for the rest of the process.
     */
    val homeKoinInstance: KoinApplication by lazy {
        KoinApplication.init()
    }

    /**
     * Each call adds modules to the same application; it is never recreated.
     */
    fun startHomeKoin(modules: List<Module>) {
        homeKoinInstance.modules(modules)
    }
}
