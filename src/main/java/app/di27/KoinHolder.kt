/*
 * Holds one lazily created Koin application; startKoin loads modules into it, and
 * KoinComponentHost resolves dependencies from it.
 */
package app.di27

import org.koin.core.KoinApplication
import org.koin.core.module.Module

object KoinHolder {
    val koinInstance: KoinApplication get() = koinLazy.value
    private  val koinLazy: Lazy<KoinApplication> = lazy {
        KoinApplication.init()
    }
    fun startKoin(modules: List<Module>) {
        koinInstance.modules(modules)
    }
}
