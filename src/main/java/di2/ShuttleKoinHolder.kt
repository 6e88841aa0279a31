/*
 * Lazily creates one Koin application on first use and adds modules to it.
 */
package di2

import org.koin.core.KoinApplication
import org.koin.core.module.Module

object ShuttleKoinHolder {

    private val koinLazy = lazy { KoinApplication.init() }

    val shuttleKoinInstance: KoinApplication get() = koinLazy.value

    /**
     * The let discards the KoinApplication so callers get Unit.
     */
    fun startShuttleKoin(modules: List<Module>) =
        shuttleKoinInstance.modules(modules).let { }
}
