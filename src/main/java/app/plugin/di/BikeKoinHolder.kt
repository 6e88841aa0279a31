package app.plugin.di

import org.koin.core.KoinApplication
import org.koin.core.module.Module

/** Keeps the bike plugin's own Koin application, apart from the global Koin context. */
object BikeKoinHolder {

    private val koinLazy = lazy { KoinApplication.init() }

    val bikeKoinInstance: KoinApplication get() = koinLazy.value

    fun startBikeKoin(modules: List<Module>) {
        bikeKoinInstance.modules(modules)
    }
}
