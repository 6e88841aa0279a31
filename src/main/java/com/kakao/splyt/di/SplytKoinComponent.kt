package com.kakao.splyt.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * A [KoinComponent] that resolves from the splyt plugin's container ([KoinStarter]) instead of the
 * global context.
 */
interface SplytKoinComponent : KoinComponent {
    override fun getKoin(): Koin = KoinStarter.koin
}
