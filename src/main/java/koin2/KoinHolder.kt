package koin2

import org.koin.core.KoinApplication
import org.koin.core.module.Module

/** Keeps a Koin application of its own instead of using the global Koin context. */
object KoinHolder {
    /**
     * Created on first access, so the application is only built once something asks for it.
     */
    private val koinLazy = lazy {
        KoinApplication.Companion.init()
    }

    val koinInstance get() = koinLazy.value

    fun startKorailKoin(modules: List<Module>) {
        koinInstance.modules(modules)
    }
}
