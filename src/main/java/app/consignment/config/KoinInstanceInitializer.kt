package app.consignment.config

import xG.b_2

/**
 * A function object, so it can be passed straight to lazy.
 */
internal object KoinInstanceInitializer : () -> b_2 {
    override fun invoke(): b_2 {
        val koin = b_2.init()
        return koin
    }
}
