package app.di11

import org.koin.core.KoinApplication
import org.koin.core.module.Module

object KoinHolder {
    /** Shared Koin application, created on first access. */
    val koinInstance: KoinApplication by lazy {
        // Kotlin's lazy is synchronized by default, so concurrent first access initializes once.
        KoinApplication.init()
    }

    /** Loads the given modules into the shared Koin application. */
    fun startKoin(modules: List<Module>) {
        koinInstance.modules(modules)
    }
}
