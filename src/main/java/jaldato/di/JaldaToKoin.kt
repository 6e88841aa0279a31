package jaldato.di

import core.KoinApplication
import modules.Module

object JaldaToKoin {
    /**
     * Created on first use; every caller then shares this one KoinApplication.
     */
    private val koinInstance by lazy { KoinApplication.init() }

    val jaldaToKoinInstance get() = koinInstance

    fun startJaldaToKoin(modules: List<Module>) {
        jaldaToKoinInstance.modules(modules)
    }
}
