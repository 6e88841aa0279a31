package com.kakao.flower.di

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.component.KoinComponent
import org.koin.core.module.Module

/**
 * The flower plugin's own Koin container; its components resolve only from the modules loaded here.
 */
object KoinStarter {
    val koinApplication: KoinApplication by lazy { KoinApplication.init() }

    fun startKoin(modules: List<Module>) {
        koinApplication.modules(modules)
    }
}

interface KoinAware : KoinComponent {
    override fun getKoin(): Koin = KoinStarter.koinApplication.koin
}
