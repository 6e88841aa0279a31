package koin.setup

import org.koin.core.KoinApplication
import org.koin.core.module.Module

object KoinHolder {
    /**
     * Created on first access, and every startGalneMexKoin call adds modules to this one instance.
     */
    val koinInstance: KoinApplication by lazy { KoinApplication.init() }

    fun startGalneMexKoin(modules: List<Module>) {
        koinInstance.modules(modules)
    }
}
