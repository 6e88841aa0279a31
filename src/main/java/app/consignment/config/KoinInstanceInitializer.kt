/*
 * Function object that builds a new KoinApplication, serving as ConsignKoinHolder's lazy
 * initializer.
 */
package app.consignment.config

import org.koin.core.KoinApplication

internal object KoinInstanceInitializer : () -> KoinApplication {
    override fun invoke(): KoinApplication {
        val koin = KoinApplication.init()
        return koin
    }
}
