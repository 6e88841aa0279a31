/*
 * Holds a Koin application of its own, created lazily the first time it is accessed. Modules are
 * added later through startGRentCarKoin.
 */
package rentcar.koin

import org.koin.core.module.Module
import org.koin.core.KoinApplication

object GRentCarKoin {
    private val koinLazy: KoinApplication by lazy {
        KoinApplication.init()
    }

    val koinInstance: KoinApplication
        get() = koinLazy

    fun startGRentCarKoin(modules: List<Module>) {
        koinInstance.modules(modules)
    }
}
