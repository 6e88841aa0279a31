package app.di23

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.component.KoinComponent
import org.koin.core.module.Module

/**
 * The car wash plugin's own Koin container; its components resolve only from the modules loaded
 * here.
 */
object CarWashKoinManager {
    val koinInstance: KoinApplication by lazy { KoinApplication.init() }

    fun startKoin(modules: List<Module>) {
        koinInstance.modules(modules)
    }
}

interface CarWashKoinComponent : KoinComponent {
    override fun getKoin(): Koin = CarWashKoinManager.koinInstance.koin
}
