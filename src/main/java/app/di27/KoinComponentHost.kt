/*
 * Points Koin component lookups at the shared KoinHolder application.
 */
package app.di27

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

interface KoinComponentHost : KoinComponent {
    override fun getKoin(): Koin = KoinHolder.koinInstance.koin
}
