package com.kakao.consignment.vertical

import app.consignment.config.ConsignKoinHolder
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

// Resolves dependencies from the consignment module's own Koin instance
interface ConsignKoinComponent : KoinComponent {
    /**
     * Every resolution uses the consignment instance, never the global Koin.
     */
    override fun getKoin(): Koin = ConsignKoinHolder.consignKoinInstance.koin
}
