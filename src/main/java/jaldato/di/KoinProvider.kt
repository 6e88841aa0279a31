package jaldato.di

import core.Koin
import koin3.KoinAware

/**
 * Implementers resolve dependencies from JaldaToKoin's shared instance rather than another
 * Koin.
 */
interface KoinProvider : KoinAware {
    override val koin: Koin
        get() = JaldaToKoin.jaldaToKoinInstance.koin
}
