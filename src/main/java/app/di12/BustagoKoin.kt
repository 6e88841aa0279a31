/*
 * Creates one KoinApplication lazily on first access and loads every given module list into that
 * same instance.
 */
package app.di12

import org.koin.core.KoinApplication
import org.koin.core.module.Module

object BustagoKoin {

    private val bustagoKoinLazy: Lazy<KoinApplication> = lazy { KoinApplication.init() }

    val bustagoKoinInstance: KoinApplication
        get() = bustagoKoinLazy.value

    fun startBustagoKoin(modules: List<Module>) {
        bustagoKoinInstance.modules(modules)
    }

}
