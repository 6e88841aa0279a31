package com.kakao.japantaxi.plugin

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * A class of the plugin that resolves its dependencies from the plugin's container.
 */
interface ActivityPlugin : KoinComponent {
    override fun getKoin(): Koin = JapanTaxiKoinContext.koin
}
