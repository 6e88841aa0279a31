package com.kakao.japantaxi.plugin

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.module.Module

/**
 * The plugin's own Koin container, apart from the host's; its screens and classes reach it through
 * [ActivityPlugin].
 */
object JapanTaxiKoinContext {
    private val koinApplication: KoinApplication by lazy { KoinApplication.init() }

    val koin: Koin
        get() = koinApplication.koin

    fun modules(modules: List<Module>) {
        koinApplication.modules(modules)
    }
}
