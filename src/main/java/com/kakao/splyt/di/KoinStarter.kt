package com.kakao.splyt.di

import app.di.AppKoin
import org.koin.core.Koin
import org.koin.core.module.Module

/**
 * Holds the Koin container of the splyt plugin: the same one [AppKoin] keeps for splyt, so the
 * older screens resolve from it too.
 */
object KoinStarter {
    val koin: Koin get() = AppKoin.splytKoinInstance.koin

    fun modules(modules: List<Module>) {
        AppKoin.modules(modules)
    }
}
