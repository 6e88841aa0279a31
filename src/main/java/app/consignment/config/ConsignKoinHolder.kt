package app.consignment.config

import xG.b_2

object ConsignKoinHolder {
    /**
     * Built once, on first read. Kotlin's default lazy mode is synchronized.
     */
    private val koinInstanceLazy: Lazy<b_2> = lazy(KoinInstanceInitializer)

    val consignKoinInstance: b_2
        get() = koinInstanceLazy.value
}
