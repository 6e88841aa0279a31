/*
 * Keeps one standalone KoinApplication, created lazily and apart from any global Koin, and loads
 * module lists into it.
 */
package jaldato.di

import org.koin.core.KoinApplication
import org.koin.core.module.Module

object JaldaToKoin {
    /**
     * Built on first access, so startJaldaToKoin or any getter may trigger creation.
     */
    private val koinInstance by lazy { KoinApplication.init() }

    val jaldaToKoinInstance get() = koinInstance

    fun startJaldaToKoin(modules: List<Module>) {
        jaldaToKoinInstance.modules(modules)
    }
}
