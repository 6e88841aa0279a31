/*
 * Points KoinComponent lookups at KoinHolder's shared application, not global Koin.
 */
package app.di16

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

interface KoinAware : KoinComponent {
    override fun getKoin(): Koin = KoinHolder.koinInstance.koin
}
