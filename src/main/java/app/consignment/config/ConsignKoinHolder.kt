/*
 * Lazily creates one shared KoinApplication on first access, using KoinInstanceInitializer to
 * build it.
 */
package app.consignment.config

import org.koin.core.KoinApplication

object ConsignKoinHolder {
    private val koinInstanceLazy: Lazy<KoinApplication> = lazy(KoinInstanceInitializer)

    val consignKoinInstance: KoinApplication
        get() = koinInstanceLazy.value
}
