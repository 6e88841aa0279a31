package jaldato.di

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Implementers resolve dependencies from JaldaToKoin's shared instance rather than another
 * Koin.
 */
interface KoinProvider : KoinComponent {
    override fun getKoin(): Koin
        = JaldaToKoin.jaldaToKoinInstance.koin
}
