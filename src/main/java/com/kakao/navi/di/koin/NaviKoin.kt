package com.kakao.navi.di.koin

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.component.KoinComponent
import org.koin.core.module.Module
import org.koin.dsl.koinApplication

/** The navigation plugin's own Koin container; NaviPlugin.onCreate loads its modules. */
object NaviKoin {
    val koinInstance: KoinApplication by lazy { koinApplication { } }

    fun modules(modules: List<Module>) {
        koinInstance.modules(modules)
    }
}

/** Resolves from the navigation plugin's container, never from the global Koin. */
interface NaviKoinComponent : KoinComponent {
    override fun getKoin(): Koin = NaviKoin.koinInstance.koin
}
