/*
 * Makes Koin lookups use KoinHolder's shared application instead of the global context.
 */
package koin.setup

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

interface GalneMexKoinComponent : KoinComponent {
    override fun getKoin(): Koin {
        return KoinHolder.koinInstance.koin
    }
}
